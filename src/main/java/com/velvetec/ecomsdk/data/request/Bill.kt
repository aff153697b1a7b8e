/*
 * Serializable bill holding an identifier and an amount, both kept as strings.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class Bill(
    val id        : String,
    val billAmount: String
)
