/*
 * Builds the serializable envelope for a shop-bill payment call: a method tag, a request id and a
 * Params wrapper around the payment fields. The secondary constructor maps the shared payment
 * parameters and the card, plus a caller-supplied bill time and signature, into those fields.
 * Amounts are formatted, the preauth flag becomes a yes/no value, and method and id keep their
 * defaults.
 */
package com.velvetec.ecomsdk.data.request

import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.toExpireDate
import com.velvetec.ecomsdk.util.toYesOrNo
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Each instance gets a fresh random UUID id unless one is passed, so two requests built from the
 * same inputs differ in id.
 */
@Serializable
data class PayShopBillRequest(
    val method: String = "p50_3",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<PayShopBillRequestParams>,
) {
    constructor(
        billTime: String,
        params: BasePaymentParams,
        card: VelvetecCard,
        signature: String
    ) : this(
        params = Params(
            data = PayShopBillRequestParams(
                payeeId = params.payeeId,
                shopBillId = params.shopBillId,
                cardNumber = card.cardNumber,
                expirationDate = if (card.expirationDate.isEmpty()) {
                    ""
                } else {
                    // An empty expiration date is sent as an empty string instead of going through
                    // toExpireDate.
                    card.expirationDate.toExpireDate()
                },
                cvv2 = card.cvv2,
                billAmount = params.billAmount.formatAmount(),
                attribute1 = params.attribute1,
                attribute2 = params.attribute2,
                attribute3 = params.attribute3,
                attribute4 = params.attribute4,
                attribute5 = params.attribute5,
                billNumber = params.billNumber,
                billTime = billTime,
                billCurrency = params.billCurrency,
                signature = signature,
                preauthFlag = params.preAuth.toYesOrNo(),
                description = params.description,
                originalCurrency = params.originalBillCurrency,
                originalBillAmount = params.originalBillAmount?.formatAmount(),
                recipientEmail = params.emailAddress,
            )
        )
    )
}
