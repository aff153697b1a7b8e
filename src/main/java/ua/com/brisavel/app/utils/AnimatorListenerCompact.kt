package ua.com.brisavel.app.utils

import android.animation.Animator

/**
 * Every callback is a no-op (the isReverse variants forward to the one-argument ones), so
 * subclasses override only the events they need, including the isReverse variants.
 */
abstract class AnimatorListenerCompact : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) { onAnimationEnd(animation) }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) { onAnimationStart(animation) }
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
}
