/*
 * Internal enum pairing each feature with a lowercase label in value.
 */
package com.velvetec.ecomsdk.data

internal enum class Feature(val value: String) {
    CardPayment("card payment"),
    CardSave("card save"),
    TokenPayment("token payment"),
    TokenTransfer("token transfer")
}
