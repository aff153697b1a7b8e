/*
 * Function object that logs a receipt file URL, then hands it to the activity's permission check
 * and download.
 */
package ua.com.brisavel.app.ui.payment

import android.util.Log

private class ReceiptFileUrlHandler(private val activity: PaymentActivity) : (String) -> Unit {
    override fun invoke(fileUrl: String) {
        Log.d(activity.logTag, "Receipt file url: $fileUrl")
        activity.checkPermissionAndDownload(fileUrl)
    }
}
