/*
 * Runs one preorder from cart to a declined card payment: CartShop opens a cart with one p18,
 * picks pickup and places the order, then PreorderPaymentActivity, PaymentActivity and the SDK's
 * Compose card screen are driven in turn, each built from the intent the previous one started. The
 * backend and payment gateway servers start once for the class and publish their URLs through
 * system properties. The order's status is read from the backend billing endpoint before and after
 * paying, and the SDK's result is handed back to PaymentActivity by hand.
 */
package ua.com.brisavel.app.ui.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import gateway.GatewayServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.main.cart.CartShop
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentActivity
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor

/** Placing an order from the cart and paying it through the SDK against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @After
    fun settle() = SignedInShop.settle()
    /**
     * An empty rule, because the Compose screen belongs to the SDK activity launched later through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun placedPreorderIsPaidByCardAndDeclined() {
        val cart = CartShop.openCart("cart-order", "p18" to 1.0)
        CartShop.pickup(cart)
        val main = CartShop.placeOrder(cart)
        waitFor("preorder payment") { shadowOf(main).peekNextStartedActivity()?.component?.className == PreorderPaymentActivity::class.java.name }
        val toPreorder = shadowOf(main).nextStartedActivity
        // The order number comes from the serialized Order extra of the started intent.
        val number = (toPreorder.getSerializableExtra("preorder") as Order).number!!
        assertEquals("WaitingForPayment", status(number))

        val preorder = buildActivity(PreorderPaymentActivity::class.java, toPreorder).setup().get()
        preorder.findViewById<View>(R.id.payBtn).performClick()
        val pay = buildActivity(PaymentActivity::class.java, CartShop.startedForResult(preorder, PaymentActivity::class.java)).setup().get()
        // Pay is tapped only after the loading layout is hidden.
        waitFor("payment screen") { pay.findViewById<View>(R.id.layoutLoading).visibility != View.VISIBLE }
        pay.findViewById<View>(R.id.btnPay).performClick()
        val toSdk = CartShop.startedForResult(pay, com.velvetec.ecomsdk.ui.card.CardPaymentActivity::class.java)
        // Launched for result so that the SDK's result intent can be read back.
        val sdk = ActivityScenario.launchActivityForResult<Activity>(toSdk)
        // Fields are filled by index, so this relies on the order in which the SDK's screen lists
        // its text fields.
        compose.onAllNodes(hasSetTextAction()).let { fields -> listOf("4111111111111111", "1230", "123").forEachIndexed { i, t -> fields[i].performTextInput(t) } }
        // The button is found by the SDK's own string; a failed scroll is ignored and the click
        // still goes ahead.
        compose.onNodeWithText(pay.getString(com.velvetec.ecomsdk.R.string.btn_pay)).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Payment declined").fetchSemanticsNodes().isNotEmpty() }
        var declined: Intent? = null
        // Polls until the SDK activity has set a result intent or has been destroyed.
        compose.waitUntil(10_000) { sdk.onActivity { declined = shadowOf(it).resultIntent }.let { declined != null || sdk.state == Lifecycle.State.DESTROYED } }
        // Delivers RESULT_CANCELED to PaymentActivity with the captured intent, or with the
        // scenario's result data when the activity finished first.
        shadowOf(pay).receiveResult(toSdk, Activity.RESULT_CANCELED, declined ?: sdk.result.resultData)
        waitFor("payment failed") { status(number) == "PaymentFailed" }
        // The decline must also be logged with error code 5.
        assertTrue(ShadowLog.getLogs().any { "Payment error. Error code: 5;" in it.msg })
    }


    /**
     * Takes the text between the currentStatus key and the next quote, with no JSON parsing.
     */
    private fun status(number: String) = backend("GET", "billing/order?orderNumber=$number").substringAfter("\"currentStatus\":\"").substringBefore('"')

    companion object {
        private lateinit var server: BackendServer
        private lateinit var gateway: GatewayServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = SignedInShop.startBackend()
            // The gateway URL goes into the velvetec.baseUrl property.
            gateway = GatewayServer.start().also { System.setProperty("velvetec.baseUrl", it.url) }
        }

        @AfterClass @JvmStatic
        fun stopServers() { server.stop(); gateway.stop() }
    }
}
