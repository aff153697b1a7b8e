/*
 * Builds one Retrofit instance and exposes typed service proxies created from it. Every service
 * except MassPayApi posts to a base URL built from the gateway root, VelvetecSDK.language and the
 * uid. Those values are captured once, when an ApiFactory is constructed, so a later language or
 * uid change needs a new instance. MassPayApi shares the same client and converter but is rebuilt
 * on the bare gateway root. Each request passes through the cookie, API and connectivity
 * interceptors in that order.
 */
package com.velvetec.ecomsdk.api

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.api.interceptors.ApiInterceptor
import com.velvetec.ecomsdk.api.interceptors.NetworkConnectionInterceptor
import com.velvetec.ecomsdk.api.interceptors.ReceivedCookiesInterceptor
import com.velvetec.ecomsdk.ui.AppContext
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiFactory {

    /**
     * Property initialisers run in declaration order, so retrofit exists before the service fields
     * below call create on it.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(okHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val commissionApi: CommissionApi = retrofit.create(CommissionApi::class.java)
    val signatureApi: SignatureApi = retrofit.create(SignatureApi::class.java)
    val shopBillApi: ShopBillApi = retrofit.create(ShopBillApi::class.java)
    val authorizeCardApi: AuthorizeCardApi = retrofit.create(AuthorizeCardApi::class.java)
    val sendReceiptApi: SendReceiptApi = retrofit.create(SendReceiptApi::class.java)
    val shopBillVerifyApi: ShopBillVerifyApi = retrofit.create(ShopBillVerifyApi::class.java)
    /**
     * newBuilder keeps the client and Gson converter and replaces only the base URL, so MassPayApi
     * paths resolve against the gateway root.
     */
    val massPayApi: MassPayApi = retrofit.newBuilder().baseUrl(gatewayUrl).build().create(MassPayApi::class.java)


    private fun okHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Connect, write and read each time out after 60 seconds. Both cookie and API interceptors
        // receive AppContext.application as it stands when this factory is created.
        return OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                ReceivedCookiesInterceptor(
                    AppContext.application
                )
            )
            .addInterceptor(
                ApiInterceptor(
                    AppContext.application
                )
            )
            .addInterceptor(NetworkConnectionInterceptor())
            .build()
    }

    // Uses the configured uid when set and non-empty, otherwise the default one
    private fun getBaseUrl(): String {
        var selectedUid = "YOUR_DEFAULT_UID"
        VelvetecSDK.uid?.let {
            selectedUid = if (it.isNotEmpty()) it else selectedUid
        }
        // For example, language "en" and uid "abc" give gatewayUrl followed by
        // en/api/json-test/index/uid/abc/. The trailing slash lets the "." endpoints post to
        // exactly this path.
        return String.format(
            gatewayUrl + "%s/api/json-test/index/uid/%s/",
            VelvetecSDK.language,
            selectedUid
        )
    }

    companion object {
        // Gateway root; the System property velvetec.baseUrl points runs at another gateway
        internal val gatewayUrl: String get() = System.getProperty("velvetec.baseUrl", "https://www.velvetec.com.ua/r3/")
    }
}
