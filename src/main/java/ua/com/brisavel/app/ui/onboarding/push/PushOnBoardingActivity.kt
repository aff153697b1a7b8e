/*
 * Shows a notification onboarding screen whose description joins three string resources with the
 * middle one in bold. Dismissing only closes the screen, while confirming opens the system
 * notification settings for this app and then closes. onCreate sets mBinding before initUi, which
 * reads it.
 */
package ua.com.brisavel.app.ui.onboarding.push

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.text.HtmlCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ActivityPushOnboardingBinding
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PushOnBoardingActivity : BaseActivity() {

    private lateinit var mBinding: ActivityPushOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPushOnboardingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initUi()
    }

    private fun initUi() {
        // Flag 0 is legacy HTML mode; the only markup expected is the <b> tag added by
        // description().
        mBinding.description.text = HtmlCompat.fromHtml(description(), 0)
        mBinding.dismissSurface.setDebouncedOnClickListener { finish() }

        mBinding.confirmSurface.isActivated = true
        mBinding.confirmSurface.setDebouncedOnClickListener {
            openSettings()
            finish()
        }
    }

    private fun openSettings() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        // The settings screen reads different extras depending on platform level, so the branch
        // picks the key set the running release expects.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // before Android 8
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        } else {
            // for Android 8 and above
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }

        startActivity(intent)
    }

    private fun description(): String {
        val first = getString(R.string.push_onboarding_span_first)
        val second = getString(R.string.push_onboarding_span_second)
        val third = getString(R.string.push_onboarding_span_third)
        // Resource text is inserted unescaped, so any markup inside the strings is parsed as HTML
        // too; for example "Turn on", "alerts", "now" renders as Turn on **alerts** now.
        return "$first <b>$second</b> $third"
    }
}
