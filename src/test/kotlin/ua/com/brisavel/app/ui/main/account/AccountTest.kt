/*
 * Robolectric UI tests for the account tab, run against a backend server started once per class
 * through SignedInShop. Each test opens the account screen for its own user id, then drives views
 * by id and polls with waitFor until the expected fragment or text is shown. Saved state is
 * checked by calling the backend directly. Orders are placed and paid through backend calls, and
 * the tests then navigate away and back so the tab reads the new data. The cache database is
 * destroyed before every test and SignedInShop.settle runs after every one.
 */
package ua.com.brisavel.app.ui.main.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.ui.login.OtpFragment
import ua.com.brisavel.app.ui.main.account.AccountShop.openAccount
import ua.com.brisavel.app.ui.main.account.AccountShop.placeOrder
import ua.com.brisavel.app.ui.main.account.AccountShop.row
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.level.LevelFragment
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.notifications.AccountNotificationsFragment
import ua.com.brisavel.app.ui.main.account.profile.AddEmailPhoneConfirmationFragment
import ua.com.brisavel.app.ui.main.account.profile.ProfileEditFragment
import ua.com.brisavel.app.ui.main.account.profile.ProfileFragment
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesFragment
import ua.com.brisavel.app.ui.main.account.profile.ValidateActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.main.account.stats.StatsFragment
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.main.home.tabs.HomeFragment
import ua.com.brisavel.app.widget.NavigationBar.Section
import ua.com.brisavel.app.widget.TextFieldBox
import ua.com.brisavel.app.widget.pincode.PinView

