/*
 * Declares the commission lookup, posted to the base URL. The Response wrapper leaves non-2xx
 * statuses for the caller to check.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.GetCommissionRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.CommissionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CommissionApi {

    @POST(".")
    suspend fun getCommission(@Body body: GetCommissionRequest): Response<ApiResponse<CommissionResponse>>

}
