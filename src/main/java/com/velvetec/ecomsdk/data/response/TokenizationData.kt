/*
 * Decodes a tokenization reply, and token must be present because it has no default.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal class TokenizationData(val token: String)
