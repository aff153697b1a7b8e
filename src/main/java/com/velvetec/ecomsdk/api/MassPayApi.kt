/*
 * Declares the mass-payment calls for commission, token check and bill payment. All three post to
 * the same api/merchant-bills path and differ only in their request and response types.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.MassPayCheckTokenRequest
import com.velvetec.ecomsdk.data.request.MassPayGetComissionRequest
import com.velvetec.ecomsdk.data.request.MassPayPayBillsRequest
import com.velvetec.ecomsdk.data.response.ApiMassPayPayResponse
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.MassPayBillResponse
import com.velvetec.ecomsdk.data.response.MassPayCheckTokenResponse
import com.velvetec.ecomsdk.data.response.MassPayGetComissionResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths relative to the gateway root, so these calls ignore language and uid. Plain return types
 * make non-2xx replies throw HttpException.
 */
internal interface MassPayApi {

    @POST("api/merchant-bills")
    suspend fun getCommission(@Body request: MassPayGetComissionRequest): ApiResponse<MassPayGetComissionResponse>

    @POST("api/merchant-bills")
    suspend fun checkToken(@Body request: MassPayCheckTokenRequest): ApiResponse<MassPayCheckTokenResponse>

    /**
     * payBills is decoded as ApiMassPayPayResponse instead of ApiResponse, so its envelope differs
     * from the other two calls.
     */
    @POST("api/merchant-bills")
    suspend fun payBills(@Body request: MassPayPayBillsRequest): ApiMassPayPayResponse<MassPayBillResponse>

}
