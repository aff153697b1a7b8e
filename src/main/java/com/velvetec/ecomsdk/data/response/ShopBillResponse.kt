/*
 * Holds a payment bill record with its status, amounts, card details and 3-D Secure fields, and
 * derives boolean flags, a form-encoded post body and the payment time in epoch milliseconds.
 */
package com.velvetec.ecomsdk.data.response

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
internal data class ShopBillResponse(
    val shopBillId: String,
    val payeeName: String,
    val verifyShopBillId: String?,
    val status: String,
    val billAmount: Double,
    val commission: Double,
    val cardMask: String?,
    val contractNumber: String?,
    val token: String?,
    val attribute1: String?,
    val attribute2: String?,
    val attribute3: String?,
    val attribute4: String?,
    val errorCode: String?,
    val authCode: String?,
    val payDate: String?,
    val mpiFlag: String,
    val verifyFlag: String,
    val pdfUrl: String,
    val actionMPI: String?,
    val md: String?,
    val pareq: String?,
    val termUrl: String,
    val cardTypeName: String? = null
) {
    /**
     * Only an exact uppercase "Y" gives true.
     */
    val isVerifyFlag: Boolean get() =  verifyFlag.isNotBlank() && verifyFlag == "Y"
    val isMpiFlag: Boolean get() = mpiFlag.isNotBlank() && mpiFlag == "Y"

    /**
     * Builds the encoded PaReq, MD and TermUrl pairs, joined by "&", for a form post.
     */
    val postData: String get() {
        val postData =
                Uri.Builder().appendQueryParameter("PaReq", pareq).appendQueryParameter("MD", md)
                    .appendQueryParameter("TermUrl", termUrl).build().toString()
        // With no scheme or path, the built string starts with "?", which substring(1) removes.
        return if (postData.isNotBlank()) postData.substring(1) else postData
    }

    val payDateLong: Long get() {
        val date =
                payDate?.let {
                    // Parsing uses the default time zone; a null or unparseable date gives 0L
                    // instead of throwing.
                    runCatching { SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(it) }.getOrNull()
                }?.time
                ?: 0L

        return date
    }
}
