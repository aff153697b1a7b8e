/*
 * Reads the Set-Cookie headers of each response to keep the stored session token current. It then
 * passes the response on with those headers removed.
 */
package com.velvetec.ecomsdk.api.interceptors

import android.content.Context
import com.velvetec.ecomsdk.api.AuthLocalDataSource
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class ReceivedCookiesInterceptor(
    var context: Context,
) : Interceptor {

    private val authLocalDataSource = AuthLocalDataSource(context)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        val cookieList = originalResponse.headers("Set-Cookie")
        if (cookieList.isNotEmpty()) {
            for (cookie in cookieList) {
                // Only the first cookie that contains PHPSESSID is used. If it also contains
                // "deleted", the stored token is cleared to an empty string; otherwise the whole
                // header value, attributes included, is stored.
                if (cookie.contains("PHPSESSID")) {
                    if (cookie.contains("deleted")) {
                        authLocalDataSource.setToken("")
                    } else {
                        authLocalDataSource.setToken(cookie)
                    }
                    break
                }
            }
        }
        // Set-Cookie is stripped, so layers above this interceptor never see it.
        return originalResponse.newBuilder()
            .headers(originalResponse.headers.newBuilder().removeAll("Set-Cookie").build())
            .build()
    }
}
