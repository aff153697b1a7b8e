/*
 * Declares the signature request, posted to the base URL. The envelope's payload is a plain
 * String, and the raw Response exposes the HTTP status.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.data.request.GetSignatureRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SignatureApi {

    @POST(".")
    suspend fun getSignature(@Body body: GetSignatureRequest): Response<ApiResponse<String>>

}
