/*
 * Serializable holder whose only, required field is a PaymentMethodData value.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal class GPayTokenResponse(
    val paymentMethodData: PaymentMethodData
)
