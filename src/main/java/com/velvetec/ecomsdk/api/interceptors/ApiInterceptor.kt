/*
 * Attaches the stored session cookie to every outgoing request. It reads the cookie again from
 * AuthLocalDataSource on each call, so a newly saved token is used on the next request.
 */
package com.velvetec.ecomsdk.api.interceptors

import android.content.Context
import com.velvetec.ecomsdk.api.AuthLocalDataSource
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class ApiInterceptor(var context: Context) : Interceptor {

    private val authLocalDataSource: AuthLocalDataSource = AuthLocalDataSource(context)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val headers = chain.request().headers.newBuilder()
        val token = authLocalDataSource.getToken()
        // With no token, an empty Cookie header is still added. addUnsafeNonAscii lets the stored
        // value contain non-ASCII characters.
        headers.addUnsafeNonAscii("Cookie", token ?: "")

        request.headers(headers.build())
        return chain.proceed(request.build())
    }
}
