/*
 * Serializable request envelope with default method and id values that wraps
 * AuthorizeCardBillsParams in Params.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class AuthorizeCardBillsRequest(
    val method: String = "p303",
    val id: String = "1",
    val params: Params<AuthorizeCardBillsParams>
)
