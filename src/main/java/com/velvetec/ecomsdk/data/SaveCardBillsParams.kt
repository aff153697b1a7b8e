/*
 * Serializable inputs naming language, payee, contract, bill and one attribute, all non-null.
 */
package com.velvetec.ecomsdk.data

import java.io.Serializable

open class SaveCardBillsParams(
    open val lang: String,
    open val payeeId: String,
    open val attribute1: String,
    open val contractNumber: String,
    open val billNumber: String,
) : Serializable
