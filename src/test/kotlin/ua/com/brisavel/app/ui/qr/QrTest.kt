/*
 * Robolectric tests of the loyalty QR card opened from the home tab and of the web sign-in
 * confirmation reached through a deep link, on the sign-in flow and BackendServer shared with
 * HomeTest. For the web tests openHome sets the link as the data of MainActivity's intent and then
 * returns without waiting for the home fragment. The Compose rule is created empty, so it starts
 * no activity of its own and finds nodes in the Compose content the test's activity shows.
 * SignedInShop.settle runs after each test, and one server serves the whole class.
 */
package ua.com.brisavel.app.ui.qr

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.fragments
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.recreated
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthDialog
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthSuccessDialog

/** The loyalty QR card from the home tab, and the web sign-in confirmation from its link. */
@RunWith(RobolectricTestRunner::class)
class QrTest {

    /**
     * Lets pending work finish and clears the preferences before the next test.
     */
    @After
    fun settle() = SignedInShop.settle()

    /**
     * The getter target puts the annotation where JUnit looks for rules.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun homeQrButtonShowsTheLoyaltyCode() {
        val main = openHome("qr-card")
        main.findViewById<View>(R.id.btnQr).performClick()
        // Robolectric records the started intent instead of launching it, so the test waits for an
        // intent naming QRCodeActivity.
        waitFor("QR screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == QRCodeActivity::class.java.name }
        // nextStartedActivity takes that intent off the queue, and the activity is built from it
        // by hand.
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The code counts as drawn once the ImageView holds a BitmapDrawable.
        waitFor("QR code") { qr.findViewById<ImageView>(R.id.qrView).drawable is BitmapDrawable }
    }

    @Test
    fun webSignInLinkIsConfirmedFromTheAccountTab() {
        // The link's query carries the session and client details that the confirmation sheet is
        // built from.
        val main = openHome("qr-web", Uri.parse("https://web-portal.example/login?ses_id=s1&os=Linux&browser=Firefox&ip=10.0.0.1"))
        main.findViewById<View>(R.id.account).performClick()
        waitFor("confirmation") { shown<QRWebAuthDialog>(main) != null }
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The sheet is taller than Robolectric's screen: the button is pressed through its click action.
        compose.onNodeWithText(app.getString(R.string.remote_auth_confirm_button_title)).performSemanticsAction(SemanticsActions.OnClick)
        // The success dialog appearing shows that the backend accepted the confirmation.
        waitFor("signed in on the web") { shown<QRWebAuthSuccessDialog>(main) != null }
    }

    @Test
    fun webSignInSheetOpenAtRotationIsClosed() {
        val main = openHome("qr-web-recreate", Uri.parse("https://web-portal.example/login?ses_id=s2&os=Linux&browser=Firefox&ip=10.0.0.2"))
        main.findViewById<View>(R.id.account).performClick()
        waitFor("confirmation") { shown<QRWebAuthDialog>(main) != null }
        // recreated returns the resumed instance that is not main, so later lookups go to the new
        // activity.
        val again = recreated(main)
        // The account tab must be back before the sheet's absence means anything.
        waitFor("account again") { shown<AccountFragment>(again) != null }
        // Recreated without its session and callback, the sheet could not confirm anything.
        waitFor("sheet closed") { fragments(again).none { it is QRWebAuthDialog } }
    }

    companion object {
        /**
         * Started once for the class and stopped after its last test.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
