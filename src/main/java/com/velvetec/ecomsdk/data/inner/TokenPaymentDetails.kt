/*
 * Groups the sender card, receiver card number, amount and token of a token payment.
 */
package com.velvetec.ecomsdk.data.inner

import com.velvetec.ecomsdk.data.VelvetecCard

internal data class TokenPaymentDetails(
    val senderCard: VelvetecCard,
    val receiverCardNumber: String,
    val amount: Double,
    val token: String,
)
