/*
 * Serializable record of a Bill, md and a nullable error code; preauthFlag may be omitted when
 * decoding.
 */
package com.velvetec.ecomsdk.data.inner

import com.velvetec.ecomsdk.data.Bill
import kotlinx.serialization.Serializable

@Serializable
internal data class Verify2dData(
	val bill: Bill,
	val md: String,
	val errorCode: String?,
	val preauthFlag: String? = null
)
