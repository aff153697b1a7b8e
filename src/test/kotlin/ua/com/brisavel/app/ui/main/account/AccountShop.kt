/*
 * Helpers for the account tests that sign a user in, open the account tab, find RecyclerView rows
 * by their text, place pickup orders straight on the backend, and run an SDK activity for its
 * result. openAccount and tap build on SignedInShop's openHome, waitFor and shown. row scrolls a
 * list until a row shows the wanted text, and the tests use it to click menu entries and list
 * items. placeOrder and sdk work outside the UI: the first through raw backend requests, the
 * second through a Compose test rule on a launched activity.
 */
package ua.com.brisavel.app.ui.main.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitForUserData
import ua.com.brisavel.app.widget.NavigationBar

/** Tests of the account tab of a signed-in user (SignedInShop) on the backend stand-in. */
internal object AccountShop {

    /** Signs [guid] in, runs [before] (the user's earlier doings on the backend), then opens the account tab once MainActivity has the user's data. */
    fun openAccount(guid: String, before: () -> Unit = {}): MainActivity {
        // Changes made in before happen after sign-in and before waitForUserData, so the data the
        // app loads already includes them.
        val main = openHome(guid)
        before()
        waitForUserData()
        main.navigationBar.getSectionView(NavigationBar.Section.ACCOUNT).performClick()
        // The tab counts as open once its menu RecyclerView has laid out at least one row.
        waitFor("account tab") { (shown<AccountFragment>(main)?.view?.findViewById<RecyclerView>(R.id.rv)?.childCount ?: 0) > 0 }
        return main
    }

    /** Taps the account menu row [item]. */
    fun tap(main: MainActivity, item: MenuItem) =
        row(shown<AccountFragment>(main)!!.requireView().findViewById(R.id.rv), main.getString(item.text)).performClick()

    /** The row of [rv] showing [text], scrolled into view. */
    fun row(rv: RecyclerView, text: String): View {
        // Set inside the waitFor lambda, so it keeps the row from the pass that succeeded.
        var found: View? = null
        waitFor("row $text") {
            // Only views bound on screen have view holders, so each position is scrolled to and
            // the looper idled before its holder is looked up; the first row whose texts contain
            // the text wins.
            found = (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                rv.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idle()
                rv.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
            }
            // With an empty adapter or no matching row, found stays null and waitFor keeps
            // polling, re-scrolling from position 0 each time.
            found != null
        }
        return found!!
    }

    /** Places a pickup order of six apples (or, as a [preorder], a cake paid by card online) on the first free slot; returns its number. */
    fun placeOrder(preorder: Boolean = false): String {
        // A preorder asks for the first free preorder slot for the cake; an ordinary order asks
        // for the first free pickup slot.
        val slot = if (preorder) backend("POST", "data/preOrderPickUpSlots?firstAvailable=true", """{"productIds":["p18"]}""")
            else backend("GET", "data/pickupSlot?firstAvailable=true")
        // Cuts a string value out of the JSON by text: for "beginTime":"10:00" it returns 10:00.
        // If the key is absent, substringAfter returns the whole text, which is then cut at its
        // first quote.
        fun time(name: String) = slot.substringAfter("\"$name\":\"").substringBefore('"')
        val items = if (preorder) """"preOrderItems":[{"id":"p18","count":1}]""" else """"items":[{"id":"p1","count":6}]"""
        // Slot times, payment type (3 for a preorder, 1 otherwise) and phone are put into the
        // checkout JSON by string templates.
        val order = backend("POST", "billing/checkoutV2", """{"order":{"shipmentType":"pickup","deliveryFrom":"${time("beginTime")}",""" +
            """"deliveryTo":"${time("endTime")}","paymentType":"${if (preorder) 3 else 1}","phone":"+380501112233"},$items}""")
        // The order number is read from the checkout reply by the same text cutting.
        return order.substringAfter("\"number\":\"").substringBefore('"')
    }

    /** Opens the SDK screen [toSdk], types [fields], presses [button]; returns the result it hands back. */
    fun sdk(compose: ComposeTestRule, toSdk: Intent, button: Int, vararg fields: String): Pair<Int, Intent?> {
        val sdk = ActivityScenario.launchActivityForResult<Activity>(toSdk)
        // The i-th value goes into the i-th node that accepts text input; passing more values than
        // such nodes fails on the index.
        compose.onAllNodes(hasSetTextAction()).let { f -> fields.forEachIndexed { i, t -> f[i].performTextInput(t) } }
        // The button is found by its localized text; the scroll is wrapped in runCatching because
        // performScrollTo fails when the node has no scrollable parent, and the click should still
        // happen.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(button)).apply { runCatching { performScrollTo() } }.performClick()
        var result: Pair<Int, Intent?>? = null
        // Polls for up to ten seconds until the activity has set a result intent, then takes the
        // result code together with that intent.
        compose.waitUntil(10_000) { sdk.onActivity { a -> shadowOf(a).resultIntent?.let { result = shadowOf(a).resultCode to it } }; result != null }
        return result!!
    }
}
