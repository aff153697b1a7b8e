/*
 * Robolectric tests for the mass payment screen, which is opened directly by intent with
 * PayBillsParams under PAYMENT_DATA. A card is saved on the test gateway first, and its result
 * goes into the params. Each test waits for the commission total, types 123 and pays. The result's
 * BILL extra is read as MassPayBillResponse items, one status per bill.
 */
package com.velvetec.ecomsdk

import android.app.Activity
import android.content.Intent
import com.velvetec.ecomsdk.data.MassPayBill
import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.data.response.MassPayBillResponse
import com.velvetec.ecomsdk.ui.masspay.MassPayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MassPayTest : SdkTest() {

    // Mass pay has no starter of its own: the caller opens it with the bills under PAYMENT_DATA
    @Test fun billsArePaidWithTheSavedCard() {
        gateway.approve = true
        // Two bills, 10.00 and 5.50, paid with the card that gateway.saveCard registers.
        val bills = PayBillsParams(arrayListOf(MassPayBill("b-1", "10.00"), MassPayBill("b-2", "5.50")), gateway.saveCard("4111111111111111"), "contract-1", "secret", false)
        // Request code 8 is the one the host activity gets the result under.
        host.startActivityForResult(Intent(host, MassPayActivity::class.java).putExtra("PAYMENT_DATA", bills), 8)
        val screen = opened<MassPayActivity>()
        awaitText(str(R.string.commission_total))
        type("123")
        click(R.string.btn_pay)
        val (code, data) = screen.result()
        assertEquals(Activity.RESULT_OK, code)
        // Both bills must come back PAYED. The !! calls fail the test if the data or the BILL list
        // is missing.
        assertEquals(listOf("PAYED", "PAYED"), data!!.getParcelableArrayListExtra<MassPayBillResponse>("BILL")!!.map { it.status })
    }

    // Mass pay has no receipt screen: asked for one, it hands the bills back and closes as without it
    @Test fun billsArePaidWhenTheCallerAsksForTheReceipt() {
        gateway.approve = true
        val bills = PayBillsParams(arrayListOf(MassPayBill("b-1", "10.00")), gateway.saveCard("4111111111111111"), "contract-1", "secret", false)
        // Same start as above plus SHOW_RECEIPT_SCREEN set to true.
        host.startActivityForResult(Intent(host, MassPayActivity::class.java).putExtra("PAYMENT_DATA", bills).putExtra("SHOW_RECEIPT_SCREEN", true), 8)
        val screen = opened<MassPayActivity>()
        awaitText(str(R.string.commission_total))
        type("123")
        click(R.string.btn_pay)
        val (code, data) = screen.result()
        // Lets pending UI work run after the result is taken and before the asserts.
        compose.waitForIdle()
        assertEquals(Activity.RESULT_OK, code)
        // The single bill still comes back as PAYED in BILL, as in the test without the receipt
        // flag.
        assertEquals(listOf("PAYED"), data!!.getParcelableArrayListExtra<MassPayBillResponse>("BILL")!!.map { it.status })
    }
}
