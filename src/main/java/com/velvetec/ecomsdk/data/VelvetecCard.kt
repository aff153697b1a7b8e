package com.velvetec.ecomsdk.data

import java.io.Serializable

class VelvetecCard(val cardNumber: String, val expirationDate: String, val cvv2: String) : Serializable {
    /**
     * Prints all three fields exactly as given, and labels cvv2 as cvv.
     */
    override fun toString(): String = "VelvetecCard(cardNumber=$cardNumber, expirationDate=$expirationDate, cvv=$cvv2)"
}
