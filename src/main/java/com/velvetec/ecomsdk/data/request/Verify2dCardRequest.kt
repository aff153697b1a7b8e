/*
 * Builds a serializable card-verification request whose id defaults to a new random UUID unless
 * one is given. The internal constructor fills the parameters from a card, Verify2dData and a
 * verification code.
 */
package com.velvetec.ecomsdk.data.request

import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.data.inner.Verify2dData
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class Verify2dCardRequest(
    val method: String = "p57_3",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<Verify2dCardRequestParams>,
) {
    internal constructor(
        verificationCode: String,
        card: VelvetecCard,
        verify2dData: Verify2dData,
    ) : this(
        params = Params(
            Verify2dCardRequestParams(
                verify2dData.bill.billId,
                verify2dData.bill.billId,
                verificationCode,
                verify2dData.md,
                card.cardNumber,
                card.expirationDate,
                verify2dData.bill.billId,
                card.cvv2,
                verify2dData.errorCode,
                verify2dData.bill.token,
                verify2dData.preauthFlag,
            )
        )
    )
}
