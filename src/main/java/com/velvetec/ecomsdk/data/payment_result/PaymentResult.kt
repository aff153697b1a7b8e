/*
 * Holds the outcome of a single payment in one of three states: success with a bill, failure with
 * a code and message, or cancellation. The private primary constructor is reached only through
 * three secondary constructors, which fix isSuccess and isCancel, and the companion factories wrap
 * the first two. successDataOrNull and failureDataOrNull are computed once at construction, while
 * both handleResult overloads choose a callback from the same flags.
 */
package com.velvetec.ecomsdk.data.payment_result

import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.error.SdkException
import java.io.Serializable

class PaymentResult private constructor(
    val bill: Bill? = null,
    val paidWithGooglePay: Boolean = false,
    val code: Long? = null,
    val message: String? = null,
    val isSuccess: Boolean = false,
    val isCancel: Boolean = false
): Serializable {
    /**
     * Cancelled results also give isFailure true, because isSuccess is false for them while code
     * stays null.
     */
    val isFailure = !isSuccess

    val successDataOrNull = if (isSuccess && bill != null) {
        SuccessResult(bill, paidWithGooglePay)
    } else {
        null
    }

    val failureDataOrNull: FailureResult? = if (!isSuccess && code != null) {
        FailureResult(code, message)
    } else {
        null
    }

    constructor(
        bill: Bill?,
        paidWithGooglePay: Boolean,
    ): this(
        bill = bill,
        paidWithGooglePay = paidWithGooglePay,
        isSuccess = true,
        isCancel = false
    )

    constructor(
        code: Long,
        message: String?,
    ): this(
        code = code,
        message = message,
        isSuccess = false,
        isCancel = false
    )

    constructor():
            this(
                code = null,
                message = null,
                isSuccess = false,
                isCancel = true
            )

    fun handleResult(
        onSuccess: (SuccessResult) -> Unit,
        onFailure: (FailureResult) -> Unit,
        onCancel: () -> Unit) {
        // Cancellation is checked before the success and failure branches, so a cancelled result
        // only reaches onCancel.
        if (isCancel) {
            onCancel()
        } else if (isSuccess && bill != null) {
            onSuccess.invoke(SuccessResult(bill, paidWithGooglePay))
        } else if (!isSuccess && code != null) {
            onFailure.invoke(FailureResult(code, message))
        }
    }

    // A cancelled result invokes neither callback
    fun handleResult(
        onSuccess: (SuccessResult) -> SuccessResult,
        onFailure: (FailureResult) -> FailureResult
    ) {
        // The callbacks' return values are discarded, and a success built with a null bill invokes
        // neither callback.
        if (!isCancel && isSuccess && bill != null) {
            onSuccess.invoke(SuccessResult(bill, paidWithGooglePay))
        } else if (!isCancel && !isSuccess) {
            // The only constructor that builds a non-cancelled, non-successful result takes a
            // non-null Long, so code is set whenever this branch runs.
            onFailure.invoke(FailureResult(code!!, message))
        }
    }

    class SuccessResult(
        val bill: Bill,
        val paidWithGooglePay: Boolean
    ): Serializable

    class FailureResult(
        val code: Long,
        val  message: String?,
    ): Serializable

    companion object {
        /**
         * Unlike the success constructor, this factory takes a non-null bill.
         */
        fun Success(bill: Bill, paidWithGooglePay: Boolean) = PaymentResult(bill, paidWithGooglePay)

        fun Failure(exception: SdkException) = PaymentResult(exception.code, exception.message)
    }
}
