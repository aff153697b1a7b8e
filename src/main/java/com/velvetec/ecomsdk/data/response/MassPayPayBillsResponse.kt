/*
 * Serializable response that is itself a list of mass-pay bill results, filled from elements.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayPayBillsResponse(val elements: Collection<MassPayBillResponse>) :
    ArrayList<MassPayBillResponse>(elements)
