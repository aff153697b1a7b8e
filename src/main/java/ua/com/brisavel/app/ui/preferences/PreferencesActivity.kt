/*
 * Hosts the preferences screen: it inflates the layout, finds the shared toolbar views and loads
 * PreferencesFragment as its content. Fragments reach the toolbar through the public getters,
 * which BasePreferencesFragment calls in onResume. Intents received at creation and through
 * onNewIntent both go to checkDynamicLink. handleDeepLink sends users with no stored user GUID to
 * login.
 */
package ua.com.brisavel.app.ui.preferences

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PreferencesActivity : BaseActivity() {

    private lateinit var viewModel: PreferencesActivityViewModel

    lateinit var prefActToolbar: ConstraintLayout

    lateinit var backButton: ImageView
    lateinit var toolbarRightText: TextView
    lateinit var toolbarLeftText: TextView

    //region Life Cycle-

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        viewModel = ViewModelProvider(this, viewModelFactory)[PreferencesActivityViewModel::class.java]

        backButton = findViewById(R.id.loginActBackButton)
        // Sends taps on the toolbar back arrow to the activity's normal back handling.
        backButton.setDebouncedOnClickListener {
            onBackPressed()
        }

        toolbarRightText = findViewById<TextView>(R.id.toolbarRightText)

        toolbarLeftText = findViewById<TextView>(R.id.toolbarLeftText)

        prefActToolbar = findViewById(R.id.loginActToolbar)

        // All lateinit views are assigned above this line. Calling the getters before onCreate
        // gets here throws UninitializedPropertyAccessException.
        ActivityUtils.replaceFragmentToActivity(this, PreferencesFragment())

        val intent = getIntent()
        checkDynamicLink(intent)
    }

    /**
     * Handles links delivered to an instance that is already running, which would otherwise skip
     * the check made in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        checkDynamicLink(intent)
    }

    //endregion

    //region Handle deep link-

    override fun handleDeepLink(link: Uri) {
        // The link's content is not used here. Only a missing user GUID matters, and in that case
        // LoginActivity.start is called with this activity.
        if (!viewModel.hasUserGuid()) {
            LoginActivity.start(this)
        }
    }

    //endregion

    //region Activity fragment data-

    fun getToolbarFromActivity(): ConstraintLayout {
        return prefActToolbar
    }

    fun getBackButtonFromActivity(): ImageView {
        return backButton
    }

    fun getLeftTextFromActivity(): TextView {
        return toolbarLeftText
    }

    fun getRightTextFromActivity(): TextView {
        return toolbarRightText
    }

    /**
     * Always returns null, so callers must handle a missing center text.
     */
    fun getCenterTextFromActivity(): TextView? {
        return null
    }

    //endregion

    //region Util-

    companion object {
        /**
         * Starts the preferences screen, clears the caller's fragment back stack and finishes the
         * caller. The cast requires the caller to be a FragmentActivity and throws
         * ClassCastException otherwise.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, PreferencesActivity::class.java)

            activity.startActivity(intent)

            ActivityUtils.clearBackStack(activity as FragmentActivity)

            activity.finish()
        }
    }

    //endregion
}
