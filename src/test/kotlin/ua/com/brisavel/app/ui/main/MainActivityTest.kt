/*
 * Robolectric tests that drive MainActivity against a local BackendServer shared by the whole
 * class, one signed-in user per test. Each test opens the home screen through
 * SignedInShop.openHome under its own user id, pokes the activity with tab clicks, new intents or
 * lifecycle calls, then polls with waitFor until the expected fragment, log line or saved setting
 * appears. The server starts once before the class and stops after it. Between tests, the cache
 * database instance is destroyed and SignedInShop.settle runs, so no cached user data carries over
 * from one test to the next.
 */
package ua.com.brisavel.app.ui.main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkManager
import backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.AccountShop.placeOrder
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesFragment
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.main.home.language.BottomDialogLanguage
import ua.com.brisavel.app.ui.main.home.tabs.HomeFragment
import ua.com.brisavel.app.ui.onboarding.push.PushOnBoardingActivity
import ua.com.brisavel.app.widget.NavigationBar.Section

/** MainActivity's shell: tabs, links and pushes, the push token, the user's language, work on stop. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit runs this after every test, even a failed one, so the next test does not start on top
     * of a half-finished one.
     */
    @After
    fun settle() = SignedInShop.settle()

    /** The cache database outlives a test (a static instance): start each user with an empty one. */
    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    @Test
    fun eachTabShowsItsScreen() {
        // Every test passes its own user id, so data the backend keeps for one test never shows up
        // in another.
        val main = openHome("main-tabs")
        // Tabs are clicked only once the user's data has arrived; tapping earlier could land on
        // screens that are still loading.
        SignedInShop.waitForUserData()
        // HOME comes last, so the loop moves away from home and then back to it, and each tab is
        // checked after a real switch.
        listOf(Section.CATALOG to CatalogFragment::class.java, Section.CART to CartFragment::class.java,
            Section.ACCOUNT to AccountFragment::class.java, Section.HOME to HomeFragment::class.java).forEach { (section, screen) ->
            main.navigationBar.getSectionView(section).performClick()
            // Being present is not enough: the wait lasts until an instance of the expected class
            // is resumed, which rules out the screen just left.
            waitFor(section.name) { SignedInShop.fragments(main).any { screen.isInstance(it) && it.isResumed } }
        }
    }

    @Test
    fun linkOpensTheCart() {
        val main = openHome("main-link")
        // The link arrives through onNewIntent on the already open activity, as it would for a
        // running app.
        main.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://brisavel.com.ua/cart")))
        waitFor("cart") { shown<CartFragment>(main) != null }
    }

    @Test
    fun catalogLinkOpensThatCatalogsProducts() {
        val main = openHome("main-catalog-link")
        main.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://brisavel.com.ua/catalog?id=c51")))
        // The catalog id comes from the link's query string; the wait ends only when that
        // catalog's title and one of its products are both on screen.
        waitFor("juices") { shown<CatalogProductsFragmentV5>(main)?.view?.let { texts(it).containsAll(listOf("Juices", "Apple juice 1 l")) } == true }
    }

    @Test
    fun orderPushOpensTheOrder() {
        val main = openHome("main-push")
        // The order is placed on the backend after the home screen is open, and the number the
        // server returns is what the push carries.
        val number = placeOrder()
        main.onNewIntent(Intent().putExtra(MainActivity.FORCE_SHOW_ORDER, true).putExtra("order_number", number))
        // Passes once any text on the order screen contains the order number.
        waitFor("order $number") { shown<OrderDetailsFragmentV5>(main)?.view?.let { texts(it).any { number in it } } == true }
    }

    @Test
    fun pushTokenIsSentToTheBackend() {
        openHome("main-token")
        // The only evidence checked is this exact log message under the MainActivity tag, as
        // captured by ShadowLog.
        waitFor("token sent") { ShadowLog.getLogsForTag("MainActivity").any { it.msg == "Push token registration: SUCCESS" } }
    }

    @Test
    fun usersOwnLanguageIsSwitchedTo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // With the user's saved language set to "uk", the app's saved-or-default language must
        // become "uk".
        openHome("main-language", language = "uk")
        waitFor("uk") { I18n.getSavedLangOrSystemDefault(app) == "uk" }
    }

    @Test
    fun changeLanguageInTheLanguageDialogOpensTheLanguages() {
        // With no language set for the user, the language dialog is expected to appear by itself.
        val main = openHome("main-no-language", language = null)
        waitFor("language dialog") { shown<BottomDialogLanguage>(main)?.view != null }
        shown<BottomDialogLanguage>(main)!!.requireView().findViewById<View>(R.id.btnChangeLanguage).performClick()
        waitFor("languages") { shown<LanguagesFragment>(main) != null }
    }

    @Test
    fun pushOnBoardingOpensOnceWhenNotificationsAreOff() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Notifications are switched off through the NotificationManager shadow before the
        // activity opens, so the app sees them disabled from the start.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = openHome("main-push-off")
        var opened = 0
        // Drains Robolectric's queue of started activities and counts only PushOnBoardingActivity
        // starts; anything else is dropped, and an empty queue (null) ends the drain.
        fun countOnBoardings() {
            while (true) {
                val started = shadowOf(main).nextStartedActivity ?: return
                if (started.component?.className == PushOnBoardingActivity::class.java.name) opened++
            }
        }
        waitFor("push onboarding") { countOnBoardings(); opened > 0 }
        // The user closes the onboarding screen: the main screen stops and comes back
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(main)
            callActivityOnStop(main)
            callActivityOnRestart(main)
            callActivityOnStart(main)
            callActivityOnResume(main)
        }
        // Advances the main looper clock one second so delayed posts from the resume run before
        // the final count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        countOnBoardings()
        // A second onboarding start after the resume would make this 2.
        assertEquals(1, opened)
    }

    @Test
    fun analyticsWorkIsQueuedOnStop() {
        val main = openHome("main-stop")
        // Counts every WorkInfo with this tag, whatever its state; get() waits for the future to
        // finish.
        fun queued() = WorkManager.getInstance(main).getWorkInfosByTag("ANALYTICS_WORKER_TAG").get().size
        val before = queued()
        // A second, separate MainActivity is built and taken through pause and stop, and one more
        // tagged work item must appear.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        assertEquals(before + 1, queued())
    }

    companion object {
        /**
         * One server for the whole class; lateinit because it is set only in startBackend.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
