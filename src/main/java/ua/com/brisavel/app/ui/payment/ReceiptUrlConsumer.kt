/*
 * Takes a receipt link response and forwards its PDF link to the callback. If the response or the
 * link is null, it logs the problem and shows an error on the activity instead.
 */
package ua.com.brisavel.app.ui.payment

import android.util.Log
import ua.com.brisavel.app.model.ReceiptLinkResponse
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class ReceiptUrlConsumer(
    private val callback: (String) -> Unit,
    private val activity: PaymentActivity
) : Consumer<ReceiptLinkResponse?> {
    override fun accept(t: ReceiptLinkResponse?) {
        // The ?. call sends a null response and a null link into the same error branch.
        val fileUrl = t?.receiptLinkPdf
        if (fileUrl != null) {
            callback(fileUrl)
        } else {
            val e = Exception("File url is null")
            Log.e(activity.logTag, "Can not load receipt PDF", e)
            ActivityUtils.showError(activity, e)
        }
    }
}
