/*
 * Maps the JSON field userAddressDtos onto a nullable list of user addresses and implements
 * java.io.Serializable.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class SavedAddresses(
    @SerializedName("userAddressDtos")
    val userAddresses: ArrayList<UserAddress>?
) : Serializable
