/*
 * Serializable payload that bundles a list of Bill entries with token, cvv2, gPayToken and
 * credentials strings, none of which has a default.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayPayBillsParams(
    val bills: List<Bill>,
    val token: String,
    val cvv2: String,
    val gPayToken: String,
    val credentials: String,
)
