/*
 * Hosts QRCodeFragment on its own screen. onCreate sets the layout, places the fragment and reads
 * an optional request code from the launch intent. It then raises window brightness to the maximum
 * and hides the layout's toolbar. Callers launch it through the companion's start or
 * startForResult.
 */
package ua.com.brisavel.app.ui.qr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils

class QRCodeActivity: BaseActivity() {

    private lateinit var qrActToolbar: ConstraintLayout

    /**
     * Stays 0 when the activity is opened through start, which puts no extra into the intent.
     */
    private var requestCode = 0

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context,
                                                                   QRCodeActivity::class.java))
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity,
                                QRCodeActivity::class.java)
            // The same request code is stored under BUNDLE_PARAM so onCreate can read it back.
            intent.putExtra("BUNDLE_PARAM",
                            requestCode)
            activity.startActivityForResult(intent,
                                            requestCode)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)
        ActivityUtils.replaceFragmentToActivity(this,
                                                QRCodeFragment())

        val args = intent.extras
        args?.let {
            requestCode = it.getInt("BUNDLE_PARAM")
        }

        // 1f is the top of the 0 to 1 brightness range.
        window.attributes.screenBrightness = 1f

        qrActToolbar = findViewById(R.id.loginActToolbar)
        qrActToolbar.visibility = View.GONE
    }
}
