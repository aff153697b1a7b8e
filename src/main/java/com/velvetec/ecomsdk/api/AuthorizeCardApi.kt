/*
 * Retrofit declarations for card authorisation, for one bill or several bills. Both post to the
 * base URL itself and return the raw Response, so callers can check the HTTP status before reading
 * the ApiResponse body.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.AuthorizeCardBillsRequest
import com.velvetec.ecomsdk.data.request.AuthorizeCardRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.ShopBillResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AuthorizeCardApi {

    @POST(".")
    suspend fun authorizeCard(@Body request: AuthorizeCardRequest): Response<ApiResponse<ShopBillResponse>>


    @POST(".")
    suspend fun authorizeCardBills(@Body request: AuthorizeCardBillsRequest): Response<ApiResponse<ShopBillResponse>>

}
