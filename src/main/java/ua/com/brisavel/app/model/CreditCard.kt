/*
 * Saved payment card with id, mask, token and a default flag; Gson maps the default property to
 * the isDefault key.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreditCard(
        val id: String,
        val mask: String,
        val token: String,

        @SerializedName("isDefault")
        var default: Boolean
): Serializable {
    /**
     * Leaves id out, so two cards that differ only by id print the same text.
     */
    override fun toString(): String {
        return "CreditCard(mask='$mask', token='$token', default=$default)"
    }
}