/** The account tab: profile, phone validation, level, spending stats, notifications, preferences. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @After
    fun settle() = SignedInShop.settle()

    /**
     * Destroyed before each test so the next openAccount does not start from data cached by the
     * previous one.
     */
    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    @Test
    fun profileShowsTheUserAndSavesAnEditedName() {
        val main = openAccount("acc-profile")
        tap(main, MenuItem.PERSONAL_DATA)
        // Waits until the profile fragment is shown and lists the user's full name.
        waitFor("profile") { shown<ProfileFragment>(main)?.view?.let { "Taras Melnyk" in texts(it) } == true }
        main.findViewById<View>(R.id.editButton).performClick()
        // Waits until the edit form holds the loaded first name, so the load cannot overwrite the
        // name typed next.
        waitFor("edit") { shown<ProfileEditFragment>(main)?.view?.findViewById<TextFieldBox>(R.id.nameText)?.text == "Taras" }
        main.findViewById<TextFieldBox>(R.id.nameText).text = "Ivan"
        main.findViewById<View>(R.id.doneButton).performClick()
        // Checks the save through the backend: the user's data must now hold firstName Ivan.
        waitFor("saved") { "\"firstName\":\"Ivan\"" in backend("GET", "user/data") }
    }

    @Test
    fun phoneIsConfirmedWithTheCodeSentToIt() {
        val main = openAccount("acc-phone")
        tap(main, MenuItem.PERSONAL_DATA)
        waitFor("profile") { shown<ProfileFragment>(main)?.view != null }
        main.findViewById<View>(R.id.editButton).performClick()
        waitFor("edit") { shown<ProfileEditFragment>(main)?.view?.findViewById<TextFieldBox>(R.id.nameText)?.text == "Taras" }
        main.findViewById<View>(R.id.phoneTextCover).performClick()
        // started waits for the intent the tap launched, and ValidateActivity is then built and
        // set up with it.
        val validate = Robolectric.buildActivity(ValidateActivity::class.java, started(main, ValidateActivity::class.java)).setup().get()
        validate.findViewById<TextFieldBox>(R.id.validateET).text = "+380671234567"
        val out = ByteArrayOutputStream()
        val std = System.out
        // Standard output is captured while the code is requested, because the confirmation code
        // is read from the printed text. It is restored in finally even if waiting fails.
        System.setOut(PrintStream(out, true))
        try {
            validate.findViewById<View>(R.id.validateButton).performClick()
            waitFor("code screen") { shown<OtpFragment>(validate) != null }
        } finally {
            System.setOut(std)
        }
        // The digits after the first "confirmation code". The !! fails the test if nothing like
        // that was printed.
        val code = Regex("confirmation code (\\d+)").find(out.toString())!!.groupValues[1]
        // Setting the code in the PinView is enough to submit it, as the wait for the confirmation
        // fragment shows.
        validate.findViewById<PinView>(R.id.emailText).setText(code)
        waitFor("confirmed") { shown<AddEmailPhoneConfirmationFragment>(validate) != null }
        // The backend must now report the phone as verified.
        assertTrue("\"phoneVerified\":true" in backend("GET", "user/data"))
    }

    @Test
    fun levelLinkShowsTheUsersLevelAndItsBenefits() {
        val main = openAccount("acc-level")
        // A deep link delivered to the running activity, naming the level Basic.
        main.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://brisavel.com.ua/levelInfo?level=Basic")))
        waitFor("level") { shown<LevelFragment>(main)?.view?.let { texts(it).containsAll(listOf("Basic", "Personal offers")) } == true }
    }

    @Test
    fun levelReachedSinceTheLastVisitShowsOnTheNextOne() {
        val main = openAccount("acc-level-up")
        // Reads the level title shown on the account tab, or null while that tab is not shown.
        fun level() = shown<AccountFragment>(main)?.view?.findViewById<TextView>(R.id.levelTitle)?.text?.toString()
        waitFor("Basic") { level() == "Basic" }
        payForSalmon(5) // past Silver's 5000
        // Going to home and back to account makes the tab show the level after the payment.
        main.navigationBar.getSectionView(Section.HOME).performClick()
        waitFor("home") { shown<HomeFragment>(main) != null }
        main.navigationBar.getSectionView(Section.ACCOUNT).performClick()
        waitFor("Silver") { level() == "Silver" }
    }

    @Test
    fun basicUserNearSilverSeesTheLevelCard() {
        val main = openAccount("acc-level-card")
        payForSalmon(3) // past 2500, where Silver's progress card shows
        main.navigationBar.getSectionView(Section.HOME).performClick()
        waitFor("home") { shown<HomeFragment>(main) != null }
        main.navigationBar.getSectionView(Section.ACCOUNT).performClick()
        // isShown is true only if the card and all of its parents are visible.
        waitFor("level card") { shown<AccountFragment>(main)?.view?.findViewById<View>(R.id.levelProgressLayout)?.isShown == true }
    }

    /** Buys [kg] kilos of salmon for pickup and pays for them. */
    private fun payForSalmon(kg: Int) {
        // The backend's first available pickup slot, used as raw text.
        val slot = backend("GET", "data/pickupSlot?firstAvailable=true")
        // Plain text search with no JSON parsing. For slot text {"beginTime":"10:00"} it gives
        // 10:00, and the first occurrence of the key wins.
        fun time(name: String) = slot.substringAfter("\"$name\":\"").substringBefore('"')
        // Pickup order of kg units of product p21 in the slot read above.
        val order = backend("POST", "billing/checkoutV2", """{"order":{"shipmentType":"pickup","deliveryFrom":"${time("beginTime")}",""" +
            """"deliveryTo":"${time("endTime")}","paymentType":"1","phone":"+380501112233"},"items":[{"id":"p21","count":$kg}]}""")
        // The order number is cut from the first "number" field of the checkout answer and then
        // marked paid.
        backend("POST", "billing/paidOrder", """{"orderNumber":"${order.substringAfter("\"number\":\"").substringBefore('"')}"}""")
    }

    @Test
    fun statsShowWhatWasSpentThisMonth() {
        // The account tab caches this month's spending, so the order is paid before it opens.
        val main = openAccount("acc-stats") { backend("POST", "billing/paidOrder", """{"orderNumber":"${placeOrder()}"}""") }
        main.findViewById<View>(R.id.statisticsButton).performClick()
        // Waits until the amount shown on the stats screen contains 329.
        waitFor("stats") { shown<StatsFragment>(main)?.view?.findViewById<android.widget.TextView>(R.id.amountText)?.text?.contains("329") == true }
    }

    @Test
    fun statsShowTheSpendingCategoriesInBothTabs() {
        val main = openAccount("acc-stats-categories") { backend("POST", "billing/paidOrder", """{"orderNumber":"${placeOrder()}"}""") }
        main.findViewById<View>(R.id.statisticsButton).performClick()
        // The first title view inside the pager, which is the category shown first.
        fun category() = shown<StatsFragment>(main)?.view?.findViewById<View>(R.id.viewPager)?.findViewById<android.widget.TextView>(R.id.title)?.text
        waitFor("this month's categories") { category() == "Fruit & Vegetables" }
        main.findViewById<View>(R.id.tabAllTime).performClick()
        // The all-time tab must show the same category, since only one order was paid.
        waitFor("all-time categories") { category() == "Fruit & Vegetables" }
    }

    @Test
    fun chartShowsTheCategoriesThatCameWhileTheListWasShown() {
        val main = openAccount("acc-stats-modes") { backend("POST", "billing/paidOrder", """{"orderNumber":"${placeOrder()}"}""") }
        main.findViewById<View>(R.id.statisticsButton).performClick()
        fun stats() = shown<StatsFragment>(main)?.view
        fun category() = stats()?.findViewById<View>(R.id.viewPager)?.findViewById<TextView>(R.id.title)?.text
        waitFor("this month's chart") { category() == "Fruit & Vegetables" }
        main.findViewById<View>(R.id.stateSwitchButton).performClick()
        waitFor("list") { stats()?.findViewById<View>(R.id.rv)?.isShown == true }
        // Paid while the list is shown, so the chart must pick up the new category after switching
        // back.
        payForSalmon(1)
        main.findViewById<View>(R.id.tabAllTime).performClick()
        // The all-time list must already contain the salmon's category.
        waitFor("all-time list") { stats()?.findViewById<View>(R.id.rv)?.let { "Meat & Fish" in texts(it) } == true }
        main.findViewById<View>(R.id.stateSwitchButton).performClick()
        waitFor("all-time chart") { stats()?.findViewById<View>(R.id.viewPager)?.isShown == true }
        // After the switch the chart must show the new category first.
        waitFor("all-time categories in the chart") { category() == "Meat & Fish" }
    }

    @Test
    fun orderNotificationOpensTheOrder() {
        val main = openAccount("acc-notes")
        val number = placeOrder()
        main.findViewById<View>(R.id.notificationsButton).performClick()
        waitFor("notifications") { shown<AccountNotificationsFragment>(main)?.view != null }
        // The row whose text is the placed order's "new" notification. Tapping it must open that
        // order's details.
        row(shown<AccountNotificationsFragment>(main)!!.requireView().findViewById(R.id.rv), "Order №$number: new").performClick()
        waitFor("order") { shown<OrderDetailsFragmentV5>(main)?.view?.let { "Golden apples" in texts(it) } == true }
    }

    @Test
    fun chosenPreferenceIsSaved() {
        val main = openAccount("acc-prefs")
        tap(main, MenuItem.PREFERENCES)
        // A missing fragment or list counts as 0 children, so the wait continues until rows exist.
        waitFor("preferences") { shown<UserPreferencesFragment>(main)?.view?.findViewById<RecyclerView>(R.id.preferencesList)?.childCount ?: 0 > 0 }
        val list = shown<UserPreferencesFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.preferencesList)
        (list.getChildAt(0).findViewById<ViewGroup>(R.id.preferencesLayout)).getChildAt(0).performClick()
        // Saved once the backend's preference list is no longer empty.
        waitFor("saved") { !backend("GET", "user/preference").contains("\"preference\":[]") }
    }

    /**
     * Waits until the next started activity is of the given class, then takes its intent off
     * Robolectric's queue.
     */
    private fun started(from: android.app.Activity, type: Class<*>): Intent {
        waitFor(type.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(from).nextStartedActivity
    }

    companion object {
        /**
         * Shared by all tests, started through SignedInShop before the first and stopped after the
         * last.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
