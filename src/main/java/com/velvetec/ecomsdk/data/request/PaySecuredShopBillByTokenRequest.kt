/*
 * Builds the serializable request for paying a shop bill with a stored card token: the secondary
 * constructor copies fields from the shared payment params and the card into a Params-wrapped
 * body, while method and id take their defaults.
 */
package com.velvetec.ecomsdk.data.request

import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.toYesOrNo
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
internal data class PaySecuredShopBillByTokenRequest(
    val method: String = METHOD,
    val id: String = UUID.randomUUID().toString(),
    val params: Params<PaySecuredShopBillByTokenRequestParams>
) {

    /**
     * Merges the caller's bill time, token and signature with BasePaymentParams. The card supplies
     * only its card number, which fills the masked-number field. Amounts go through formatAmount,
     * and a null original amount stays null instead of being formatted.
     */
    constructor(
        billTime: String,
        velvetecCard: VelvetecCard,
        token: String,
        params: BasePaymentParams,
        signature: String
    ) : this(
        params = Params(
            data = PaySecuredShopBillByTokenRequestParams(
                payeeId = params.payeeId,
                shopBillId = params.shopBillId,
                cardNumberMasked = velvetecCard.cardNumber,
                tokenData = token,
                billAmount = params.billAmount.formatAmount(),
                description = params.description,
                attribute1 = params.attribute1,
                attribute2 = params.attribute2,
                attribute3 = params.attribute3,
                attribute4 = params.attribute4,
                attribute5 = params.attribute5,
                billNumber = params.billNumber,
                billTime = billTime,
                signature = signature,
                preauthFlag = params.preAuth.toYesOrNo(),
                originalCurrency = params.originalBillCurrency,
                originalBillAmount = params.originalBillAmount
                    ?.let { it.formatAmount() }
            )
        )
    )

    companion object {
        private const val METHOD = "p51_4"
    }
}
