/*
 * Hosts a ValidateFragment set up from a ValidateStartParam carried in the launching intent, and
 * closes itself once that fragment reports success. It also exposes its toolbar and back button to
 * hosted code, returning null when they cannot be found.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.enums.ValidateStartParam
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils

class ValidateActivity: BaseActivity() {

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate)

        // Get params
        intent?.extras?.let {
            (it.getSerializable("BUNDLE_PARAM") as? ValidateStartParam)?.let { startParam ->
                ActivityUtils.replaceFragmentToActivity(this, ValidateFragment.newInstance(startParam))
            }
        }
    }

    // Callback when validate changes were successful
    fun notifySuccess() {
        finish()
    }

    companion object {
        /**
         * The extra key written here must match the one onCreate reads; if onCreate finds no
         * extra, or one of another type, no fragment is added and the screen stays empty.
         */
        fun start(activity: Activity, validateStartParam: ValidateStartParam) {
            val intent = Intent(activity, ValidateActivity::class.java)
            intent.putExtra("BUNDLE_PARAM", validateStartParam)
            activity.startActivity(intent)
        }
    }

    fun getToolbarFromActivity(): ConstraintLayout? {
        // Any exception from the lookup is caught and turned into null, the same result as an
        // absent view.
        return try {
            findViewById(R.id.loginActToolbar)
        } catch (exception: Exception) {
            null
        }
    }

    fun getBackButtonFromActivity(): ImageView? {
        return try {
            findViewById(R.id.loginActBackButton)
        } catch (exception: Exception) {
            null
        }
    }
}
