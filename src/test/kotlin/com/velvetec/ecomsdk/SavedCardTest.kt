/*
 * Robolectric tests of the payment SDK's card saving, token payment and token transfer screens.
 * Each test may set the gateway's approve and verification fields, starts an operation, types into
 * the opened screen and presses its button, then checks the activity result. The gateway's
 * saveCard registers a card and returns the token that the token screens pay with.
 */
package com.velvetec.ecomsdk

import android.app.Activity
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity
import com.velvetec.ecomsdk.ui.token.transfer.TokenTransferActivity
import gateway.GatewayServer.Verification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.brisavel.app.velvetec.VelvetecHelper
import ua.com.brisavel.app.velvetec.data.UserInfo

@RunWith(RobolectricTestRunner::class)
class SavedCardTest : SdkTest() {

    @Test fun savedCardComesBackWithItsToken() {
        gateway.approve = true
        VelvetecHelper.requestCardToken(host, 3, VelvetecHelper.createSaveCardParams("payee"))
        // The save-card screen opened by requestCardToken; its result must carry the PREAUTH
        // status and a non-empty token.
        val screen = opened<PreauthCardActivity>()
        type("5555555555554444", "1230", "123")
        click(R.string.preauth_card_btn)
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("PREAUTH", data.bill!!.status)
        assertTrue(data.bill!!.token!!.isNotEmpty())
    }

    @Test fun declinedBillsCardSaveEndsOnErrorScreen() {
        // Started without setting approve, and the screen is expected to end cancelled on the
        // decline text.
        PreauthCardBillsActivity.performTransaction(host, 4, SaveCardBillsParams("uk", "payee", "380501234567", "contract-1", "bill-7"))
        val screen = opened<PreauthCardBillsActivity>()
        type("4111111111111111", "1230", "123")
        click(R.string.preauth_card_btn)
        awaitText("Payment declined")
        assertEquals(Activity.RESULT_CANCELED, screen.result().first)
    }

    @Test fun billsCardSaveConfirmedWithTwoDCode() {
        gateway.approve = true
        gateway.verification = Verification.TWO_D
        PreauthCardBillsActivity.performTransaction(host, 4, SaveCardBillsParams("uk", "payee", "380501234567", "contract-1", "bill-7"))
        val screen = opened<PreauthCardBillsActivity>()
        type("4111111111111111", "1230", "123")
        click(R.string.preauth_card_btn)
        awaitText(str(R.string.verify_2d_title))
        // single() requires the gateway to have issued exactly one code.
        type(gateway.codes.values.single())
        click(R.string.verify_2d_confirm_btn)
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("PREAUTH", data.bill!!.status)
    }

    @Test fun tokenPaymentPaysWithTheSavedCard() {
        gateway.approve = true
        val token = gateway.saveCard("4111111111111111")
        VelvetecHelper.performTokenPaymentTransaction(host, 5, VelvetecHelper.createCardTokenPaymentParams("payee", "receipt-2", "order-2", 30.0, "411111******1111", token, UserInfo(null, null)))
        val screen = opened<TokenPaymentActivity>()
        // Only the CVV is typed here; the card is identified by the token passed in.
        type("321")
        click(R.string.btn_continue)
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_OK, code)
        // The bill carries the requested 30.0; the comparison uses zero tolerance.
        assertEquals(30.0, data.bill!!.billAmount, 0.0)
    }

    @Test fun tokenTransferSendsToTheRecipientCard() {
        gateway.approve = true
        val token = gateway.saveCard("4111111111111111")
        TokenTransferActivity.performTransaction(host, 6, TokenTransferParams("payee", billAmount = 100.0, cardMask = "411111******1111", token = token))
        val screen = opened<TokenTransferActivity>()
        // The CVV first, then the recipient's card number.
        type("321", "4242424242424242")
        click(R.string.btn_continue)
        awaitText(str(R.string.payment_success_title))
        assertEquals(Activity.RESULT_OK, screen.result().first)
    }
}
