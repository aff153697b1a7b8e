/*
 * Serializable request envelope carrying a fixed method tag, a new random UUID id per instance,
 * and wrapped params.
 */
package com.velvetec.ecomsdk.data.request

import com.velvetec.ecomsdk.data.inner.Verify2dData
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
internal data class Verify2dGPayRequest(
    val method: String = "p57_4",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<Verify2dGPayRequestParams>
) {
    /**
     * Pulls billId from verify2dData.bill; method and id keep their defaults.
     */
    constructor(verificationCode: String, verify2dData: Verify2dData) : this(
        params = Params(data = Verify2dGPayRequestParams(verify2dData.bill.billId, verificationCode)),
    )
}
