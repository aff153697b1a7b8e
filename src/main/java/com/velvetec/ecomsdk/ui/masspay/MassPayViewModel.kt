/*
 * Runs a mass bill-payment flow: it checks a card token, fetches the commission, pays a list of
 * bills by token or Google Pay, and resumes after a 3-D Secure step. Screen changes are signalled
 * by posting route strings to destination, and each failure first stores an SdkException in error.
 * The expected order is checkAndCheckToken, then checkToken, then getComission, then
 * onPayBillsButtonClicked (or onGPayButtonClicked and payByGoogle), then payBills. A bill that
 * needs 3-D stops payBills, and onTransaction3DSucceed or onError3D then resumes the flow.
 * billsResult and billResult are shared across these calls, and outcomes reach observers through
 * paymentResultEvent.
 */
package com.velvetec.ecomsdk.ui.masspay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvetec.ecomsdk.api.ApiFactory
import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.data.error.toSdkException
import com.velvetec.ecomsdk.data.inner.PaymentMethod
import com.velvetec.ecomsdk.data.mass_payment_result.MassPayPaymentResult
import com.velvetec.ecomsdk.data.request.Bill
import com.velvetec.ecomsdk.data.request.MassPayCheckTokenParams
import com.velvetec.ecomsdk.data.request.MassPayCheckTokenRequest
import com.velvetec.ecomsdk.data.request.MassPayGetComissionParams
import com.velvetec.ecomsdk.data.request.MassPayGetComissionRequest
import com.velvetec.ecomsdk.data.request.MassPayPayBillsParams
import com.velvetec.ecomsdk.data.request.MassPayPayBillsRequest
import com.velvetec.ecomsdk.data.request.Params
import com.velvetec.ecomsdk.data.response.ApiMassPayPayResponse
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.GPayTokenResponse
import com.velvetec.ecomsdk.data.response.MassPayBillResponse
import com.velvetec.ecomsdk.data.response.MassPayCheckTokenResponse
import com.velvetec.ecomsdk.data.response.MassPayGetComissionResponse
import com.velvetec.ecomsdk.util.SavedStateHandler
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.decodeFromString

