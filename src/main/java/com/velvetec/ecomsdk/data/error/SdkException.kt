/*
 * Defines the SDK's error type, a Throwable with a numeric code and nullable message, plus shared
 * preset instances for missing parameters, missing screen data, an illegal payment status and an
 * empty bill list.
 */
package com.velvetec.ecomsdk.data.error

class SdkException(val code: Long = 0, override val message: String?) : Throwable(message) {
    /**
     * Every preset uses code 0, unlike converted throwables, which get -1.
     */
    companion object {
        val NoPayBillsParams = SdkException(code = 0, message = "PayBillsParams are null")
        val NoCardBillsParams = SdkException(code = 0, message = "cardBillsParams are null")
        val NoPaymentParams = SdkException(code = 0, message = "paymentParams are null")
        val NoScreenData = SdkException(code = 0, message = "could not get screen data")
        val WrongPaymentResponse = SdkException(code = 0, message = "Illegal payment response status")
        val BillsSize = SdkException(code = 0, message = "Empty list of bills")
    }
}
