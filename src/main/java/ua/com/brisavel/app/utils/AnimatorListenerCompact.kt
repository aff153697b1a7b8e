package ua.com.brisavel.app.utils

import android.animation.Animator

/**
 * Every callback is a no-op, so subclasses override only the events they need, including the
 * isReverse variants.
 */
abstract class AnimatorListenerCompact : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
}
