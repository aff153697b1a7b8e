/*
 * Keeps the auth token under the "token_new" key of the shared DataSource preferences. A fixed
 * default token is returned whenever the stored value is missing or blank.
 */
package com.velvetec.ecomsdk.api

import android.content.Context

class AuthLocalDataSource(appContext: Context) : DataSource(appContext) {
    companion object {
        private const val DEFAULT_TOKEN = "default_token"
    }

    fun getToken(): String? {
        return if (getString("token_new").isNullOrBlank()) DEFAULT_TOKEN else getString("token_new")
    }

    fun setToken(token: String?) {
        save("token_new", token)
    }

}
