/*
 * Lists the internal payment kinds the SDK tells apart.
 */
package com.velvetec.ecomsdk.data.inner

internal enum class PaymentMethod {
    Card, GPay, Token, SaveCard, SaveCardBills, Privat
}
