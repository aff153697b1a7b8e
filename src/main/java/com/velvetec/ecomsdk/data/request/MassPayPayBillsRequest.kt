/*
 * Serializable request envelope that wraps Params<MassPayPayBillsParams>; callers supply only
 * params, since method defaults to "payBillsSdk" and id to "1".
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayPayBillsRequest(
    val method: String = "payBillsSdk",
    val id: String = "1",
    val params: Params<MassPayPayBillsParams>,
)
