/*
 * Robolectric tests that drive the card payment screen through its Compose UI against the test
 * gateway from SdkTest. Each test first sets the gateway's flags (approve, commission,
 * verification), then starts a payment and waits for visible text. Finally it reads the result
 * code and data the screen returned. payByCard is the common path of filling the card form and
 * tapping pay. The 3-D Secure and scan tests reach into the activity to stand in for the web page
 * and for the scanner's answer.
 */
package com.velvetec.ecomsdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import gateway.GatewayServer.Verification
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.velvetec.VelvetecHelper
import ua.com.brisavel.app.velvetec.data.UserInfo

@RunWith(RobolectricTestRunner::class)
class CardPaymentTest : SdkTest() {
    /**
     * Waits for the card screen to open, enters card number, expiry and CVV, and taps pay. The
     * screen handle is returned so callers can read its result.
     */
    private fun payByCard() = opened<CardPaymentActivity>().also {
        type("4111111111111111", "1230", "123")
        click(R.string.btn_pay)
    }

    // Started as the SDK's own default starter does, with the receipt screen on
    private fun pay() = CardPaymentActivity.performTransaction(
        host, 7, CardPaymentParams("payee", "bill-1", "", false, "UAH", "", "", "", "", "", 12.5, "order 1")
    ).let { payByCard() }

    /**
     * Starts the payment through the app's VelvetecHelper. gateway.approve is left unset, so the
     * gateway declines.
     */
    @Test fun declinedPaymentEndsOnErrorScreen() {
        VelvetecHelper.performCardPaymentTransaction(host, 7, VelvetecHelper.createCardPaymentParams("payee", "receipt-1", "order-1", 12.5, UserInfo("+380501234567", "buyer@example.com")))
        val screen = payByCard()
        awaitText("Payment declined")
        // result() yields the activity's result code and its data Intent.
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        // The declined payment reports ERROR_CODE 5 in the result. A 0 would mean the extra is
        // missing.
        assertEquals(5L, data!!.getLongExtra("ERROR_CODE", 0))
    }

    @Test fun approvedPaymentEndsOnReceipt() {
        gateway.approve = true
        val screen = pay()
        awaitText(str(R.string.payment_success_title))
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_OK, code)
        // On approval the returned bill carries the status PAYED.
        assertEquals("PAYED", data.bill!!.status)
    }

    @Test fun commissionIsConfirmedBeforePaying() {
        gateway.approve = true
        // A non-zero commission adds a confirmation step showing the total, so pay is tapped a
        // second time before the receipt appears.
        gateway.commission = 3.0
        val screen = pay()
        awaitText(str(R.string.commission_total))
        click(R.string.btn_pay)
        awaitText(str(R.string.payment_success_title))
        // The commission set on the gateway, 3.0, comes back unchanged in the bill's
        // commissionAmount.
        assertEquals(3.0, screen.result().second.bill!!.commissionAmount, 0.0)
    }

    @Test fun twoDCodeConfirmsPayment() {
        gateway.approve = true
        // With TWO_D the gateway issues one code for the payment. single() fails the test if none
        // or several were issued.
        gateway.verification = Verification.TWO_D
        val screen = pay()
        awaitText(str(R.string.verify_2d_title))
        type(gateway.codes.values.single())
        click(R.string.verify_2d_confirm_btn)
        awaitText(str(R.string.payment_success_title))
        assertEquals(Activity.RESULT_OK, screen.result().first)
    }

    @Test fun wrongTwoDCodeFailsVerification() {
        gateway.approve = true
        gateway.verification = Verification.TWO_D
        val screen = pay()
        awaitText(str(R.string.verify_2d_title))
        type("000000") // the gateway's codes run from 100000
        click(R.string.verify_2d_confirm_btn)
        awaitText("Card verification error.")
        // A wrong code ends with ERROR_CODE 2023 in the result data.
        assertEquals(2023L, screen.result().second!!.getLongExtra("ERROR_CODE", 0))
    }

    /**
     * approve is not set, so the payment is declined and the error screen shows before back is
     * pressed.
     */
    @Test fun systemBackClosesErrorScreen() {
        val screen = pay()
        awaitText("Payment declined")
        screen.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(10_000) {
            // Starts true so an activity already destroyed, which onActivity can no longer reach,
            // counts as closed.
            var finishing = true
            if (screen.state != Lifecycle.State.DESTROYED) screen.onActivity { finishing = it.isFinishing }
            finishing
        }
    }

    @Test fun lostConnectionWhileConfirmingTwoDCodeEndsOnErrorScreen() {
        gateway.approve = true
        gateway.verification = Verification.TWO_D
        val screen = pay()
        awaitText(str(R.string.verify_2d_title))
        type(gateway.codes.values.single())
        // Switched only after the code screen is up and the code typed, so the failure lands on
        // the confirm request.
        System.setProperty("velvetec.baseUrl", "http://127.0.0.1:1/") // nothing listens there
        click(R.string.verify_2d_confirm_btn)
        awaitText(str(R.string.error_title))
        assertEquals(Activity.RESULT_CANCELED, screen.result().first)
    }

    @Test fun threeDSecurePageSendsCardholderBackToApp() {
        gateway.approve = true
        // THREE_D makes the screen prepare a page address and form data for the card issuer, read
        // below from verify3dData.
        gateway.verification = Verification.THREE_D
        val screen = pay()
        awaitText(str(R.string.verify_2d_title))
        screen.onActivity { activity ->
            // The issuer's page, posted to as the web view does, answers with the way back into the app
            val page = activity.cardPaymentViewModel.verify3dData
            val issuer = (URL(page.url).openConnection() as HttpURLConnection).apply {
                // Redirects are not followed, so the Location header with the way back into the
                // app can be read from this response.
                instanceFollowRedirects = false; requestMethod = "POST"; doOutput = true
                outputStream.use { it.write(page.postData.toByteArray()) }
            }
            // The first WebView in the window's view tree. The !! fails the test if the
            // verification page has no WebView.
            val web = webViewIn(activity.window.decorView)!!
            // Hands that address to the screen's own WebViewClient, as the web view would when the
            // page redirects.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, issuer.getHeaderField("Location"))
        }
        awaitText(str(R.string.payment_success_title))
        assertEquals("PAYED", screen.result().second.bill!!.status)
    }

    // card.io gives zero for an expiry it could not read; the date typed after such a scan is the one paid with
    @Test fun expiryTypedAfterScanningCardWithoutOneIsPaidWith() {
        gateway.approve = true
        // Turned on for this test only and reset in finally so later tests run with the default.
        // With it on, the test expects a clickable node inside a text field that starts an
        // activity for result.
        VelvetecSDK.isAdditionalCustomize = true
        try {
            CardPaymentActivity.performTransaction(host, 7, CardPaymentParams("payee", "bill-1", "", false, "UAH", "", "", "", "", "", 12.5, "order 1"))
            val screen = opened<CardPaymentActivity>()
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasSetTextAction())).onFirst().performClick()
            screen.onActivity { activity ->
                val scan = shadowOf(activity).nextStartedActivityForResult.intent
                shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                    Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard("4111111111111111", 0, 0, null, null, null)))
            }
            awaitText("4111 1111 1111 1111")
            // The empty first string leaves the scanned number alone, and the typed 1230 shows as
            // 12/30 below.
            type("", "1230", "123")
            awaitText("12/30")
            click(R.string.btn_pay)
            assertEquals(Activity.RESULT_OK, screen.result().first)
        } finally {
            VelvetecSDK.isAdditionalCustomize = false
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * match among the children in order. It returns null when none is found.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