internal class MassPayViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var billResultSize = 0
    /**
     * Holds the last failure. onTransactionFailed reports it, so it must be set before the error
     * route is posted.
     */
    var error = SdkException(-1L, "")
    /**
     * Written with postValue because most writers run on Dispatchers.IO coroutines, not the main
     * thread.
     */
    private val _destination = MutableLiveData<String>()
    val destination: LiveData<String> get() = _destination
    /**
     * A plain field, not saved state, sent as cvv2 on every payBills request.
     */
    var senderCvv2 = ""
    /**
     * Filled from the check-token response; an empty value counts as a failed check.
     */
    var cardMask by SavedStateHandler(savedStateHandle, "")

    /**
     * Both commission values come from the commission result and are stored only when payeeData is
     * non-empty.
     */
    var commissionAmount by SavedStateHandler(savedStateHandle, 0.0)
    var commissionComm by SavedStateHandler(savedStateHandle, 0.0)

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * The Boolean of the pair is false in every emit in this class.
     */
    private val _paymentResultEvent = MutableSharedFlow<Pair<MassPayPaymentResult, Boolean>>()
    val paymentResultEvent: SharedFlow<Pair<MassPayPaymentResult, Boolean>> = _paymentResultEvent

    /**
     * Set by payByGoogle and sent only when getPaymentMethod returns GPay.
     */
    private var googlePayToken by SavedStateHandler(savedStateHandle, "")

    /**
     * Signals observers to obtain a Google Pay token, which comes back through payByGoogle.
     */
    private val _getGPayToken = MutableSharedFlow<Unit>()
    val getGPayToken: SharedFlow<Unit> = _getGPayToken

    // MPI
    var url3D by SavedStateHandler(savedStateHandle, "")

    /**
     * Set together with url3D from the bill whose mpiFlag is "Y".
     */
    var postData3D by SavedStateHandler(savedStateHandle, "")

    /**
     * Collects per-bill results across payBills rounds and 3-D resumes; only
     * onPayBillsButtonClicked clears it.
     */
    var billsResult = ArrayList<MassPayBillResponse>()
    /**
     * The bill waiting on 3-D Secure, later completed by onTransaction3DSucceed or onError3D.
     */
    var billResult = MassPayBillResponse()

    fun onProceedPayment() {
        _viewState.value = ViewState.Idle
    }

    /**
     * Runs the check on Dispatchers.IO in a newly created CoroutineScope, so every later step also
     * runs off the main thread.
     */
    fun checkAndCheckToken(payBillsParams: PayBillsParams) {
        CoroutineScope(Dispatchers.IO).launch {
            // Check token
            checkToken(payBillsParams)
        }
    }

    /**
     * Wraps the three values in Params and calls the API; exceptions reach checkToken, which
     * catches them.
     */
    private suspend fun checkTokenMassPay(
        token: String,
        contractNumber: String,
        credentials: String
    ): ApiResponse<MassPayCheckTokenResponse> {
        val checkTokenParams =
            MassPayCheckTokenParams(token = token, contractNumber = contractNumber, credentials = credentials)
        val apiRequest = MassPayCheckTokenRequest(
            params = Params(
                checkTokenParams
            )
        )
        return ApiFactory().massPayApi.checkToken(apiRequest)
    }

    /**
     * Any thrown error or an empty card mask posts the error route and stops the flow; otherwise
     * it continues straight to the commission request.
     */
    internal suspend fun checkToken(payBillsParams: PayBillsParams) {
        val checkTokenResponse = try {
            checkTokenMassPay(
                payBillsParams.token,
                payBillsParams.contractNumber,
                payBillsParams.credentials
            )
        } catch (throwable: Throwable) {
            error = throwable.toSdkException()
            _destination.postValue("mass_pay_error_route")
            return
        }
        // A null result becomes an empty mask, so a missing result is handled like an empty one.
        cardMask = checkTokenResponse.result?.cardMask.orEmpty()
        if (cardMask.isEmpty()) {
            error = SdkException(code = 0L, message = "cardMask is empty for check token")
            _destination.postValue("mass_pay_error_route")
        } else {
            getComission(payBillsParams)
        }
    }

    /**
     * Builds the commission request the same way as checkTokenMassPay; getComission always passes
     * an empty googleToken here.
     */
    private suspend fun getComissionMassPay(
        bills: List<Bill>,
        token: String,
        googleToken: String,
        credentials: String
    ): ApiResponse<MassPayGetComissionResponse> {
        val comissionParams =
            MassPayGetComissionParams(
                bills = bills,
                token = token,
                gPayToken = googleToken,
                credentials = credentials
            )
        val apiRequest = MassPayGetComissionRequest(
            params = Params(
                comissionParams
            )
        )
        return ApiFactory().massPayApi.getCommission(apiRequest)
    }

    /**
     * Copies each bill down to its id and billAmount before asking for the commission.
     */
    private suspend fun getComission(payBillsParams: PayBillsParams) {
        val comissionResponse = try {
            val listBill = ArrayList<Bill>()
            payBillsParams.bills.forEach {
                listBill.add(
                    Bill(
                        id = it.id,
                        billAmount = it.billAmount
                    )
                )
            }
            getComissionMassPay(
                bills = listBill,
                token = payBillsParams.token,
                googleToken = "",
                payBillsParams.credentials
            )
        } catch (throwable: Throwable) {
            error = throwable.toSdkException()
            _destination.postValue("mass_pay_error_route")
            return
        }
        // An error in the response body stores its code and message and posts the error route; the
        // result block below is still checked afterwards.
        comissionResponse.error?.let {
            error = SdkException(code = it.code, message = it.message)
            _destination.postValue("mass_pay_error_route")
        }

        // An empty payeeData is taken to mean the bill ids were not recognised, and the stored
        // message tells the user to check them.
        comissionResponse.result?.let { result ->
            if(result.payeeData.isNotEmpty()) {
                commissionAmount = result.amount
                commissionComm = result.commission
                // Setting StateFlow.value from the IO thread is allowed, so the idle state resets
                // without switching threads.
                _viewState.value = ViewState.Idle
                _destination.postValue("masspay_comission_route")
            } else {
                error = SdkException(code = 0, message = "Помилка в рахунках. Перевірте id рахунків")
                _destination.postValue("mass_pay_error_route")
            }
        }
    }

    /**
     * Shows Option1Loading, rebuilds the bill list and clears earlier results so that a new
     * payment starts empty.
     */
    fun onPayBillsButtonClicked(payBillsParams: PayBillsParams) {
        CoroutineScope(Dispatchers.IO).launch {
            _viewState.value = ViewState.Option1Loading
            val listBill = ArrayList<Bill>()
            payBillsParams.bills.forEach {
                listBill.add(
                    Bill(
                        id = it.id,
                        billAmount = it.billAmount
                    )
                )
            }
            billsResult.clear()
            payBills(payBillsParams = payBillsParams, listBill)
        }.invokeOnCompletion {  }
    }

    /**
     * Sends the bills with both a token and a gPayToken; payBills fills only one of them.
     */
    private suspend fun payBillsMassPay(
        bills: List<Bill>,
        token: String,
        cvv2: String,
        googleToken: String,
        credentials: String
    ): ApiMassPayPayResponse<MassPayBillResponse> {
        val payBillsParams =
            MassPayPayBillsParams(
                bills = bills,
                token = token,
                cvv2 = cvv2,
                gPayToken = googleToken,
                credentials = credentials
            )
        val apiRequest = MassPayPayBillsRequest(
            params = Params(
                payBillsParams
            )
        )
        return ApiFactory().massPayApi.payBills(apiRequest)
    }

    /**
     * For example, with googlePayEnabled false, token is payBillsParams.token and googleToken is
     * empty; with it true, token is empty and googlePayToken is sent.
     */
    private suspend fun payBills(payBillsParams: PayBillsParams, bills: ArrayList<Bill>) {
        val payBillsResponse = try {
            payBillsMassPay(
                bills = bills,
                token = getPaymentMethod(payBillsParams).takeIf { it == PaymentMethod.Token }?.let { payBillsParams.token }.orEmpty(),
                cvv2 = senderCvv2,
                googleToken = getPaymentMethod(payBillsParams).takeIf { it == PaymentMethod.GPay }?.let { googlePayToken }.orEmpty(),
                credentials = payBillsParams.credentials
            )
        } catch (throwable: Throwable) {
            error = throwable.toSdkException()
            _destination.postValue("mass_pay_error_route")
            return
        }
        // Successful bills without 3-D and failed bills are recorded. The first successful bill
        // whose mpiFlag is "Y" stores its 3-D data, posts the 3-D route and returns from payBills,
        // so later bills in the response stay unrecorded.
        payBillsResponse.result?.takeIf { it.isNotEmpty() }?.let { billsResultMassPay ->
            billsResultMassPay.forEach { element ->
                if (element.errorCode == "0") {
                    if (element.mpiFlag == "Y") {
                        billResult = element
                        url3D = element.actionMPI.orEmpty()
                        postData3D = element.postData
                        _destination.postValue("mass_pay_3d_route")
                        return
                    } else {
                        billsResult.add(element)
                    }
                } else {
                    billsResult.add(element)
                }
            }
            // The sizes differ when billsResult still holds earlier rounds. In that case a
            // response element is appended only if its billId is not already present. For example,
            // with [B] from a 3-D round plus a response [C, D], the list becomes [B, C, D]; its
            // size of 3 differs from 2, both ids are found, and nothing more is added.
            if (billsResult.size != billsResultMassPay.size) {
                billsResultMassPay.forEach { elementResult ->
                    var addResponse = true
                    billsResult.forEach { element ->
                        if (elementResult.billId == element.billId) {
                            addResponse = false
                        }
                    }
                    if (addResponse) {
                        billsResult.add(elementResult)
                    }
                }
            }
            _viewState.value = ViewState.Idle
            // Emits the shared billsResult list itself, which is then followed by the success
            // route.
            _paymentResultEvent.emit(MassPayPaymentResult.Success(billsResult, false) to false)
            _destination.postValue("mass_pay_success_route")
        } ?: kotlin.run {
            error = SdkException(
                code = 0L,
                message = "помилка при виконанні запиту при оплаті, пустий масив рахунків"
            )
            _destination.postValue("mass_pay_error_route")
        }
    }

    /**
     * Reports whatever error the last failing step stored.
     */
    fun onTransactionFailed() {
        CoroutineScope(Dispatchers.IO).launch {
            _paymentResultEvent.emit(MassPayPaymentResult.Failure(error) to false)
        }
    }

    /**
     * Posts the error route, but still emits Success with the pending bill included. Its
     * errorMessage is taken from the throwable, or from a fixed text about an unknown 3-D failure.
     */
    fun onError3D(err: Throwable) {
        CoroutineScope(Dispatchers.IO).launch {
            error = err.toSdkException()
            _destination.postValue("mass_pay_error_route")
            billResult.errorMessage =
                err.message ?: "Невідома помилка при виконнні 3D перевірки"
            billsResult.add(billResult)
            _paymentResultEvent.emit(MassPayPaymentResult.Success(billsResult, false) to false)
        }
    }

    /**
     * For example, with bills A, B and C, where A paid, B needed 3-D and C was never reached: B
     * with its status is added, giving [A, B]. Since 2 < 3, A is skipped as recorded, B as
     * shopBillId, and C is paid in a new payBills round. With nothing left, Success is emitted
     * directly.
     */
    fun onTransaction3DSucceed(payBillsParams: PayBillsParams, shopBillId: String?, status: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            billResult.status = status
            billsResult.add(billResult)
            _destination.postValue("mass_pay_processing_route")
            var listBill = ArrayList<Bill>()
            // Rebuilds the bills still to pay, always skipping shopBillId. Each bill is added only
            // if no result has been recorded for it yet.
            if (billsResult.size < payBillsParams.bills.size) {
                payBillsParams.bills.forEach {
                    var addObjectToPay = true
                    if (it.id != shopBillId) {
                        billsResult.forEach { selectedBill ->
                            if(selectedBill.billId == it.id) {
                                addObjectToPay = false
                            }
                        }
                        if (addObjectToPay) {
                            listBill.add(
                                Bill(
                                    id = it.id,
                                    billAmount = it.billAmount
                                )
                            )
                        }
                    }
                }
            }
            listBill.takeIf { it.isNotEmpty() }?.let {
                payBills(payBillsParams = payBillsParams, listBill)
            } ?: kotlin.run {
                _paymentResultEvent.emit(MassPayPaymentResult.Success(billsResult, false) to false)
            }
        }
    }

    /**
     * The choice rests only on googlePayEnabled, and payBills asks it twice, once per credential.
     */
    fun getPaymentMethod(payBillsParams: PayBillsParams) =
        if (payBillsParams.googlePayEnabled) {
            PaymentMethod.GPay
        } else PaymentMethod.Token

    /**
     * Uses viewModelScope and shows Option2Loading until the token request is answered.
     */
    fun onGPayButtonClicked() =
        viewModelScope.launch {
            _viewState.value = ViewState.Option2Loading
            _getGPayToken.emit(Unit)
        }

    fun payByGoogle(payBillsParams: PayBillsParams, googlePayPaymentData: String) {
        // Decodes the Google Pay payment-data JSON and keeps
        // paymentMethodData.tokenizationData.token; malformed JSON throws in the caller before any
        // payment starts.
        googlePayToken = json.decodeFromString<GPayTokenResponse>(googlePayPaymentData).paymentMethodData.tokenizationData.token
        onPayBillsButtonClicked(payBillsParams)
    }

    /**
     * Uses the fixed code 2008 for an empty Google Pay token and posts the error route without
     * emitting a result.
     */
    fun onGPayTokenError() {
        error = SdkException(
            code = 2008L,
            message = "GooglePay token can not be empty.",
        )
        _destination.postValue("mass_pay_error_route")
    }
}
