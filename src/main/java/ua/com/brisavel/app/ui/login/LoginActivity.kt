/*
 * Serves as the app's entry screen. It uses the launching intent and stored view-model state to
 * choose between a splash, the login and OTP fragments, onboarding, preferences or the main
 * screen. onCreate picks one path, and every splash path ends in endSplash, which either loads
 * personal info for a known user or shows the login fragments. Deep links reach onNewIntent, which
 * sends sign-in redirects to the Cognito Auth object built in initCognitoAuth and all other links
 * to Firebase Dynamic Links. AuthCallback receives the Cognito session, stores the token's user id
 * and email in the view model, then routes much as endSplash does.
 */
package ua.com.brisavel.app.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.mobileconnectors.cognitoauth.Auth
import com.amazonaws.mobileconnectors.cognitoauth.AuthUserSession
import com.amazonaws.mobileconnectors.cognitoauth.handlers.AuthHandler
import com.auth0.android.jwt.JWT
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import java.util.concurrent.TimeUnit

import ua.com.brisavel.app.R
import ua.com.brisavel.app.messaging.PushMessageHandler
import ua.com.brisavel.app.messaging.PushMessageHandler.PushType
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.preferences.PreferencesActivity
import ua.com.brisavel.app.ui.splash.SplashWheelFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class LoginActivity : BaseActivity() {

    companion object {
        private const val LAUNCHED_FROM_APP = "launched_from_app"

        /**
         * Clears the current task so this activity starts in a fresh one, then finishes the
         * caller. The extra marks the launch as in-app so onCreate skips the splash, and a
         * non-null uri becomes intent data, which onCreate then treats as a deep link.
         */
        fun start(activity: Activity, uri: Uri? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(LAUNCHED_FROM_APP, true)
            intent.data = uri
            activity.startActivity(intent)
            activity.finish()
        }
    }

    lateinit var loginActToolbar: ConstraintLayout
    lateinit var toolbarLeftText: TextView
    lateinit var toolbarRightText: TextView
    lateinit var backButton: ImageView

    /**
     * Built once in onCreate before anything else can use it; onNewIntent dereferences it with !!,
     * so it must exist before a redirect arrives.
     */
    var authGoogle: Auth ? = null

    internal lateinit var activityViewModel: LoginActivityViewModel
    private lateinit var progress: ConstraintLayout
    /**
     * Assigned inside initCognitoAuth; onNewIntent compares incoming hosts against it, so
     * initCognitoAuth has to run before onNewIntent.
     */
    private lateinit var signInRedirectUri: Uri
    /**
     * One second: how long the static splash stays before endSplash runs.
     */
    private val splashTimeout = TimeUnit.SECONDS.toMillis(1)

    private var launchedFromApp: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val intent = intent
        // Applied only from API level 35 up: the window resizes for the soft keyboard, which
        // starts hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }

        // False when the extra is absent, that is, for any launch not made through start.
        launchedFromApp = intent.getBooleanExtra(LAUNCHED_FROM_APP, false)
        authGoogle = initCognitoAuth("Google")

        activityViewModel = ViewModelProvider(this, viewModelFactory).get(LoginActivityViewModel::class.java)

        backButton = findViewById(R.id.loginActBackButton)
        backButton.setDebouncedOnClickListener { onBackPressed() }
        toolbarRightText = findViewById(R.id.toolbarRightText)
        toolbarLeftText = findViewById(R.id.toolbarLeftText)

        loginActToolbar = findViewById(R.id.loginActToolbar)

        progress = findViewById(R.id.progressOverlay)


        val intentUri = intent.data

        // Branch order matters: a deep link wins over the debug flag and the in-app flag, and only
        // a cold launch with none of them gets a splash. For example, start(activity, uri) sets
        // both the extra and the data, yet this first branch is the one taken.
        when {
            intentUri != null -> {
                // With OTP pending, both fragments are placed with the third argument true, OTP
                // after login; otherwise only login is shown. The launch intent is then replayed
                // through onNewIntent so its link goes through the same handling as later intents.
                if (activityViewModel.isToShowOtpScreen()) {
                    ActivityUtils.replaceFragmentToActivity(this, LoginFragment(), true)
                    ActivityUtils.replaceFragmentToActivity(this, OtpFragment.newInstance(OtpStartParam.Regular), true)
                } else {
                    ActivityUtils.replaceFragmentToActivity(this, LoginFragment())
                }
                onNewIntent(intent)
            }
            MainActivity.IS_DEBUG_LAUNCH_ENABLED -> {
                endSplash()
            }
            launchedFromApp -> {
                endSplash()
            }
            else -> {
                val hasUserGuid = activityViewModel.hasUserGuid()
                // The animated wheel appears once, and only for a user with a stored guid; its
                // callback records that it was shown before ending the splash, so later launches
                // get the static splash.
                if (!activityViewModel.isOneTimeSplashAnimationShown() && hasUserGuid) {
                    showAnimatedSplash()
                } else {
                    showStaticSplash()
                }
            }
        }

        // Runs on every onCreate whatever branch was taken, reading the push type from the intent
        // extras.
        checkPushMessages()
    }

    private fun showAnimatedSplash() {
        ActivityUtils.replaceFragmentToActivity(this, SplashWheelFragment.newInstance {
            activityViewModel.setOneTimeSplashAnimationShown()
            endSplash()
        })
    }

    private fun showStaticSplash() {
        ActivityUtils.replaceFragmentToActivity(this,
                                                SplashFragment())
        // The Handler is created on the main thread, so endSplash runs there after splashTimeout.
        Handler().postDelayed({
                                  endSplash()
                              }, splashTimeout)
    }

    private fun checkPushMessages() {
        // ORDER and ORDER_PAYMENT share one handler and differ only by the trailing true; every
        // other type falls through to the default handler.
        when (PushMessageHandler.getPushType(intent.extras)) {
            PushType.ORDER -> {
                PushMessageHandler.OrderPush.handleOrderMessage(intent.extras, this)
            }
            PushType.ORDER_PAYMENT -> {
                PushMessageHandler.OrderPush.handleOrderMessage(intent.extras, this, true)
            }
            PushType.PRODUCT -> {
                PushMessageHandler.ProductPush.handleProductMessage(intent.extras, this)
            }

            else -> {
                PushMessageHandler.DefaultPush.handleDefaultMessage(intent.extras, this)
            }
        }

    }

    /**
     * Only intents carrying data are handled. A URI whose host equals the sign-in redirect's host
     * goes to authGoogle.getTokens, which reports its outcome to AuthCallback; any other URI is
     * resolved as a dynamic link, and failures are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        val uri = intent.data
        if (uri != null) {
            if (uri.host == signInRedirectUri.host) {
                authGoogle!!.getTokens(uri)
            } else {
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                        .addOnSuccessListener(this) { LoginActivityOnNewIntentClosure(it) }
                .addOnFailureListener(this) { }
            }
        }
        super.onNewIntent(intent)
    }

    /**
     * Assigns signInRedirectUri as a side effect. The builder's sign-in redirect is the same URI,
     * so its host is the one onNewIntent matches.
     */
    private fun initCognitoAuth(provider: String): Auth {
        signInRedirectUri = Uri.parse("sampleapp://signIn")
        return Auth.Builder()
                .setAppClientId("YOUR_COGNITO_APP_CLIENT_ID")
                .setAppCognitoWebDomain("auth-domain.example")
                .setApplicationContext(applicationContext)
                .setAuthHandler(AuthCallback())
                .setIdentityProvider(provider)
                .setSignInRedirect("sampleapp://signIn")
                .setSignOutRedirect("sampleapp://signOut")
                .build()

    }

    inner class AuthCallback : AuthHandler {
        override fun onSuccess(session: AuthUserSession) {
            // The id token's sub claim becomes the user guid and its email claim the email; both
            // are forced non-null, so a token lacking either throws here.
            val jwt = JWT(session.idToken.jwtToken)

            val userGuid = jwt.getClaim("sub").asString()

            val userEmail = jwt.getClaim("email").asString()

            activityViewModel.setAuthUserGuid(userGuid!!)
            activityViewModel.setUserUserEmailFromCognito(userEmail!!)

            // Routes like onHasUserDataSuccess but skips the isValid check. Old preferences are
            // cleared, then the login identifier is saved, preferring phone, then email, then an
            // empty string; for example, a null phone with an email set saves the email.
            activityViewModel.getPersonalInfo().observe(this@LoginActivity, ResourceObserver(
                    Consumer {
                        activityViewModel.clearOldUserPreferences()

                        val inputIdentifier = it?.phone ?: it?.email ?: ""
                        activityViewModel.saveLastLoginEmailOrPhoneUnformatted(inputIdentifier)

                        if (it!!.preferencesFilled == true) {
                            MainActivity.start(this@LoginActivity, uri = intent.data)
                        } else {
                            PreferencesActivity.start(this@LoginActivity)
                        }
                    },
                    LoginActivityAuthCallbackOnSuccessClosure2(this@LoginActivity),
                    LoginActivityAuthCallbackOnSuccessClosure3()
            ))
        }

        /**
         * Only two failure kinds reach the user, matched by substring of the message; a null
         * message or any other text shows nothing.
         */
        override fun onFailure(e: Exception) {
            val errorMsg = e.message
            if (errorMsg != null) {
                when {
                    errorMsg.contains("Merged") -> ActivityUtils.showMessage(this@LoginActivity,
                                                               getString(R.string.error_merged_accounts))
                    errorMsg.contains("EmailRequired") -> ActivityUtils.showMessage(this@LoginActivity,
                                                                      getString(R.string.error_user_email_required))
                }
            }


        }

        override fun onSignout() {

        }
    }

    /**
     * Shared end point of both splash paths and of the debug and in-app branches. With a stored
     * guid it loads personal info and routes through onHasUserDataSuccess or onHasUserDataError;
     * without one it shows login, with OTP on top when the view model asks for it.
     */
    private fun endSplash() {
        if (activityViewModel.hasUserGuid()) {
            activityViewModel.getPersonalInfo().observe(this, ResourceObserver(
                Consumer { onHasUserDataSuccess(it!!) },
                Consumer { onHasUserDataError() }
            ))
        } else {
            if (activityViewModel.isToShowOtpScreen()) {
                ActivityUtils.replaceFragmentToActivity(this, LoginFragment(), true)
                ActivityUtils.replaceFragmentToActivity(this, OtpFragment.newInstance(OtpStartParam.Regular, null, false), true)
            } else {
                ActivityUtils.replaceFragmentToActivity(this, LoginFragment())
            }
        }
    }

    /**
     * Invalid data goes to onboarding. Valid data goes to main when preferencesFilled is true and
     * to preferences when it is false or null, and the launch intent's data is forwarded to
     * MainActivity.
     */
    private fun onHasUserDataSuccess(userData: UserData) {
        if (userData.isValid) {
            val preferencesFilled = userData.preferencesFilled
            if (preferencesFilled == true) {
                MainActivity.start(this, uri = intent.data)
            } else {
                PreferencesActivity.start(this)
            }
        } else {
            Logger.log("LoginActivity onHasUserDataSuccess OnBoardingFragment userData " +
                    "userData.firstName is ${userData.firstName}, userData.lastName is ${userData.lastName}")
            ActivityUtils.replaceFragmentToActivity(this, OnBoardingFragment())
        }
    }

    /**
     * Falls back to the same login or OTP choice that endSplash makes for a user with no guid.
     */
    private fun onHasUserDataError() {
        if (activityViewModel.isToShowOtpScreen()) {
            ActivityUtils.replaceFragmentToActivity(this, LoginFragment(), true)
            ActivityUtils.replaceFragmentToActivity(this, OtpFragment.newInstance(OtpStartParam.Regular), true)
        } else {
            ActivityUtils.replaceFragmentToActivity(this, LoginFragment())
        }
    }


    /**
     * Always null, unlike the other getters, which return views bound in onCreate.
     */
    fun getCenterTextFromActivity(): TextView? {
        return null
    }

    fun getToolbarFromActivity(): ConstraintLayout? {
        return loginActToolbar
    }

    fun getBackButtonFromActivity(): ImageView? {
        return backButton
    }

    fun getLeftTextFromActivity(): TextView? {
        return toolbarLeftText
    }

    fun getRightTextFromActivity(): TextView? {
        return toolbarRightText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // pass this request's result on to the fragment currently shown
        if (requestCode == 9900) {
            // If no fragment is found the result is dropped, and other request codes stop after
            // the super call.
            val fragment = ActivityUtils.getFragmentInActivity(this)
            fragment?.onActivityResult(requestCode, resultCode, data)

        }
    }

    /**
     * Empty, so errors passed to the base handler produce no reaction on this screen.
     */
    override fun baseHandleError(e: Throwable?) {
    }

}
