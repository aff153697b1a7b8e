/*
 * Holds one bill as a data class that kotlinx.serialization can encode and Java serialization can
 * write. An internal constructor builds it from a ShopBillResponse. The fields status, receiptUrl
 * and token are var, so they can change after the bill is built.
 */
package com.velvetec.ecomsdk.data

import com.velvetec.ecomsdk.data.response.ShopBillResponse
import kotlinx.serialization.Serializable

/**
 * When decoding, every parameter without a default must be present, and the non-null ones cannot
 * be null.
 */
@Serializable
data class Bill(
    val billId: String,
    var status: String,
    val billAmount: Double,
    val cardMask: String?,
    val commissionAmount: Double,
    var receiptUrl: String,
    val contractNumber: String?,
    val payDate: Long,
    val payeeName: String,
    var token: String?,

    val attribute1: String?,
    val attribute2: String?,
    val attribute3: String?,
    val attribute4: String?,
    val cardTypeName: String?
) : java.io.Serializable {
    /**
     * The arguments are positional, so their order must match the primary constructor's. The
     * pdfUrl value becomes receiptUrl, commission becomes commissionAmount, and payDateLong
     * becomes payDate.
     */
    internal constructor(shopBill: ShopBillResponse):this(
        shopBill.shopBillId,
        shopBill.status,
        shopBill.billAmount,
        shopBill.cardMask,
        shopBill.commission,
        shopBill.pdfUrl,
        shopBill.contractNumber,
        shopBill.payDateLong,
        shopBill.payeeName,
        shopBill.token,
        shopBill.attribute1,
        shopBill.attribute2,
        shopBill.attribute3,
        shopBill.attribute4,
        shopBill.cardTypeName
    )
}
