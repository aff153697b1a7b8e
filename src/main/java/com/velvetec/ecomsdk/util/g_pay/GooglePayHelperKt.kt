/*
 * Builds Google Pay API version 2.0 request JSON from constants. isReadyToPayRequest() lists only
 * the base CARD method with its auth methods and card networks. getPaymentDataRequest() also adds
 * a gateway tokenization specification, transaction info priced from GooglePayHelper.totalPrice in
 * UAH with status ESTIMATED, and merchant info. The small builders are combined so both requests
 * carry the same card parameters. The JvmName exposes these functions to Java under
 * GooglePayHelperKt.
 */
@file:JvmName("GooglePayHelperKt")

package com.velvetec.ecomsdk.util.g_pay

import org.json.JSONArray
import org.json.JSONObject

private const val MERCHANT_ID = "YOUR_MERCHANT_ID"
const val GOOGLE_PAY_CARD_BIN = "444433"

private const val GATEWAY = "portmonecom"

private const val MERCHANT_ID_KEY = "merchantId"
private const val GATEWAY_MERCHANT_ID_KEY = "gatewayMerchantId"

private const val TEST_PRICE = "1.0"

private const val BASE_PAYMENT_METHOD = "CARD"
private const val TOKEN_SPECIFICATION_TYPE = "PAYMENT_GATEWAY"
private const val TOTAL_PRICE_STATUS = "ESTIMATED"

private const val BASE_PAYMENT_METHOD_KEY = "type"
private const val ALLOWED_AUTH_METHODS_KEY = "allowedAuthMethods"
private const val ALLOWED_CARD_NETWORKS_KEY = "allowedCardNetworks"
private const val PARAMETERS = "parameters"
private const val TOKEN_SPECIFICATION_TYPE_KEY = "type"
private const val GATEWAY_KEY = "gateway"
private const val API_VERSION_KEY = "apiVersion"
private const val API_VERSION_MINOR_KEY = "apiVersionMinor"
private const val TOTAL_PRICE_KEY = "totalPrice"
private const val TOTAL_PRICE_STATUS_KEY = "totalPriceStatus"
private const val CURRENCY_CODE_KEY = "currencyCode"
private const val TRANSACTION_INFO = "transactionInfo"
private const val MERCHANT_INFO = "merchantInfo"
private const val ALLOWED_PAYMENT_METHODS = "allowedPaymentMethods"
private const val TOKENIZATION_SPECIFICATION_KEY = "tokenizationSpecification"

private const val API_VERSION = 2
private const val API_VERSION_MINOR = 0

/**
 * These two arrays and merchantInfo are single instances placed into every request built, so
 * changing them inside one returned request changes all later requests.
 */
private val allowedCardAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"))
private val merchantInfo = JSONObject()
        .put(MERCHANT_ID_KEY, MERCHANT_ID)

private fun getBaseRequest(): JSONObject =
    JSONObject().put(API_VERSION_KEY, API_VERSION)
        .put(API_VERSION_MINOR_KEY, API_VERSION_MINOR)

/**
 * The same MERCHANT_ID constant fills gatewayMerchantId here and merchantId in merchantInfo.
 */
private fun getGatewayTokenizationSpecification(): JSONObject =
    JSONObject()
        .put(TOKEN_SPECIFICATION_TYPE_KEY, TOKEN_SPECIFICATION_TYPE)
        .put(
            PARAMETERS,
            JSONObject()
                .put(GATEWAY_KEY, GATEWAY)
                .put(GATEWAY_MERCHANT_ID_KEY, MERCHANT_ID)
        )

private fun getBaseCardPaymentMethod(): JSONObject = JSONObject()
    .put(BASE_PAYMENT_METHOD_KEY, BASE_PAYMENT_METHOD)
    .put(
        PARAMETERS,
        JSONObject()
            .put(ALLOWED_AUTH_METHODS_KEY, allowedCardAuthMethods)
            .put(ALLOWED_CARD_NETWORKS_KEY, allowedCardNetworks)
    )


/**
 * getBaseCardPaymentMethod() returns a new object on each call, so adding
 * tokenizationSpecification here never reaches the isReadyToPay request, which uses the base
 * method alone.
 */
private fun getCardPaymentMethod(): JSONObject =
    getBaseCardPaymentMethod().put(
        TOKENIZATION_SPECIFICATION_KEY,
        getGatewayTokenizationSpecification()
    )

internal fun isReadyToPayRequest(): JSONObject =
    getBaseRequest()
        .put(ALLOWED_PAYMENT_METHODS, JSONArray().put(getBaseCardPaymentMethod()))

/**
 * totalPrice is read at call time, so whatever was assigned on GooglePayHelper before
 * getPaymentDataRequest() is what gets sent; the currency is fixed to UAH.
 */
private fun getTransactionInfo(): JSONObject =
    JSONObject()
        .put(TOTAL_PRICE_KEY, GooglePayHelper.totalPrice)
        .put(TOTAL_PRICE_STATUS_KEY, TOTAL_PRICE_STATUS)
        .put(CURRENCY_CODE_KEY, "UAH")

/**
 * Writes the same apiVersion pair as getBaseRequest() inline, then adds the tokenized card method,
 * transaction info and the shared merchantInfo object.
 */
fun getPaymentDataRequest(): JSONObject {
    val paymentDataRequest = JSONObject()
    paymentDataRequest.put(API_VERSION_KEY, API_VERSION)
    paymentDataRequest.put(API_VERSION_MINOR_KEY, API_VERSION_MINOR)
    paymentDataRequest.put(
        ALLOWED_PAYMENT_METHODS, JSONArray().put(getCardPaymentMethod())
    )
    paymentDataRequest.put(TRANSACTION_INFO, getTransactionInfo())
    paymentDataRequest.put(MERCHANT_INFO, merchantInfo)
    return paymentDataRequest
}
