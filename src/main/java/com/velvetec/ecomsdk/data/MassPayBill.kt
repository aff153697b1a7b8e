/*
 * Serializable bill entry: an id with its amount stored as a String.
 */
package com.velvetec.ecomsdk.data

import java.io.Serializable

open class MassPayBill(
    open val id: String,
    open val billAmount: String
) : Serializable
