/*
 * Hides the fragment's rightTopIV view when the watched animation ends, and ignores the other
 * animator events.
 */
package ua.com.brisavel.app.ui.login

import android.animation.Animator
import android.view.View

class LoginFragmentOnGetAnimAlreadyPlayedResultRunClosure1x2 internal constructor(private val fragment: LoginFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls this after a cancel, so the view is hidden in that case too.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.rightTopIV.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
