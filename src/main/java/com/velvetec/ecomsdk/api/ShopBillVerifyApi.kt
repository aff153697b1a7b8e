/*
 * Declares two verification calls, one taking a card request and one a Google Pay request. Each
 * posts to the base URL and returns the raw Response, whose ShopBillResponse envelope the caller
 * checks.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.Verify2dCardRequest
import com.velvetec.ecomsdk.data.request.Verify2dGPayRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.ShopBillResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ShopBillVerifyApi {

    @POST(".")
    suspend fun verify2dCard(@Body body: Verify2dCardRequest): Response<ApiResponse<ShopBillResponse>>


    @POST(".")
    suspend fun verify2dGPAY(@Body body: Verify2dGPayRequest): Response<ApiResponse<ShopBillResponse>>

}
