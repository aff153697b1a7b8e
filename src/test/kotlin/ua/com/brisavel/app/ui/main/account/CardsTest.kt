/*
 * Robolectric tests of the account tab's saved cards. Each test opens the account tab through
 * openAccount under its own label. A BackendServer and a GatewayServer are started once for the
 * class, and the gateway's URL becomes the SDK base-URL property. Before each test the cache
 * database instance is destroyed, and after each test SignedInShop.settle runs. One test adds a
 * card by driving the SDK's Compose screen and feeding its result back to MainActivity. The other
 * seeds two cards and deletes them one after the other.
 */
package ua.com.brisavel.app.ui.main.account

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.BackendServer
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import gateway.GatewayServer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ua.com.brisavel.app.R
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.AccountShop.openAccount
import ua.com.brisavel.app.ui.main.account.AccountShop.row
import ua.com.brisavel.app.ui.main.account.AccountShop.sdk
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.cards.CardsFragment
import ua.com.brisavel.app.ui.main.account.cards.dialog.BottomDialogCardActions
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.cart.CartShop.startedForResult
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor

/** The account tab's saved cards, added through the payment SDK against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    @After
    fun settle() = SignedInShop.settle()
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    @Test
    fun cardSavedThroughTheSdkIsListed() {
        // Set before the flow so the gateway approves the card entered in the SDK.
        gateway.approve = true
        val main = openAccount("cards-add")
        tap(main, MenuItem.CREDIT_CARDS)
        // The visible empty-state layout shows the list has loaded with no cards, and its add
        // button is what starts the SDK.
        waitFor("no cards") { shown<CardsFragment>(main)?.view?.findViewById<View>(R.id.layoutEmpty)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.emptyLayoutAddButton).performClick()
        // Takes the intent MainActivity started for result toward PreauthCardActivity. Robolectric
        // does not launch it, so sdk runs that screen with the compose rule, the button's string
        // resource and the typed values, and returns its code and data.
        val toSdk = startedForResult(main, PreauthCardActivity::class.java)
        val (code, data) = sdk(compose, toSdk, com.velvetec.ecomsdk.R.string.preauth_card_btn, "5555555555554444", "1230", "123")
        // Hands the SDK's result back to MainActivity for the same request, as onActivityResult
        // would receive it.
        shadowOf(main).receiveResult(toSdk, code, data)
        // The listed label is the brand plus the last four digits, so the MasterCard number ending
        // 4444 must appear as MasterCard **** 4444.
        waitFor("card listed") { shown<CardsFragment>(main)?.view?.let { "MasterCard **** 4444" in texts(it) } == true }
    }

    @Test
    fun secondCardIsDeletedWithoutAnError() {
        val main = openAccount("cards-delete") {
            // Seeds each card with a mask of its first six digits, six asterisks and its last
            // four, for example 555555******4444, and a token of "t" followed by the full number.
            listOf("5555555555554444", "4111111111111111").forEach { backend("POST", "user/saveCard", """{"mask":"${it.take(6)}******${it.takeLast(4)}","token":"t$it"}""") }
        }
        tap(main, MenuItem.CREDIT_CARDS)
        waitFor("cards") { shown<CardsFragment>(main)?.view?.let { "Visa **** 1111" in texts(it) } == true }
        delete(main, "MasterCard **** 4444")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the undo time runs out: the deletion is sent
        // The second deletion starts only after the first one's undo time has run out on the
        // looper.
        delete(main, "Visa **** 1111")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Polls the backend until getCards returns an empty JSON array, meaning both deletions
        // reached it.
        waitFor("both deleted") { backend("GET", "user/getCards") == "[]" }
        SignedInShop.settle()
        // Robolectric records every toast shown during the test, so this fails if the
        // deleting-error toast appeared at any point.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.purchase_error_deleting_item)))
    }

    private fun delete(main: MainActivity, card: String) {
        // Clicks the list row found by the card's label, waits for the action bottom sheet, then
        // presses its delete entry.
        row(shown<CardsFragment>(main)!!.requireView().findViewById(R.id.rv), card).performClick()
        waitFor("card actions") { shown<BottomDialogCardActions>(main)?.view != null }
        shown<BottomDialogCardActions>(main)!!.requireView().findViewById<View>(R.id.delete).performClick()
    }

    companion object {
        private lateinit var server: BackendServer
        private lateinit var gateway: GatewayServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = SignedInShop.startBackend()
            // The SDK base-URL property is set once here, before any test starts an SDK screen.
            gateway = GatewayServer.start().also { System.setProperty("velvetec.baseUrl", it.url) }
        }

        @AfterClass @JvmStatic
        fun stopServers() { server.stop(); gateway.stop() }
    }
}
