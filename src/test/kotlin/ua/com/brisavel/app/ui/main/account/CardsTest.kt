package ua.com.brisavel.app.ui.main.account

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.BackendServer
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import gateway.GatewayServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.ui.main.account.AccountShop.openAccount
import ua.com.brisavel.app.ui.main.account.AccountShop.sdk
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.cards.CardsFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.cart.CartShop.startedForResult
import ua.com.brisavel.app.ui.main.home.SignedInShop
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
        gateway.approve = true
        val main = openAccount("cards-add")
        tap(main, MenuItem.CREDIT_CARDS)
        waitFor("no cards") { shown<CardsFragment>(main)?.view?.findViewById<View>(R.id.layoutEmpty)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.emptyLayoutAddButton).performClick()
        val toSdk = startedForResult(main, PreauthCardActivity::class.java)
        val (code, data) = sdk(compose, toSdk, com.velvetec.ecomsdk.R.string.preauth_card_btn, "5555555555554444", "1230", "123")
        shadowOf(main).receiveResult(toSdk, code, data)
        waitFor("card listed") { shown<CardsFragment>(main)?.view?.let { "MasterCard **** 4444" in texts(it) } == true }
    }

    companion object {
        private lateinit var server: BackendServer
        private lateinit var gateway: GatewayServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = SignedInShop.startBackend()
            gateway = GatewayServer.start().also { System.setProperty("velvetec.baseUrl", it.url) }
        }

        @AfterClass @JvmStatic
        fun stopServers() { server.stop(); gateway.stop() }
    }
}
