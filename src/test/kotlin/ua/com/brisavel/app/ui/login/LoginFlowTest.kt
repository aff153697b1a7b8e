/*
 * Robolectric tests of the sign-in and onboarding screens, run against a local backend that is
 * started once for the class. Before each test, stored prefs, the cache database and the Cognito
 * session are cleared, so every test starts signed out. Robolectric does not launch activities by
 * itself, so started() waits for the intent an activity fired and the test builds the next
 * activity from that intent. signIn walks the login and code screens, signedInEarlier creates a
 * session and a backend profile directly, and backend() calls the server over HTTP with an
 * optional token.
 */
package ua.com.brisavel.app.ui.login

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.IdentityProviders
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.smartlock.SmartLockHelper
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingActivity
import ua.com.brisavel.app.ui.onboarding.geo.GeoOnBoardingActivity
import ua.com.brisavel.app.ui.onboarding.push.PushOnBoardingActivity
import ua.com.brisavel.app.ui.preferences.PreferencesActivity
import ua.com.brisavel.app.ui.splash.SplashWheelFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.widget.TextFieldBox
import ua.com.brisavel.app.widget.pincode.PinView
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor

/** The first screens from LoginActivity, against the backend and Cognito stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    /**
     * The application under test, typed so its challengeContinuation can be read.
     */
    private val app: BrisaVelApp = ApplicationProvider.getApplicationContext()

    @Before
    fun noOneSignedIn() {
        // Runs before every test and is also called partway through
        // deepLinkIsHandedToMainAfterSignIn to sign out again.
        I18n.getAppPrefs(app).edit().clear().commit()
        BrisaVelCacheDataBase.brisaVelDb.brisaVelDao().deleteAll()
        CognitoService(app).signOut()
    }

    @Test
    fun newUserGoesFromSplashThroughLoginCodeNameAndPreferencesToMain() {
        // setup() runs create, start, post-create and resume, so the first fragment is already
        // attached.
        val login = buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(shown(login) is SplashFragment)
        signIn(login, "new.user@example.com")
        // A new account goes to the name screen after the code.
        waitFor("name") { shown(login) is OnBoardingFragment }
        login.findViewById<TextFieldBox>(R.id.firstNameText).text = "Olena"
        login.findViewById<TextFieldBox>(R.id.validateET).text = "Koval"
        login.findViewById<View>(R.id.nextButton).performClick()
        // The second next button turns activated once the names are saved.
        waitFor("name saved") { login.findViewById<View>(R.id.nextButton_second).isActivated }
        login.findViewById<View>(R.id.nextButton_second).performClick()

        // Built from the intent the login activity fired, because the flow continues in a separate
        // activity.
        val prefs = buildActivity(PreferencesActivity::class.java, started(login, PreferencesActivity::class.java)).setup().get()
        val list = prefs.findViewById<RecyclerView>(R.id.preferencesList)
        waitFor("preferences") { list.childCount > 0 }
        (list.getChildAt(0).findViewById<ViewGroup>(R.id.preferencesLayout)).getChildAt(0).performClick()
        prefs.findViewById<View>(R.id.nextButton).performClick()
        started(prefs, MainActivity::class.java)
    }

    @Test
    fun returningUserGoesFromSplashToMain() {
        signedInEarlier("returning-user")
        val login = buildActivity(LoginActivity::class.java).setup().get()
        // A stored session skips the login form and shows the wheel splash instead.
        assertTrue(shown(login) is SplashWheelFragment)
        started(login, MainActivity::class.java)
    }

    @Test
    fun deepLinkIsHandedToMainAfterSignIn() {
        // Pulls the guid from the JSON text by slicing: for {"guid":"abc"}, the part after the key
        // and before the next quote is abc.
        val guid = backend("GET", "auth/v2/guid?email=linked%40example.com", null, null).substringAfter("\"guid\":\"").substringBefore('"')
        signedInEarlier(guid)
        noOneSignedIn() // signed out since: the link waits for the next sign-in
        val link = Uri.parse("https://brisavel.com.ua/product/p1")
        val login = buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).setData(link)).setup().get()
        signIn(login, "linked@example.com")
        // The link given to LoginActivity must arrive as the data of the intent that starts
        // MainActivity.
        assertEquals(link, started(login, MainActivity::class.java).data)
    }

    @Test
    fun pushExtrasAreHandedToMain() {
        val push = Intent(app, LoginActivity::class.java).putExtra("msg_title", "Sale").putExtra("msg_text", "Today only")
        val login = buildActivity(LoginActivity::class.java, push).setup().get()
        // MainActivity must start with the push extras, and the test has no sign-in step.
        assertEquals("Today only", started(login, MainActivity::class.java).getStringExtra("msg_text"))
    }

    @Test
    fun emptyLoginIsRefused() {
        val login = buildActivity(LoginActivity::class.java).setup().get()
        waitFor("login") { shown(login) is LoginFragment }
        login.findViewById<View>(R.id.continueButton).performClick()
        // An empty login only turns the hint tomato-coloured, and the login fragment stays shown.
        assertEquals(app.getColor(R.color.tomato), login.findViewById<TextView>(R.id.hintText).currentTextColor)
        assertTrue(shown(login) is LoginFragment)
    }

    @Test
    fun wrongCodeIsRefused() {
        val login = buildActivity(LoginActivity::class.java).setup().get()
        waitFor("login") { shown(login) is LoginFragment }
        login.findViewById<TextFieldBox>(R.id.loginET).text = "+380501234567"
        login.findViewById<View>(R.id.continueButton).performClick()
        waitFor("code") { shown(login) is OtpFragment }
        // Adds one to the issued code, wraps at a million and pads to six digits: 123456 becomes
        // 123457 and 999999 becomes 000000, so the result always differs from the issued code.
        val wrong = "%06d".format((CognitoUserPool.lastIssuedCode()!!.toInt() + 1) % 1_000_000)
        login.findViewById<PinView>(R.id.emailText).setText(wrong)
        // The refusal appears as an alert dialog, and its message is compared with the
        // invalid-code string.
        waitFor("error") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.auth_code_otp_invalid),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message)
        assertTrue(shown(login) is OtpFragment)
    }

    @Test
    fun savedGoogleAccountWithoutPasswordIsReportedNotCrashing() {
        val login = buildActivity(LoginActivity::class.java).setup().get()
        waitFor("login") { shown(login) is LoginFragment }
        val account = Credential.Builder("olena@example.com").setAccountType(IdentityProviders.GOOGLE).build()
        // Feeds a read result straight into the fragment under the credentials API's extra key.
        // The Google account credential carries no password, and that must end in the error
        // dialog.
        shown(login)!!.onActivityResult(SmartLockHelper.RC_READ, Activity.RESULT_OK,
            Intent().putExtra("com.google.android.gms.credentials.Credential", account))
        waitFor("message") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.error_getting_credentials),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message)
        assertTrue(shown(login) is LoginFragment)
    }

    @Test
    fun preferenceChosenBeforeResumeIsSaved() {
        val token = signedInEarlier("prefs-user")
        val screen = buildActivity(PreferencesActivity::class.java).setup()
        val prefs = screen.get()
        val list = prefs.findViewById<RecyclerView>(R.id.preferencesList)
        waitFor("preferences") { list.childCount > 0 }
        (list.getChildAt(0).findViewById<ViewGroup>(R.id.preferencesLayout)).getChildAt(1).performClick()
        // Pausing and resuming after the choice runs the resume path again, and the choice must
        // survive it.
        screen.pause().resume()
        // Waits for the list to be redrawn and the next button to be enabled after the resume.
        waitFor("preferences") { list.childCount > 0 && prefs.findViewById<View>(R.id.nextButton).isEnabled }
        prefs.findViewById<View>(R.id.nextButton).performClick()
        started(prefs, MainActivity::class.java)
        // The backend must now hold only the chosen chip, in place of the vegan list seeded by
        // signedInEarlier.
        assertEquals("""{"preference":["organic"]}""", backend("GET", "user/preference", null, token))
    }

    @Test
    fun expressOnBoardingShowsSupportPhone() {
        signedInEarlier("express-user")
        val express = buildActivity(ExpressOnBoardingActivity::class.java).setup().get()
        val details = express.findViewById<TextView>(R.id.detailsFaq)
        // The support text is filled in asynchronously, so the test waits until it is visible
        // before checking it.
        waitFor("support phone") { details.visibility == View.VISIBLE }
        assertTrue(details.text.contains("+380 44 200 00 01"))
    }

    @Test
    fun pushOnBoardingOpensNotificationSettings() {
        val push = buildActivity(PushOnBoardingActivity::class.java).setup().get()
        push.findViewById<View>(R.id.confirmSurface).performClick()
        // Pressing the surface must open the system notification settings and finish the
        // onboarding screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(push).nextStartedActivity.action)
        assertTrue(push.isFinishing)
    }

    @Test
    fun geoOnBoardingAnswersOkWhenLocationIsAllowed() {
        // With location already granted, the screen must finish on its own with RESULT_OK.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val geo = buildActivity(GeoOnBoardingActivity::class.java).setup().get()
        waitFor("answer") { geo.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(geo).resultCode)
    }

    /** Types the login, then the one-time code the Cognito stand-in issued. */
    private fun signIn(login: LoginActivity, emailOrPhone: String) {
        waitFor("login") { shown(login) is LoginFragment }
        login.findViewById<TextFieldBox>(R.id.loginET).text = emailOrPhone
        login.findViewById<View>(R.id.continueButton).performClick()
        waitFor("code") { shown(login) is OtpFragment }
        // Entering the last issued code in the pin view is the only step the test takes to submit
        // it.
        login.findViewById<PinView>(R.id.emailText).setText(CognitoUserPool.lastIssuedCode())
    }

    /** A user who signed in on this device before, with a name and preferences on the backend. */
    private fun signedInEarlier(guid: String): String {
        val cognito = CognitoService(app)
        // observeForever keeps the challenge LiveData active, so authentication runs without a
        // lifecycle owner.
        cognito.getAuthenticationChallenge(guid, app, true).observeForever { }
        waitFor("challenge") { app.challengeContinuation != null }
        // Answers the custom challenge with the last issued code, then resumes the pending
        // authentication.
        app.challengeContinuation!!.setChallengeResponse("ANSWER", CognitoUserPool.lastIssuedCode()!!)
        app.challengeContinuation!!.continueTask()
        waitFor("session") { cognito.cognitoUserSession != null }
        // Stores the guid in the app prefs through PreferenceSource, next to the Cognito session.
        PreferenceSource(I18n.getAppPrefs(app), cognito).userGuid = guid
        val token = cognito.cognitoUserSession!!.idToken.jwtToken
        // Seeds a name and preferences on the backend, authorised by the session's ID token.
        backend("POST", "user/data", """{"firstName":"Taras","lastName":"Melnyk"}""", token)
        backend("POST", "user/preference", """{"preference":["vegan"]}""", token)
        return token
    }

    private fun shown(activity: FragmentActivity) = ActivityUtils.getFragmentInActivity(activity)

    private fun started(from: Activity, type: Class<*>): Intent {
        // peek leaves the intent queued while waiting, and nextStartedActivity below then takes
        // it, so each call consumes one started intent.
        waitFor(type.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(from).nextStartedActivity
    }

    private fun backend(method: String, path: String, body: String?, token: String?): String =
        (URL(server.url + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            token?.let { setRequestProperty("Authorization", it) }
            // With a body, the request switches to output mode and sends JSON; with neither token
            // nor body it goes out with no extra headers.
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            // Reads the whole response as UTF-8; for an error status, HttpURLConnection throws
            // here instead of returning text.
            inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Started once and shared by all tests in the class.
            server = BackendServer.start()
            // Points the app's base URL at the server before any activity is built.
            System.setProperty("brisavel.baseUrl", server.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
