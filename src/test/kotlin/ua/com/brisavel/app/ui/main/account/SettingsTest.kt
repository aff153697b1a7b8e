/*
 * Drives the account tab of MainActivity under Robolectric against a backend server started once
 * for the class, checking that settings, support and info rows act on taps and that the engineer
 * code gate opens the developer screen only for the right code. Each test opens a fresh user with
 * its own guid through AccountShop.openAccount, taps a menu row and polls with
 * SignedInShop.waitFor, which idles the main looper in 100 ms steps for up to 20 seconds. Results
 * are read back in three ways: user data fetched from the backend over HTTP, activities peeked
 * from the shadow activity, and stored preferences. The cache database is reset before each test
 * and settle runs after it, because both the database and the app preferences outlive a single
 * test.
 */
package ua.com.brisavel.app.ui.main.account

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.developer.DeveloperActivity
import ua.com.brisavel.app.ui.developer.DialogDevFindProduct
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.AccountShop.row
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.deletion.DeleteProfileDialog
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.settings.SettingsFragment
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesFragment
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsFragment
import ua.com.brisavel.app.ui.main.account.support.SupportFragment
import ua.com.brisavel.app.ui.main.account.support.more.AgreementFragment
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoFragment
import ua.com.brisavel.app.ui.main.account.support.more.FaqMoreFragment
import ua.com.brisavel.app.ui.main.account.support.more.MoreFragment
import ua.com.brisavel.app.ui.main.account.support.more.QuestionMoreFragment
import ua.com.brisavel.app.ui.main.account.support.more.StoresMoreFragment
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.fragments
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment

