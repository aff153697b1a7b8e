/*
 * Sets up the host activity's shared toolbar for a preference screen each time a subclass fragment
 * resumes. onResume gets the toolbar, back button and both side texts from the hosting
 * PreferencesActivity through the private lookup helpers and stores them in the protected fields
 * for subclasses. It then sets their visibility and background and recolors the status bar. The
 * fields are re-read on every resume, so subclasses should use them only after super.onResume().
 */
package ua.com.brisavel.app.ui.preferences

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

abstract class BasePreferencesFragment : BaseFragment() {

    protected var toolbarRightText: TextView? = null
    protected var toolbarLeftText: TextView? = null
    protected var backButton: ImageView? = null
    protected var toolBar: ConstraintLayout? = null

    /**
     * The host must be a PreferencesActivity. Otherwise every lookup returns null, and the
     * non-null assertions on toolbarRightText and toolBar throw.
     */
    override fun onResume() {
        super.onResume()
        toolbarRightText = getRightTextFromActivity()
        toolbarLeftText = getLeftTextFromActivity()
        backButton = getBackButtonFromActivity()
        toolBar = getToolbarFromActivity()
        toolbarRightText?.visibility = View.GONE
        toolBar?.setBackgroundColor(toolBar!!.context.resources.getColor(R.color.dark))
        toolbarRightText!!.visibility = View.VISIBLE
        toolbarLeftText?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        toolBar!!.visibility = View.VISIBLE
        changeStatusBarColor()
    }

    /**
     * Each lookup helper returns null when another activity hosts the fragment. requireActivity
     * throws if the fragment is not attached.
     */
    private fun getToolbarFromActivity(): ConstraintLayout? {
        val activity = requireActivity()

        return if (activity is PreferencesActivity) {
            activity.getToolbarFromActivity()
        } else {
            null
        }
    }

    private fun getBackButtonFromActivity(): ImageView? {
        val activity = requireActivity()

        return if (activity is PreferencesActivity) {
            activity.getBackButtonFromActivity()
        } else {
            null
        }
    }

    private fun getLeftTextFromActivity(): TextView? {
        val activity = requireActivity()

        return if (activity is PreferencesActivity) {
            activity.getLeftTextFromActivity()
        } else {
            null
        }
    }

    private fun getRightTextFromActivity(): TextView? {
        val activity = requireActivity()

        return if (activity is PreferencesActivity) {
            activity.getRightTextFromActivity()
        } else {
            null
        }
    }

    /**
     * Passes true to ActivityUtils for the host activity. onResume already calls it, and
     * subclasses can call it again after changing the screen.
     */
    protected fun changeStatusBarColor() {
        ActivityUtils.changeStatusBarColor(requireActivity(), true)
    }

}
