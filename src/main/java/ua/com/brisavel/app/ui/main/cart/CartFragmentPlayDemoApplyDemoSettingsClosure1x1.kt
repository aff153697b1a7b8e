/*
 * Listens to the cart screen's demo animation and logs each lifecycle event under the fragment's
 * log tag. Only the end event changes state. It clears the forced swipe settings, leaves demo
 * drawing mode, tells the view model the demo finished, and then runs the optional end callback.
 */
package ua.com.brisavel.app.ui.main.cart

import android.animation.Animator
import android.util.Log

/** Logs the demo animation lifecycle and restores the cart state once the demo ends. */
class CartFragmentPlayDemoApplyDemoSettingsClosure1x1(
    private val fragment: CartFragment,
    private val endCallback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        Log.d(fragment.logTag, "Demo animation -> onAnimationRepeat")
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.d(fragment.logTag, "Demo animation -> onAnimationEnd")
        // Throws if the fragment has no swipe controller when the animation ends.
        fragment.swipeController!!.resetForceSettings()
        fragment.drawingDemoMode = false
        fragment.mViewModel.onDemoFinished()
        endCallback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Android's Animator also reports onAnimationEnd after a cancel, so the cleanup in
        // onAnimationEnd still runs.
        Log.d(fragment.logTag, "Demo animation -> onAnimationCancel")
    }

    override fun onAnimationStart(animation: Animator) {
        Log.d(fragment.logTag, "Demo animation -> onAnimationStart")
    }
}
