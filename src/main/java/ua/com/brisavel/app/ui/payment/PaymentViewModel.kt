/*
 * Gives the payment screen user, billing, push and sign-out operations, mostly by returning the
 * repository LiveData unchanged. Error reporting chains two requests: personal info is fetched
 * first, then a debug alert built from that data, the trace and the log is sent. The combined
 * result is observed until complete and logged only on success.
 */
package ua.com.brisavel.app.ui.payment

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.AlertRequestModel
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.PaymentErrorLog
import ua.com.brisavel.app.model.PaymentErrorRequestBody
import ua.com.brisavel.app.model.ReceiptLinkResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.utils.addSourceAndConsumeResult
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * push is internal rather than private, so other code in the same module can reach the repository
 * directly.
 */
class PaymentViewModel @Inject constructor(

    private val user: UserRepository,
    private val billing: BillingRepository,
    internal val push: PushRepository,
    private val cognito: CognitoSource

) : BaseMvvmViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getCards(): LiveData<Resource<List<CreditCard>>> {
        return user.getCards()
    }

    fun saveCard(mask: String, token: String): LiveData<Resource<SuccessBooleanResponse>> {
        return user.saveCard(mask, token)
    }

    /**
     * Unlike saveCard, this returns nothing, so the caller cannot observe the outcome.
     */
    fun saveCardInBackground(mask: String, token: String) {
        user.saveCardInBackground(mask, token)
    }

    fun changeDefaultCard(cardId: String) {
        user.changeDefaultCard(cardId)
    }

    fun sendErrorToMw(err: PaymentErrorRequestBody) {
        billing.paymentError(err)
    }

    fun getUser(): LiveData<Resource<UserData>> {
        return user.getPersonalInfo()
    }

    fun requestReceiptUrl(receiptNumber: String): LiveData<Resource<ReceiptLinkResponse>> {
        return billing.getReceipt(receiptNumber)
    }

    fun notifyOrderPaid(orderNumber: String): LiveData<Resource<SuccessBooleanResponse>> {
        return billing.notifyOrderPaid(orderNumber)
    }

    /**
     * Only a successful result is logged; any other status produces no output here.
     */
    fun sendDebugDataForPaymentError(trace: String, paymentErrorLog: PaymentErrorLog) {
        sendDebugDataForError(trace, paymentErrorLog).observeUntilComplete { resource ->
            if (resource.status == Status.SUCCESS) {
                Log.d(logTag, "Error submitted")
            }
        }
    }

    private fun sendDebugDataForError(
        trace: String,
        paymentErrorLog: PaymentErrorLog
    ): LiveData<Resource<Boolean>> {
        // The mediator is both the returned stream and the target given to each
        // addSourceAndConsumeResult call, so both stages report into this one LiveData.
        val data = MediatorLiveData<Resource<Boolean>>()
        // The alert request is built inside this callback from the user data it receives, so the
        // alert is only sent after personal info has been delivered, and success(true) is only set
        // after the alert result arrives.
        data.addSourceAndConsumeResult(user.getPersonalInfo(), data) { userData ->
            data.addSourceAndConsumeResult(push.sendDebugAlert(
                AlertRequestModel("paymentError", userData, trace, paymentErrorLog)
            ), data) { _: Void? ->
                data.value = Resource.success(true)
            }
        }
        return data
    }
}
