/*
 * Robolectric tests of the account tab's purchases. Each test opens the account through
 * openAccount under its own label and seeds orders or cards in its block. The tests cover opening
 * an order and its status history, editing a new order in OrderEditActivity's cart, paying an
 * unpaid preorder with a chosen saved card or a new card, and opening a paid order's receipt.
 * Activities the app starts for result are built by hand with Robolectric, and their results are
 * fed back with receiveResult. Outcomes are checked by polling the backend's JSON.
 */
package ua.com.brisavel.app.ui.main.account

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity
import gateway.GatewayServer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.AccountShop.openAccount
import ua.com.brisavel.app.ui.main.account.AccountShop.placeOrder
import ua.com.brisavel.app.ui.main.account.AccountShop.row
import ua.com.brisavel.app.ui.main.account.AccountShop.sdk
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.OrdersFragmentV2
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderEditButton
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditSuccessDialog
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.statushistory.BottomDialogStatuses
import ua.com.brisavel.app.ui.main.account.purchases.receipts.ReceiptsFragment
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.ReceiptDetailsFragment
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.CartShop.list
import ua.com.brisavel.app.ui.main.cart.CartShop.loaded
import ua.com.brisavel.app.ui.main.cart.CartShop.startedForResult
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackDialog
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationActivity
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.payment.PaymentActivity
import ua.com.brisavel.app.ui.payment.cards.BottomDialogSavedCards

/** The account tab's purchases: orders, their details, editing and paying them, receipts. */
@RunWith(RobolectricTestRunner::class)
class PurchasesTest {

    @After
    fun settle() = SignedInShop.settle()
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    @Test
    fun orderOpensFromTheListWithItsStatusHistory() {
        // Assigned inside openAccount's block, so the placed order's number is available once the
        // tab is open.
        var number = ""
        val main = openAccount("pur-orders") { number = placeOrder() }
        val details = openOrder(main, number)
        row(details, main.getString(R.string.cabinet_order_row_status_title)).performClick()
        // Waits for exactly one status row, which is what a freshly placed order has.
        waitFor("statuses") { shown<BottomDialogStatuses>(main)?.view?.findViewById<RecyclerView>(R.id.rvStatuses)?.childCount == 1 }
        val date = shown<BottomDialogStatuses>(main)!!.requireView().findViewById<RecyclerView>(R.id.rvStatuses).getChildAt(0)
            .findViewById<TextView>(android.R.id.text2).text.toString()
        // The date must match: a day of one or two digits, a month word of letters in any script,
        // a four-digit year, a comma, then hh:mm. The date itself is the failure message.
        assertTrue(date, Regex("\\d{1,2} \\p{L}+ \\d{4}, \\d\\d:\\d\\d").matches(date))
    }

