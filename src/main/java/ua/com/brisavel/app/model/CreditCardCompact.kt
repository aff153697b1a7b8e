/*
 * Card without an id; the default flag is false unless given, and Gson maps it to isDefault.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreditCardCompact(
        val mask: String,
        val token: String,

        @SerializedName("isDefault")
        var default: Boolean = false
) : Serializable {
    /**
     * Prints under the name CreditCard, matching a CreditCard with the same mask, token and flag.
     */
    override fun toString(): String {
        return "CreditCard(mask='$mask', token='$token', default=$default)"
    }
}
