package com.velvetec.ecomsdk.ui.token.payment

import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper

import kotlinx.coroutines.flow.FlowCollector

// Requests a Google Pay token each time the collected flow emits.
internal class GooglePayTokenCollector(
    private val gPayHelper: GooglePayHelper
) : FlowCollector<Unit> {

    /**
     * The value is ignored, so every emission, repeats included, requests a new token.
     */
    override suspend fun emit(value: Unit) {
        gPayHelper.getToken()
    }
}
