/*
 * Serializable record pairing a Bill with url and postData strings, all required when decoding.
 */
package com.velvetec.ecomsdk.data.inner

import com.velvetec.ecomsdk.data.Bill
import kotlinx.serialization.Serializable

@Serializable
internal data class Verify3dData(
	val url: String,
	val postData: String,
	val bill: Bill
)