/** Settings, support and "more" from the account tab, sign-out, and the developer screen behind the version text. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The cache database is a process-wide singleton, so destroying it before each test keeps one
     * test's cached rows out of the next.
     */
    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    /**
     * Drains queued looper work and clears the app preferences, so no late callback or saved value
     * reaches the next test's setup.
     */
    @After
    fun settle() = SignedInShop.settle()

    /** Opens the account row [item] of a fresh user [guid] and waits for its screen [T]. */
    private inline fun <reified T : Fragment> open(guid: String, item: MenuItem): Pair<MainActivity, View> {
        val main = AccountShop.openAccount(guid)
        tap(main, item)
        // Waits for the view and not just the fragment, because callers call findViewById on it
        // right away; shown picks the last resumed instance of T.
        waitFor(T::class.java.simpleName) { shown<T>(main)?.view != null }
        return main to shown<T>(main)!!.requireView()
    }

    /**
     * Peeks without consuming until the next started activity has the expected class, then
     * consumes it with nextStartedActivity, so a later call sees the activity started after it.
     */
    private fun started(from: Activity, type: Class<*>): Intent {
        waitFor(type.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun ukrainianIsSavedOnTheServerAndOnTheDevice() {
        val (main, settings) = open<SettingsFragment>("set-lang", MenuItem.SETTINGS)
        settings.findViewById<View>(R.id.switchLangItem).performClick()
        waitFor("languages") { shown<LanguagesFragment>(main) != null }
        shown<LanguagesFragment>(main)!!.requireView().findViewById<View>(R.id.ukrainianItem).performClick()
        // The choice is checked in two places: the backend's stored user data must hold the
        // userLocalization pair with uk, and I18n must then read uk from the device preferences.
        waitFor("saved") { "\"userLocalization\":\"uk\"" in backend("GET", "user/data") }
        waitFor("saved here") { I18n.getSavedLangOrSystemDefault(main) == "uk" }
    }

    @Test
    fun notificationSettingsSaveTheEmailChoiceAndOpenTheSystemOnesForPushes() {
        val (main, settings) = open<SettingsFragment>("set-notes", MenuItem.SETTINGS)
        settings.findViewById<View>(R.id.notificationsItem).performClick()
        waitFor("notifications") { shown<NotificationsFragment>(main) != null }
        val view = shown<NotificationsFragment>(main)!!.requireView()
        val email = view.findViewById<SwitchCompat>(R.id.emailSwitch)
        // The switch saves a tap once the screen has the user's data: NotificationsFragment.onGetPersonalInfoSuccess gives it its listener
        waitFor("user's data") { ReflectionHelpers.getField<Any?>(email, "mOnCheckedChangeListener") != null }
        // A click before the listener is attached would only flip the switch and send no request,
        // and the backend wait below would then time out.
        email.performClick()
        waitFor("e-mail allowed") { "\"allowEmail\":\"1\"" in backend("GET", "user/data") }
        view.findViewById<View>(R.id.pushSwitch).performClick()
        // The push switch saves nothing to the backend and starts the system's app notification
        // settings; the result is read without waiting, so the click must start it at once.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun profileIsDeletedOnlyOnceConfirmedThenTheUserSignedOut() {
        val (main, settings) = open<SettingsFragment>("set-delete", MenuItem.SETTINGS)
        // Opens the confirmation from the settings row on each call, taps the given button and
        // waits until no DeleteProfileDialog is resumed.
        fun answer(button: Int) {
            settings.findViewById<View>(R.id.deleteAccountItem).performClick()
            waitFor("confirmation") { shown<DeleteProfileDialog>(main) != null }
            shown<DeleteProfileDialog>(main)!!.requireView().findViewById<View>(button).performClick()
            waitFor("answered") { shown<DeleteProfileDialog>(main) == null }
        }
        answer(R.id.cancelBtnSurface)
        // After cancelling, the user's first name is still in the backend data and no activity has
        // been started.
        assertTrue("Taras" in backend("GET", "user/data") && shadowOf(main).peekNextStartedActivity() == null)
        // Advances the main looper clock by one second, so messages delayed up to then run before
        // the dialog is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        answer(R.id.deleteBtnSurface)
        // Confirming must start LoginActivity, and only after that is the user's data gone from
        // the backend.
        started(main, LoginActivity::class.java)
        assertFalse("Taras" in backend("GET", "user/data"))
    }

    @Test
    fun signOutForgetsTheUserAndOpensLogin() {
        val (main, settings) = open<SettingsFragment>("set-out", MenuItem.SETTINGS)
        settings.findViewById<View>(R.id.logOutItem).performClick()
        started(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // Reads the stored guid through a PreferenceSource over the same app preferences that the
        // app itself uses; sign-out leaves it empty.
        assertEquals("", PreferenceSource(I18n.getAppPrefs(main), CognitoService(main)).getUserGuid())
    }

    @Test
    fun supportDialsTheShop() {
        val (main, support) = open<SupportFragment>("sup-dial", MenuItem.SUPPORT)
        support.findViewById<View>(R.id.dialItem).performClick()
        val dial = shadowOf(main).nextStartedActivity
        // Pairing action with data lets one assertEquals compare both and show both on failure.
        assertEquals(Intent.ACTION_DIAL to "tel:+380000000001", dial.action to dial.dataString)
    }

    @Test
    fun faqQuestionOpensItsAnswer() {
        val (main, more) = open<MoreFragment>("more-faq", MenuItem.INFO)
        more.findViewById<View>(R.id.faqItem).performClick()
        // texts scrolls any RecyclerView through every position, so the question is found even
        // when its row starts off screen.
        waitFor("faq") { shown<FaqMoreFragment>(main)?.view?.let { "How do I pay?" in texts(it) } == true }
        row(shown<FaqMoreFragment>(main)!!.requireView().findViewById(R.id.faqView), "How do I pay?").performClick()
        waitFor("answer") { shown<QuestionMoreFragment>(main)?.view?.let { "In cash or by card on receipt, or by card online in the app." in texts(it) } == true }
    }

    @Test
    fun storesDeliveryInfoAndAgreementAreShown() {
        val (main, _) = open<MoreFragment>("more-info", MenuItem.INFO)
        // Looks MoreFragment up again on each call instead of reusing the view from open, since
        // the screen is left and returned to between calls.
        fun more(item: Int) = shown<MoreFragment>(main)!!.requireView().findViewById<View>(item).performClick()
        more(R.id.storesView)
        waitFor("stores") { shown<StoresMoreFragment>(main)?.view?.let { texts(it).containsAll(listOf("Central store", "Khreshchatyk St, 22, Kyiv")) } == true }
        // Each sub-screen is left through its own back view, and MoreFragment must be resumed
        // again before the next row is clicked.
        shown<StoresMoreFragment>(main)!!.requireView().findViewById<View>(R.id.backButton).performClick()
        waitFor("more") { shown<MoreFragment>(main) != null }
        more(R.id.deliveryView)
        waitFor("delivery") { shown<DeliveryInfoFragment>(main)?.view?.let { texts(it).containsAll(listOf("Pickup", "Free, from any of our stores.")) } == true }
        shown<DeliveryInfoFragment>(main)!!.requireView().findViewById<View>(R.id.backImage).performClick()
        waitFor("more") { shown<MoreFragment>(main) != null }
        more(R.id.agreementItem)
        waitFor("agreement") { shown<AgreementFragment>(main) != null }
        val web = shown<AgreementFragment>(main)!!.requireView().findViewById<WebView>(R.id.webView)
        // Only the URL handed to the WebView is checked, through the shadow's lastLoadedUrl.
        assertEquals("https://store.example/public_offer_agreement.html", shadowOf(web).lastLoadedUrl)
    }

    /** Taps the version text of "more" ten times and enters [code]; returns the developer screen when it opens. */
    private fun enterEngineerCode(guid: String, code: String): Pair<MainActivity, DeveloperActivity?> {
        val (main, more) = open<MoreFragment>(guid, MenuItem.INFO)
        // Ten clicks on the version text bring up the code dialog.
        repeat(10) { more.findViewById<View>(R.id.versionText).performClick() }
        // The latest dialog must be an appcompat AlertDialog, otherwise the cast throws.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The field is found by walking the dialog's decor view depth first, not by id.
        editText(dialog.window!!.decorView)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the positive button before the started activities are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // No started activity means the code was refused, and the pair's second element is null.
        shadowOf(main).peekNextStartedActivity() ?: return main to null
        // The DeveloperActivity is built from the exact intent MainActivity sent and set up to
        // resumed.
        return main to Robolectric.buildActivity(DeveloperActivity::class.java, started(main, DeveloperActivity::class.java)).setup().get()
    }

    @Test
    fun wrongEngineerCodeOpensNothing() {
        assertNull(enterEngineerCode("dev-wrong", "1234").second)
        // A refused code only shows a toast.
        assertEquals("Incorrect code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun developerScreenSavesItsSwitchesAndFindsAProductById() {
        val (main, developer) = enterEngineerCode("dev-find", "*#*#9006#*#*")
        // Opening the developer screen finishes MainActivity.
        assertTrue(main.isFinishing)
        developer!!.findViewById<Switch>(R.id.switchDebugInfo).performClick()
        // The debug switch writes to the default shared preferences, not to the app preferences
        // kept by I18n.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(developer).getBoolean("PREF_DEBUG_INFO", false))
        developer.findViewById<View>(R.id.openDialogSearchProductId).performClick()
        // The find dialog lives in the developer activity's fragment managers; waiting for its
        // view lets findViewById work below.
        waitFor("find dialog") { fragments(developer).any { it is DialogDevFindProduct && it.view != null } }
        val find = fragments(developer).filterIsInstance<DialogDevFindProduct>().first().requireView()
        find.findViewById<EditText>(R.id.etIdInput).setText("p1")
        find.findViewById<View>(R.id.btnFind).performClick()
        // Find starts MainActivity; building it from that intent must open the details of product
        // p1.
        val shop = Robolectric.buildActivity(MainActivity::class.java, started(developer, MainActivity::class.java)).setup().get()
        waitFor("product") { shown<ProductDetailsFragment>(shop)?.view?.let { "Golden apples" in texts(it) } == true }
    }

    @Test
    fun developerScreenCopiesTheUserTokenInTheShop() {
        val developer = enterEngineerCode("dev-token", "*#*#9006#*#*").second!!
        developer.findViewById<View>(R.id.openAppAndGetUserToken).performClick()
        // MainActivity is built from the intent the developer screen sent; the clipboard is then
        // expected to hold the id token saved by SignedInShop.openHome.
        Robolectric.buildActivity(MainActivity::class.java, started(developer, MainActivity::class.java)).setup()
        val clipboard = developer.getSystemService(ClipboardManager::class.java)
        waitFor("token copied") { clipboard.primaryClip?.getItemAt(0)?.text == SignedInShop.token }
    }

    /**
     * Returns the view itself when it is an EditText, else the first hit among children in order,
     * and null for any other leaf.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        /**
         * Set once in startBackend before any test runs.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
