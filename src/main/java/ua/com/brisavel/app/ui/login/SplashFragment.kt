/*
 * Inflates the splash layout. On every resume, it hides the toolbar and back button provided by
 * BaseLoginFlowFragment and asks ActivityUtils to change the status bar colour.
 */
package ua.com.brisavel.app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.utils.ActivityUtils

class SplashFragment : BaseLoginFlowFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onResume() {
        super.onResume()


        toolBar?.visibility = View.GONE
        backButton?.visibility = View.GONE
        backButton?.visibility = View.GONE

        // Skips the status bar change while no activity is attached, because currentActivity is
        // nullable and would otherwise be dereferenced with !!.
        if (currentActivity != null) {
            ActivityUtils.changeStatusBarColor(currentActivity!!, false)
        }
    }
}
