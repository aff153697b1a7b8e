package com.velvetec.ecomsdk.data

import java.io.Serializable

class VelvetecCard(val cardNumber: String, val expirationDate: String, val cvv2: String) : Serializable {
    /**
     * Prints only the last four digits of cardNumber and masks expirationDate and cvv2 (labelled cvv).
     */
    override fun toString(): String = "VelvetecCard(cardNumber=****${cardNumber.takeLast(4)}, expirationDate=****, cvv=***)"
}
