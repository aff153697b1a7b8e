/*
 * Serializable holder for a bill list and three strings, nested inside the request's Params.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayGetComissionParams(
    val bills: List<Bill>,
    val token: String,
    val gPayToken: String,
    val credentials: String,
)
