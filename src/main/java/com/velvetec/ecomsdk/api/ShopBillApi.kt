/*
 * Retrofit declarations for four shop-bill payment variants that differ by request type. All of
 * them post to the base URL and yield a raw Response, so callers check the HTTP status first and
 * then the ApiResponse body carrying a ShopBillResponse.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.PaySecuredShopBillByTokenRequest
import com.velvetec.ecomsdk.data.request.PayShopBillByGoogleRequest
import com.velvetec.ecomsdk.data.request.PayShopBillByTokenRequest
import com.velvetec.ecomsdk.data.request.PayShopBillRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.ShopBillResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ShopBillApi {

    @POST(".")
    suspend fun payShopBill(@Body body: PayShopBillRequest): Response<ApiResponse<ShopBillResponse>>

    @POST(".")
    suspend fun payShopBillByGoogle(@Body body: PayShopBillByGoogleRequest): Response<ApiResponse<ShopBillResponse>>

    @POST(".")
    suspend fun paySecuredShopBillByToken(@Body body: PaySecuredShopBillByTokenRequest): Response<ApiResponse<ShopBillResponse>>

    @POST(".")
    suspend fun payShopBillByToken(@Body body: PayShopBillByTokenRequest): Response<ApiResponse<ShopBillResponse>>

}
