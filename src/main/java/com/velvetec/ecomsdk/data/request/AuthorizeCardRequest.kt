/*
 * Serializable request body pairing a method code and request id with card-authorization params.
 */
package com.velvetec.ecomsdk.data.request

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Only params is required: method defaults to "p303" and each instance draws a fresh random UUID
 * id.
 */
@Serializable
internal data class AuthorizeCardRequest(
    val method: String         = "p303",
    val id        : String     = UUID.randomUUID().toString(),
    val params    : Params<AuthorizeCardParams>
)
