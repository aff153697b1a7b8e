/*
 * Nests a serializable payload under a single data key in request bodies.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
data class Params<T>(
    val data: T,
)
