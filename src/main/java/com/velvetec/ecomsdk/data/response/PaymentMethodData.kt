/*
 * Serializable payment method payload that carries just its tokenization data.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal class PaymentMethodData(val tokenizationData: TokenizationData)