    @Test
    fun newOrderIsEditedInTheCart() {
        var number = ""
        val main = openAccount("pur-edit") { number = placeOrder() }
        val details = openOrder(main, number)
        // Finds the edit button's adapter position, then scrolls and idles so its holder is bound
        // before the click.
        val button = (details.adapter as OrderDetailsAdapter).list.indexOfFirst { it is OrderEditButton }
        details.scrollToPosition(button)
        shadowOf(Looper.getMainLooper()).idle()
        details.findViewHolderForAdapterPosition(button)!!.itemView.performClick()
        val toEdit = startedForResult(main, OrderEditActivity::class.java)
        // Builds the edit activity from the captured intent, because Robolectric does not start
        // activities launched for result.
        val edit = buildActivity(OrderEditActivity::class.java, toEdit).setup().get()
        // Waits until the cart has loaded and lists the ordered product.
        waitFor("order in the cart") { shown<CartFragment>(edit)?.let { loaded(it) && "Golden apples" in texts(list(it)) } == true }
        val cart = shown<CartFragment>(edit)!!
        val done = cart.requireView().findViewById<View>(R.id.cartOrderBtn)
        // The button is pressed only once it is activated.
        waitFor("done button") { done.isActivated }
        press(done)
        // The callback channel is offered once, then the edit is confirmed
        waitFor("callback") { shown<CheckoutCallbackDialog>(edit) != null }
        // Dismissing the callback dialog declines it.
        shown<CheckoutCallbackDialog>(edit)!!.dismiss()
        // Waits for the dialog to be gone and the cart to be loaded again before the second press.
        waitFor("callback closed") { shown<CheckoutCallbackDialog>(edit) == null && loaded(cart) }
        press(done)
        val confirm = startedForResult(edit, OrderConfirmationActivity::class.java)
        // Confirms in a hand-built confirmation activity, then returns RESULT_OK to the edit
        // activity for that request.
        buildActivity(OrderConfirmationActivity::class.java, confirm).setup().get().findViewById<View>(R.id.confirmBtn).performClick()
        shadowOf(edit).receiveResult(confirm, Activity.RESULT_OK, null)
        // Done when the edit activity is finishing and the backend's order JSON reports hasChanges
        // as true.
        waitFor("saved") { edit.isFinishing && "\"hasChanges\":true" in backend("GET", "billing/order?orderNumber=$number") }
        // Passes the edit activity's own result code back to MainActivity, which must then show
        // the success dialog.
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).resultCode, null)
        waitFor("success") { shown<OrderEditSuccessDialog>(main) != null }
    }

    @Test
    fun unpaidOrderIsPaidWithAChosenSavedCardThatBecomesTheDefault() {
        // Gateway approval is set before anything is paid.
        gateway.approve = true
        var number = ""
        val main = openAccount("pur-pay") {
            number = placeOrder(preorder = true)
            // Each card is first saved at the gateway, and the token it returns is stored on the
            // backend together with the card's mask.
            listOf("5555555555554444", "4111111111111111").forEach { card ->
                backend("POST", "user/saveCard", """{"mask":"${card.take(6)}******${card.takeLast(4)}","token":"${gateway.saveCard(card)}"}""")
            }
        }
        openOrder(main, number)
        main.findViewById<View>(R.id.btnPay).performClick()
        val toPay = startedForResult(main, PaymentActivity::class.java)
        val pay = buildActivity(PaymentActivity::class.java, toPay).setup().get()
        // The card saved first, ending in 4444, must be the default before any choice is made.
        waitFor("default card") { pay.findViewById<TextView>(R.id.cardTitle).text == "MasterCard **** 4444" }
        pay.findViewById<View>(R.id.cardFrame).performClick()
        waitFor("cards") { shown<BottomDialogSavedCards>(pay)?.view != null }
        // Choosing the card ending in 1111 in the sheet must switch the shown title before paying.
        row(shown<BottomDialogSavedCards>(pay)!!.requireView().findViewById(R.id.rvCards), "Visa **** 1111").performClick()
        waitFor("chosen card") { pay.findViewById<TextView>(R.id.cardTitle).text == "Visa **** 1111" }
        pay.findViewById<View>(R.id.btnPay).performClick()
        val toSdk = startedForResult(pay, TokenPaymentActivity::class.java)
        // The token payment screen receives only the CVV before its continue button.
        val (code, data) = sdk(compose, toSdk, com.velvetec.ecomsdk.R.string.btn_continue, "321")
        shadowOf(pay).receiveResult(toSdk, code, data)
        // Polls until the order JSON's currentStatus is Paid.
        waitFor("paid") { "\"currentStatus\":\"Paid\"" in backend("GET", "billing/order?orderNumber=$number") }
        // The regex needs, inside one card object with no closing brace in between, the 411111
        // mask followed by isDefault true. So the card paid with must have become the default.
        waitFor("new default") { Regex("\"mask\":\"411111\\*+1111\"[^}]*\"isDefault\":true").containsMatchIn(backend("GET", "user/getCards")) }
    }

    @Test
    fun newCardPaidWithIsSavedWhenTheUserAgrees() {
        gateway.approve = true
        var number = ""
        val main = openAccount("pur-new-card") { number = placeOrder(preorder = true) }
        openOrder(main, number)
        main.findViewById<View>(R.id.btnPay).performClick()
        val pay = buildActivity(PaymentActivity::class.java, startedForResult(main, PaymentActivity::class.java)).setup().get()
        // Waits for loading to end before pressing pay.
        waitFor("payment screen") { pay.findViewById<View>(R.id.layoutLoading).visibility != View.VISIBLE }
        pay.findViewById<View>(R.id.btnPay).performClick()
        val toSdk = startedForResult(pay, CardPaymentActivity::class.java)
        val (code, data) = sdk(compose, toSdk, com.velvetec.ecomsdk.R.string.btn_pay, "4111111111111111", "1230", "123")
        shadowOf(pay).receiveResult(toSdk, code, data)
        // After the new-card payment, the app must show an alert dialog; its positive button is
        // the agreement to save the card.
        waitFor("offer to save the card") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the six-digit prefix is looked for in the card list JSON.
        waitFor("card saved") { "411111" in backend("GET", "user/getCards") }
    }

    @Test
    fun paidOrdersReceiptOpensFromTheReceiptsTab() {
        // Marks the placed order as paid on the backend before the tab opens.
        val main = openAccount("pur-receipts") { backend("POST", "billing/paidOrder", """{"orderNumber":"${placeOrder()}"}""") }
        tap(main, MenuItem.ORDERS)
        waitFor("orders") { shown<OrdersFragmentV2>(main)?.view != null }
        // Switches the orders screen to its second tab, where the receipts list lives.
        main.findViewById<View>(R.id.navSecondText).performClick()
        // Parsed as (childCount ?: 0) > 0, so a missing view or list counts as having no rows.
        waitFor("receipts") { shown<ReceiptsFragment>(main)?.view?.findViewById<RecyclerView>(R.id.rv)?.childCount ?: 0 > 0 }
        // The receipt row is found by its total amount.
        row(shown<ReceiptsFragment>(main)!!.requireView().findViewById(R.id.rv), "329.40 ₴").performClick()
        waitFor("receipt") { shown<ReceiptDetailsFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
    }

    // Taps again only after the app's click debounce has passed
    private fun press(view: View) {
        // Advancing the looper clock by one second also runs anything posted in the meantime, such
        // as work started by the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Opens the orders list, then the order [number]; returns the details list. */
    private fun openOrder(main: MainActivity, number: String): RecyclerView {
        tap(main, MenuItem.ORDERS)
        waitFor("orders") { shown<OrdersFragmentV2>(main)?.view != null }
        // The order row is matched by the № sign followed by the order number.
        row(shown<OrdersFragmentV2>(main)!!.requireView().findViewById(R.id.rvOrders), "№$number").performClick()
        // More than five visible texts is taken to mean the details have loaded.
        waitFor("order") { shown<OrderDetailsFragmentV5>(main)?.view?.let { texts(it).size > 5 } == true }
        // Returns the details RecyclerView, whose adapter the edit test searches for the edit
        // button.
        return shown<OrderDetailsFragmentV5>(main)!!.requireView().findViewById(R.id.rv)
    }

    companion object {
        private lateinit var server: BackendServer
        private lateinit var gateway: GatewayServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = SignedInShop.startBackend()
            // The SDK base-URL property is set once here, before any test starts an SDK payment
            // screen.
            gateway = GatewayServer.start().also { System.setProperty("velvetec.baseUrl", it.url) }
        }

        @AfterClass @JvmStatic
        fun stopServers() { server.stop(); gateway.stop() }
    }
}
