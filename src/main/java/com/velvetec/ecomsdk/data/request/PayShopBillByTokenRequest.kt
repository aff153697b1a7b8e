/*
 * Builds the serializable request that pays a shop bill with a card token. The secondary
 * constructor combines the card's number and cvv2, a separate token string, the shared payment
 * parameters, a bill time and a signature into a request-parameter object wrapped in Params. The
 * card number is sent in the cardNumberMasked field, and method defaults to a fixed code.
 */
package com.velvetec.ecomsdk.data.request

import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.toYesOrNo
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Unlike the request built from JSON token text, tokenData is passed on as a plain string and not
 * parsed, so this constructor has no parse step that can throw. The id default is evaluated per
 * instance, so copy() keeps an existing id while each new construction gets another.
 */
@Serializable
internal data class PayShopBillByTokenRequest(
    val method: String = "p51_2",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<PayShopBillByTokenRequestParams>,
) {
    /**
     * The card supplies the number and cvv2, but the token comes from its own argument, not from
     * the card. The original amount is formatted only when
     * present and otherwise stays null.
     */
    constructor(
        billTime: String,
        velvetecCard: VelvetecCard,
        token: String,
        params: BasePaymentParams,
        signature: String,
    ) : this(
        params = Params(
            PayShopBillByTokenRequestParams(
                payeeId = params.payeeId,
                cardNumberMasked = velvetecCard.cardNumber,
                tokenData = token,
                cvv2 = velvetecCard.cvv2,
                billAmount = params.billAmount.formatAmount(),
                shopBillId = params.shopBillId,
                attribute1 = params.attribute1,
                attribute2 = params.attribute2,
                attribute3 = params.attribute3,
                attribute4 = params.attribute4,
                attribute5 = params.attribute5,
                description = params.description,
                billTime = billTime,
                billCurrency = params.billCurrency,
                signature = signature,
                preauthFlag = params.preAuth.toYesOrNo(),
                billNumber = params.billNumber,
                originalCurrency = params.originalBillCurrency,
                originalBillAmount = params.originalBillAmount?.formatAmount(),
            ),
        ),
    )
}
