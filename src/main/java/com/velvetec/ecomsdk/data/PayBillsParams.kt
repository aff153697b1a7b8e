/*
 * Serializable inputs for paying a list of MassPayBill entries with one token.
 */
package com.velvetec.ecomsdk.data

import java.io.Serializable

open class PayBillsParams(
    open val bills: ArrayList<MassPayBill>,
    open val token: String,
    open val contractNumber: String,
    open val credentials: String,
    open val googlePayEnabled: Boolean
) : Serializable
