/*
 * Declares the receipt request, posted to the base URL. Without a Response wrapper, a non-2xx
 * reply throws HttpException.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.SendReceiptRequest
import com.velvetec.ecomsdk.data.response.ReceiptResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SendReceiptApi {


    @POST(".")
    suspend fun sendReceipt(@Body body: SendReceiptRequest): ReceiptResponse

}
