/*
 * Holds the outcome of a mass payment in one of three states: success with a list of bills,
 * failure with a code and message, or cancellation. The private primary constructor is reached
 * only through three secondary constructors, which fix isSuccess and isCancel, and the companion
 * factories wrap the first two. successDataOrNull and failureDataOrNull are computed once at
 * construction, and handleResult sends the state to one of three callbacks.
 */
package com.velvetec.ecomsdk.data.mass_payment_result

import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.data.response.MassPayBillResponse
import java.io.Serializable

class MassPayPaymentResult private constructor(
    val bills: ArrayList<MassPayBillResponse>?,
    val paidWithGooglePay: Boolean = false,
    val code: Long? = null,
    val message: String? = null,
    val isSuccess: Boolean = false,
    val isCancel: Boolean = false
): Serializable {
    /**
     * A cancelled result also reads as a failure, since the cancel constructor sets isSuccess to
     * false, so check isCancel first.
     */
    val isFailure = !isSuccess

    val successDataOrNull = if (isSuccess && bills != null) {
        SuccessResult(bills, paidWithGooglePay)
    } else {
        null
    }

    val failureDataOrNull: FailureResult? = if (!isSuccess && code != null) {
        FailureResult(code, message)
    } else {
        null
    }

    constructor(
        bills: ArrayList<MassPayBillResponse>?,
        paidWithGooglePay: Boolean,
    ): this(
        bills = bills,
        paidWithGooglePay = paidWithGooglePay,
        isSuccess = true,
        isCancel = false
    )

    constructor(
        code: Long,
        message: String?,
    ): this(
        bills = null,
        code = code,
        message = message,
        isSuccess = false,
        isCancel = false
    )

    constructor():
            this(
                bills = null,
                code = null,
                message = null,
                isSuccess = false,
                isCancel = true
            )

    fun handleResult(
        onSuccess: (SuccessResult) -> Unit,
        onFailure: (FailureResult) -> Unit,
        onCancel: () -> Unit) {
        if (isCancel) {
            onCancel()
        } else if (isSuccess && bills != null && bills.isNotEmpty()) {
            // Success is reported only for a non-null, non-empty list, so a success holding an
            // empty list invokes no callback, even though successDataOrNull is set for it.
            onSuccess.invoke(SuccessResult(bills, paidWithGooglePay))
        } else if (!isSuccess && code != null) {
            onFailure.invoke(FailureResult(code, message))
        }
    }

    class SuccessResult(
        val bills: ArrayList<MassPayBillResponse>?,
        val paidWithGooglePay: Boolean
    ): Serializable

    class FailureResult(
        val code: Long,
        val  message: String?,
    ): Serializable

    companion object {
        fun Success(
            bills: ArrayList<MassPayBillResponse>?,
            paidWithGooglePay: Boolean,
        ) = MassPayPaymentResult(bills, paidWithGooglePay)

        /**
         * Copies the exception's code and message into the failure constructor.
         */
        fun Failure(exception: SdkException) = MassPayPaymentResult(exception.code, exception.message)
    }
}
