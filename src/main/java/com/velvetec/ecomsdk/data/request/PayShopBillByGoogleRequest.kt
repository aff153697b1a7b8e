/*
 * Builds the serializable request that pays a shop bill with a payment token supplied as JSON
 * text. The secondary constructor takes the bill time, the shared payment parameters, the token
 * and a signature, and copies them into a request-parameter object wrapped in Params; method and
 * id keep their defaults.
 */
package com.velvetec.ecomsdk.data.request

import com.google.gson.JsonParser
import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.toYesOrNo
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Each new instance draws a fresh random UUID for id unless one is passed, so two requests built
 * from identical inputs differ in id and are not equal.
 */
@Serializable
internal data class PayShopBillByGoogleRequest(
    val method: String = "p180_1",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<PayShopBillByGoogleRequestParams>,
) {
    /**
     * The token string is parsed with Gson into a JSON tree rather than kept as text, so malformed
     * JSON makes this constructor throw. Amounts go through formatAmount, the original amount only
     * when non-null, and preAuth is converted by toYesOrNo.
     */
    constructor(
        billTime: String,
        params: BasePaymentParams,
        gPayToken: String,
        signature: String,
    ) : this(
        params = Params(
            PayShopBillByGoogleRequestParams(
                payeeId = params.payeeId,
                shopBillId = params.shopBillId,
                gPayToken = JsonParser.parseString(gPayToken),
                billAmount = params.billAmount.formatAmount(),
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
