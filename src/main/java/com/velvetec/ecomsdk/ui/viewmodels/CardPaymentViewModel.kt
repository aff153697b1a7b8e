/*
 * Drives one payment or card-saving flow for the UI. Each public entry point stores the params,
 * card and payment method in shared fields, then either asks for the commission first or goes
 * straight to proceedPayment. getCommission either stops at a commission screen or goes on to
 * proceedPayment. proceedPayment gets a signature, sends the request for that payment method and
 * passes the response to handlePaymentResult, which ends in success, a 2D or 3D verification
 * screen, or an error. Button loading states reach the UI through three StateFlows, routes and
 * results through LiveData, and the host app through VelvetecSDK's payment callback. verify2dBill
 * only works after handlePaymentResult has filled verify2dData.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.api.ApiFactory
import com.velvetec.ecomsdk.api.interceptors.NoConnectivityException
import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.data.inner.CommissionScreenData
import com.velvetec.ecomsdk.data.inner.PaymentMethod
import com.velvetec.ecomsdk.data.inner.TokenPaymentDetails
import com.velvetec.ecomsdk.data.inner.Verify2dData
import com.velvetec.ecomsdk.data.inner.Verify3dData
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.data.request.AuthorizeCardBillsParams
import com.velvetec.ecomsdk.data.request.AuthorizeCardBillsRequest
import com.velvetec.ecomsdk.data.request.AuthorizeCardParams
import com.velvetec.ecomsdk.data.request.AuthorizeCardRequest
import com.velvetec.ecomsdk.data.request.GetCommissionRequest
import com.velvetec.ecomsdk.data.request.GetCommissionRequestParams
import com.velvetec.ecomsdk.data.request.GetSignatureRequest
import com.velvetec.ecomsdk.data.request.GetSignatureRequestParams
import com.velvetec.ecomsdk.data.request.Params
import com.velvetec.ecomsdk.data.request.PaySecuredShopBillByTokenRequest
import com.velvetec.ecomsdk.data.request.PayShopBillByGoogleRequest
import com.velvetec.ecomsdk.data.request.PayShopBillByTokenRequest
import com.velvetec.ecomsdk.data.request.PayShopBillRequest
import com.velvetec.ecomsdk.data.request.SendReceiptRequest
import com.velvetec.ecomsdk.data.request.SendReceiptRequestParams
import com.velvetec.ecomsdk.data.request.Verify2dCardRequest
import com.velvetec.ecomsdk.data.request.Verify2dGPayRequest
import com.velvetec.ecomsdk.data.response.ApiResponse
import com.velvetec.ecomsdk.data.response.GPayTokenResponse
import com.velvetec.ecomsdk.data.response.ReceiptResponse
import com.velvetec.ecomsdk.data.response.ShopBillResponse
import com.velvetec.ecomsdk.ui.components.util.created
import com.velvetec.ecomsdk.ui.components.util.need2dVerification
import com.velvetec.ecomsdk.ui.components.util.need3dVerification
import com.velvetec.ecomsdk.ui.components.util.isPayed
import com.velvetec.ecomsdk.util.addCharAtIndex
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.formatBillTime
import com.velvetec.ecomsdk.util.json
import com.velvetec.ecomsdk.util.logD
import com.velvetec.ecomsdk.util.SavedStateHandler
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.toCardBin
import com.velvetec.ecomsdk.util.toExpireDate
import com.velvetec.ecomsdk.util.toYesOrNo
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The SavedStateHandle is used only to back the delegated properties declared with
 * SavedStateHandler below.
 */
class CardPaymentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Loading state of the Privat button: Option3Loading while payByPrivat runs. It is set back to
     * Idle on completion and by both onTransactionError and onTransactionSucceed.
     */
    private val _viewStatePrivat = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewStatePrivat: StateFlow<ViewState> = _viewStatePrivat

    /**
     * Loading state of the main button: Option1Loading during card, token, save-card,
     * commission-confirm, 2D-verify and receipt requests.
     */
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Loading state of the Google Pay button: Option2Loading from onGPayButtonClicked and
     * onCommissionButtonClicked.
     */
    private val _gPayBtnState = MutableStateFlow<ViewState>(ViewState.Idle)
    val gPayBtnState: StateFlow<ViewState> = _gPayBtnState

    /**
     * Posted just before the 3D verification route, with true only when the payment method is
     * Privat.
     */
    private val _privatPay = MutableLiveData<Boolean>()
    /**
     * Route names posted here are "commission_screen", "need_2d_verification_screen",
     * "need_3d_verification_screen", "success_screen" and "error_screen".
     */
    private val _destination = MutableLiveData<String>()
    private val _paymentResult = MutableLiveData<PaymentResult>()
    private val _emailSent = MutableLiveData<Boolean>()

    /**
     * Set by every entry point except saveCardBills. Reading it before it is set throws
     * UninitializedPropertyAccessException, which is why handlePaymentResult checks isInitialized
     * before reading preAuth.
     */
    lateinit var paymentParams: BasePaymentParams
    /**
     * Set only by saveCardBills and read only in the SaveCardBills branch of proceedPayment.
     */
    private lateinit var cardBillsParams: SaveCardBillsParams
    /**
     * Filled only when the commission is nonzero, just before the route to the commission screen
     * is posted.
     */
    internal lateinit var screenData: CommissionScreenData
    /**
     * Set by onTransactionSucceed or by the successful branch of verify2dBill, before the success
     * route is posted.
     */
    lateinit var billSuccess: Bill
    /**
     * Set when a payment response asks for 2D verification. verify2dBill reads it, so calling
     * verify2dBill before such a response throws.
     */
    private lateinit var verify2dData: Verify2dData
    internal lateinit var verify3dData: Verify3dData
    /**
     * Lets callers check for 3D data before reading the lateinit field, which would otherwise
     * throw.
     */
    val isVerify3dDataInitialised: Boolean get() = ::verify3dData.isInitialized

    val privatPay: LiveData<Boolean> = _privatPay
    val destination: LiveData<String> = _destination
    val paymentResult: LiveData<PaymentResult> = _paymentResult
    val emailSent: LiveData<Boolean> = _emailSent

    /**
     * googlePayToken holds only the tokenization token taken from the Google Pay data; the
     * commission and Google Pay payment requests both use it.
     */
    private var googlePayToken by SavedStateHandler(savedStateHandle, "")
    /**
     * Token from TokenPaymentDetails, sent with both kinds of token payment request.
     */
    private var transferToken by SavedStateHandler(savedStateHandle, "")
    /**
     * Code sent in the 2D verification request by verify2dBill; that method itself never sets it.
     */
    var verificationCode by SavedStateHandler(savedStateHandle, "")
    /**
     * Card with three empty strings until an entry point sets one; clearCard puts this default
     * back.
     */
    private var velvetecCard by SavedStateHandler(savedStateHandle, VelvetecCard("", "", ""))
    private var paymentMethod by SavedStateHandler(savedStateHandle, PaymentMethod.Card)
    /**
     * Holds code -1 and an empty message until onTransactionError or onGPayTokenError replaces it.
     */
    var error = SdkException(-1.toLong(), "")

    /**
     * Decoding happens before any field is assigned, so malformed payment data throws to the
     * caller and leaves the earlier state unchanged. No loading state is set here; the button
     * state comes from onGPayButtonClicked.
     */
    fun payByGoogle(paymentParams: BasePaymentParams, googlePayPaymentData: String) {
        googlePayToken = json.decodeFromString<GPayTokenResponse>(googlePayPaymentData).paymentMethodData.tokenizationData.token
        paymentMethod = PaymentMethod.GPay
        this.paymentParams = paymentParams

        getCommission()
    }

    /**
     * Card payments always go through getCommission, which may stop at the commission screen
     * before any charge is sent.
     */
    fun payByCard(paymentParams: CardPaymentParams, card: VelvetecCard) {
        this.paymentParams = paymentParams
        velvetecCard = card
        paymentMethod = PaymentMethod.Card
        _viewState.value = ViewState.Option1Loading

        getCommission()
    }

    /**
     * Privat skips the commission step and goes straight to proceedPayment with the literal card
     * number "PRIV24" and empty other fields.
     */
    fun payByPrivat(paymentParams: BasePaymentParams) {
        this.paymentParams = paymentParams
        velvetecCard = VelvetecCard("PRIV24", "", "")
        paymentMethod = PaymentMethod.Privat
        _viewStatePrivat.value = ViewState.Option3Loading

        // A new CoroutineScope rather than viewModelScope, so clearing the ViewModel does not
        // cancel this work. invokeOnCompletion resets the Privat button whether the job ends
        // normally or by exception.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                proceedPayment()
            } catch (e: IOException) {
                // The prefix shows which entry point failed. When there is no message, the stack
                // trace text is used instead.
                val message = "payByPrivat/ proceedPayment ${if (e is NoConnectivityException) e.message else e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
            }
        }.invokeOnCompletion {
            _viewStatePrivat.value = ViewState.Idle
        }
    }

    /**
     * The amount and description of the params are replaced by the transfer amount and receiver
     * card number from the details, so the commission, signature and payment requests all use
     * these values.
     */
    internal fun payByToken(paymentParams: TokenPaymentParams, paymentDetails: TokenPaymentDetails) {
        velvetecCard = paymentDetails.senderCard
        transferToken = paymentDetails.token
        this.paymentParams = paymentParams.copy(
            newAmount = paymentDetails.amount,
            newDescription = paymentDetails.receiverCardNumber
        )
        paymentMethod = PaymentMethod.Token
        _viewState.value = ViewState.Option1Loading

        getCommission()
    }

    /**
     * Same flow as the TokenPaymentParams overload, but copy gets the amount and receiver card
     * number by position.
     */
    internal fun payByToken(tokenTransferParams: TokenTransferParams, paymentDetails: TokenPaymentDetails) {
        velvetecCard = paymentDetails.senderCard
        transferToken = paymentDetails.token
        this.paymentParams = tokenTransferParams.copy(
            paymentDetails.amount,
            paymentDetails.receiverCardNumber
        )
        paymentMethod = PaymentMethod.Token
        _viewState.value = ViewState.Option1Loading

        getCommission()
    }

    /**
     * Card saving skips the commission step. Unlike payByCard, the loading state is set inside the
     * coroutine and reset on completion.
     */
    fun saveCard(paymentParams: SaveCardParams, card: VelvetecCard) {
        this.paymentParams = paymentParams
        velvetecCard = card
        paymentMethod = PaymentMethod.SaveCard

        CoroutineScope(Dispatchers.IO).launch {

            _viewState.value = ViewState.Option1Loading

            try {
                proceedPayment()
            } catch (e: IOException) {
                val message = if (e is NoConnectivityException) e.message else "saveCard/ proceedPayment ${e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
            }
        }.invokeOnCompletion {
            _viewState.value = ViewState.Idle
        }
    }

    /**
     * Stores its params in cardBillsParams, not paymentParams, and never touches any button
     * loading state.
     */
    fun saveCardBills(cardBillsParams: SaveCardBillsParams, card: VelvetecCard) {
        this.cardBillsParams = cardBillsParams
        velvetecCard = card
        paymentMethod = PaymentMethod.SaveCardBills

        CoroutineScope(Dispatchers.IO).launch {

            try {
                proceedPayment()
            } catch (e: IOException) {
                val message = if (e is NoConnectivityException) e.message else "saveCardBills/ proceedPayment ${e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
            }
        }
    }

    /**
     * Google Pay sends an empty card BIN and the token parsed as a JSON element. Every other
     * method sends the BIN of the stored card number and null for the token.
     */
    private fun getCommissionRequest() = GetCommissionRequest(
        params = Params(
            GetCommissionRequestParams(
                payeeId = paymentParams.payeeId,
                cardBin = if (paymentMethod != PaymentMethod.GPay) velvetecCard.cardNumber.toCardBin() else "",
                billAmount = paymentParams.billAmount.toString(),
                currency = paymentParams.billCurrency,
                gPayToken = if (paymentMethod == PaymentMethod.GPay) JsonParser.parseString(googlePayToken) else null
            )
        )
    )

    /**
     * Unlike the commission request, billAmount here goes through formatAmount. proceedPayment
     * passes the same billTime to this request and to the payment request.
     */
    private fun getSignatureRequest(billTime: String) = GetSignatureRequest(
        params = Params(
            GetSignatureRequestParams(
                billTime = billTime,
                billNumber = paymentParams.billNumber,
                payeeId = paymentParams.payeeId,
                billAmount = paymentParams.billAmount.formatAmount()
            )
        )
    )

    /**
     * Failures are checked in order (HTTP status, missing body, API error object), and each one
     * ends the job after onTransactionError. If the body has neither error nor result, the
     * coroutine ends with nothing posted and the loading states unchanged.
     */
    private fun getCommission() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val commissionResponse = ApiFactory().commissionApi.getCommission(getCommissionRequest())

                if (!commissionResponse.isSuccessful) {
                    logD("VelvetecSDK", "ERROR RESPONSE code = " + commissionResponse.code() + ", errorBody = " + commissionResponse.errorBody())

                    onTransactionError(
                        SdkException(
                            commissionResponse.code().toLong(),
                            "commissionResponse/ ${commissionResponse.message() ?: commissionResponse.errorBody().toString()}"
                        )
                    )

                    return@launch
                }
                logD("VelvetecSDK", "= = = = = commissionResponse isSuccessful = = = = =")

                val apiResponse = commissionResponse.body()

                if (apiResponse == null) {
                    logD("VelvetecSDK", "ERROR RESPONSE code = 000, message = no COMMISSION response body")

                    onTransactionError(SdkException(message = "no COMMISSION response body"))
                    return@launch
                }

                if (apiResponse.error != null) {
                    logD("VelvetecSDK", "ERROR RESPONSE code = " + apiResponse.error.code + ", message = " + apiResponse.error.message)

                    onTransactionError(
                        SdkException(
                            apiResponse.error.code,
                            apiResponse.error.message
                        )
                    )
                    return@launch
                }

                apiResponse.result?.also {
                    logD("VelvetecSDK", "RESULT RESPONSE billAmountUAH = " + it.billAmountUAH + ", commissionUAH = " + it.commissionUAH)

                    // Only an exact 0.0 commission goes straight to payment. For example,
                    // commissionUAH 12.5 leads to the commission screen showing billAmountUAH and
                    // 12.5, and the payment then waits for onCommissionButtonClicked.
                    if (it.commissionUAH != 0.0) {
                        screenData = CommissionScreenData(
                            billNumber = paymentParams.billNumber,
                            cardNumber = velvetecCard.cardNumber,
                            billAmount = it.billAmountUAH,
                            commission = it.commissionUAH,
                            currency = paymentParams.billCurrency
                        )
                        logD("VelvetecSDK", "ppp01")

                        // Both buttons are released because the flow now waits for the user on the
                        // commission screen.
                        _viewState.value = ViewState.Idle
                        _gPayBtnState.value = ViewState.Idle

                        // postValue because this runs on an IO thread; the StateFlow assignments
                        // above can be made from any thread.
                        _destination.postValue("commission_screen")
                    } else {
                        // A separate catch here gives connection failures during payment a
                        // different message prefix from those during the commission call.
                        try {
                            proceedPayment()
                        } catch (e: IOException) {
                            val message = "getCommission/ proceedPayment ${if (e is NoConnectivityException) e.message else e.message ?: e.stackTraceToString()}"
                            onTransactionError(SdkException(message = message))
                        }
                    }
                }
            } catch (e: IOException) {
                // Catches IOException from the commission call itself, including the
                // NoConnectivityException case, whose own message is used unchanged.
                val message = if (e is NoConnectivityException) e.message else "commissionResponse/ ${e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
            }
        }
    }

    /**
     * Continues the flow paused at the commission screen. Both the main and Google Pay buttons
     * show loading, since either kind of payment can reach this point.
     */
    fun onCommissionButtonClicked() {
        CoroutineScope(Dispatchers.IO).launch {
            _viewState.value = ViewState.Option1Loading
            _gPayBtnState.value = ViewState.Option2Loading
            try {
                proceedPayment()
            } catch (e: IOException) {
                val message = if (e is NoConnectivityException) e.message else "onCommissionButtonClicked/ proceedPayment ${e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
            }
        }.invokeOnCompletion {
            _viewState.value = ViewState.Idle
            _gPayBtnState.value = ViewState.Idle
        }
    }

    /**
     * Only IOException is caught in this method, so other exceptions go up to the calling
     * coroutine.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun proceedPayment() {
        // billTime is computed once so that the signature request and the payment request carry
        // the same string.
        val billTime = Calendar.getInstance().time.formatBillTime()

        // The SaveCardBills request carries no signature, so its signature call is skipped and an
        // empty string is logged instead.
        val signature = if (paymentMethod == PaymentMethod.SaveCardBills) {
            ""
        } else {
            val signatureResponse = getSignature(getSignatureRequest(billTime))
            // The signature is the string form of the response result, taken without checking the
            // response status.
            signatureResponse.body()?.result.toString()
        }

        logD("VelvetecSDK", "RESULT RESPONSE signature = $signature")

        try {
            // Every branch yields the same Response type, so a single handlePaymentResult call
            // covers all methods.
            val shopBillResponse = when (paymentMethod) {
                PaymentMethod.Token -> payByToken(signature, billTime)
                PaymentMethod.SaveCard -> saveCard(billTime, signature)
                PaymentMethod.SaveCardBills -> saveCardBills()
                PaymentMethod.GPay -> payShopBillByGoogle(getGPayShopBillRequest(signature, billTime))
                // Card and Privat failures are reported with their own message and return early,
                // so handlePaymentResult is never reached for them.
                PaymentMethod.Card, PaymentMethod.Privat -> {
                    try {
                        payShopBill(getPayShopBillRequest(signature, billTime))
                    } catch (e: IOException) {
                        onTransactionError(
                            SdkException(message = "PaymentMethod.Card ->payShopBill/ ${e.message}")
                        )
                        return
                    }
                }
            }

            handlePaymentResult(shopBillResponse)
        } catch (e: IOException) {
            val message = if (e is NoConnectivityException) e.message else "proceedPayment/ ${e.message ?: e.stackTraceToString()}"
            onTransactionError(SdkException(message = message))
        }
    }

    /**
     * Both endpoints get requests built from the same billTime, card, token, params and signature;
     * only the service method differs.
     */
    private suspend fun payByToken(signature: String, billTime: String): Response<ApiResponse<ShopBillResponse>> {
        // A card carrying this cvv2 marker goes through the secured token payment
        return if (velvetecCard.cvv2 != "ff°") {
            ApiFactory().shopBillApi.payShopBillByToken(
                PayShopBillByTokenRequest(
                    billTime = billTime,
                    velvetecCard = velvetecCard,
                    token = transferToken,
                    params = paymentParams,
                    signature = signature
                )
            )
        } else {
            ApiFactory().shopBillApi.paySecuredShopBillByToken(
                PaySecuredShopBillByTokenRequest(
                    billTime = billTime,
                    velvetecCard = velvetecCard,
                    token = transferToken,
                    params = paymentParams,
                    signature = signature
                )
            )
        }
    }

    /**
     * Built only from cardBillsParams and the stored card, with no billTime or signature. The
     * expiry date gets a '/' inserted at index 2 here, whereas saveCard formats it with
     * toExpireDate.
     */
    private suspend fun saveCardBills(): Response<ApiResponse<ShopBillResponse>> {
        val cardNumber = velvetecCard.cardNumber
        val cardExpDate = velvetecCard.expirationDate
        return ApiFactory().authorizeCardApi.authorizeCardBills(
            AuthorizeCardBillsRequest(
                params = Params(
                    AuthorizeCardBillsParams(
                        lang = cardBillsParams.lang,
                        payeeId = cardBillsParams.payeeId,
                        cardNumber = cardNumber,
                        expirationDate = cardExpDate.addCharAtIndex(index = 2, char = '/'),
                        cvv2 = velvetecCard.cvv2,
                        attribute1 = cardBillsParams.attribute1,
                        contractNumber = cardBillsParams.contractNumber,
                        billNumber = cardBillsParams.billNumber
                    )
                )
            )
        )
    }

    /**
     * A missing description or bill number is sent as an empty string, and accountId is always
     * sent as null.
     */
    private suspend fun saveCard(billTime: String, signature: String): Response<ApiResponse<ShopBillResponse>> {
        return ApiFactory().authorizeCardApi.authorizeCard(
            AuthorizeCardRequest(
                params = Params(
                    AuthorizeCardParams(
                        payeeId = paymentParams.payeeId,
                        cardNumber = velvetecCard.cardNumber,
                        expirationDate = velvetecCard.expirationDate.toExpireDate(),
                        accountId = null,
                        cvv2 = velvetecCard.cvv2,
                        contractNumber = (paymentParams.description ?: ""),
                        billNumber = (paymentParams.billNumber ?: ""),
                        billTime = billTime,
                        signature = signature,
                        recipientEmail = paymentParams.emailAddress,
                    )
                )
            )
        )
    }

    /**
     * The when branches are tried in order and the first match wins, so a bill that counts as paid
     * never reaches the 2D or 3D checks. A bill needing 3D verification but with no actionMPI
     * falls through to the created check and then to the WrongPaymentResponse error. A successful
     * response with no result and no error object posts nothing.
     */
    private fun handlePaymentResult(shopBillResponse: Response<ApiResponse<ShopBillResponse>>) {
        logD("VelvetecSDK", "handlePaymentResult")

        if (shopBillResponse.isSuccessful) {
            val shopBill = shopBillResponse.body()?.result
            if (shopBill != null) {
                logD("VelvetecSDK", shopBill.toString())

                val bill = Bill(shopBill)

                when {
                    shopBill.isPayed -> {
                        logD("VelvetecSDK", "handlePaymentResult isPayed get paymentParams")
                        onTransactionSucceed(bill)
                    }

                    shopBill.need2dVerification -> {
                        logD("VelvetecSDK", "handlePaymentResult need2dVerification get paymentParams")

                        // With no paymentParams set (the save-card-bills path), the preauth flag
                        // is built from false.
                        verify2dData = Verify2dData(
                            bill = bill,
                            md = shopBill.md ?: "",
                            errorCode = shopBill.errorCode,
                            preauthFlag = if (::paymentParams.isInitialized) paymentParams.preAuth.toYesOrNo() else false.toYesOrNo()
                        )

                        // The code screen's confirm button waits on the view state
                        idle()
                        _destination.postValue("need_2d_verification_screen")
                    }

                    // The actionMPI check ensures Verify3dData always gets a non-null action URL
                    // value.
                    shopBill.need3dVerification && shopBill.actionMPI != null -> {
                        logD("VelvetecSDK", "handlePaymentResult need3dVerification get paymentParams")
                        verify3dData = Verify3dData(shopBill.actionMPI, shopBill.postData, bill)
                        // privatPay is posted before the route so that the 3D screen can read
                        // which method started the flow.
                        _privatPay.postValue(paymentMethod == PaymentMethod.Privat)
                        _destination.postValue("need_3d_verification_screen")
                    }

                    // A bill in the created state is reported as success, just like a paid one.
                    shopBill.created -> {
                        logD("VelvetecSDK", "handlePaymentResult ho-ho-ho")
                        onTransactionSucceed(bill)
                    }

                    else -> {
                        logD("VelvetecSDK", "handlePaymentResult else")
                        onTransactionError(SdkException.WrongPaymentResponse)
                    }
                }
            } else {
                // An error object in the body is reported with its own code and message; nothing
                // is posted if the body or its error is null.
                shopBillResponse.body()?.error?.let {
                    logD("VelvetecSDK", "shopBillResponse.body()?.error")
                    logD("VelvetecSDK", "Error " + it.message)

                    onTransactionError(
                        SdkException(
                            code = it.code,
                            message = it.message
                        )
                    )
                }
            }
        } else {
            logD(
                "VelvetecSDK",
                "handlePaymentResult/ERROR RESPONSE code = " + shopBillResponse.code() + ", errorBody = " + shopBillResponse.errorBody()
            )
            // HTTP failures use the status code as the error code, with the message text or the
            // error body's string form.
            onTransactionError(
                SdkException(
                    code = shopBillResponse.code().toLong(),
                    message = "PaymentResult ${shopBillResponse.message() ?: shopBillResponse.errorBody().toString()}"
                )
            )
        }
    }

    /**
     * Card and Privat payments both use this builder with the stored card; for Privat that is the
     * "PRIV24" card set by payByPrivat.
     */
    private fun getPayShopBillRequest(signature: String, billTime: String) = PayShopBillRequest(
        billTime = billTime,
        params = paymentParams,
        card = velvetecCard,
        signature = signature
    )

    /**
     * Sends the stored Google Pay token instead of card data.
     */
    private fun getGPayShopBillRequest(signature: String, billTime: String) = PayShopBillByGoogleRequest(
        billTime = billTime,
        params = paymentParams,
        gPayToken = googlePayToken,
        signature = signature
    )

    private suspend fun getSignature(getSignatureRequest: GetSignatureRequest): Response<ApiResponse<String>> {
        return ApiFactory().signatureApi.getSignature(getSignatureRequest)
    }

    private suspend fun payShopBillByGoogle(payShopBillByGoogleRequest: PayShopBillByGoogleRequest): Response<ApiResponse<ShopBillResponse>> {
        return ApiFactory().shopBillApi.payShopBillByGoogle(payShopBillByGoogleRequest)
    }

    private suspend fun payShopBill(payShopBillRequest: PayShopBillRequest): Response<ApiResponse<ShopBillResponse>> {
        return ApiFactory().shopBillApi.payShopBill(payShopBillRequest)
    }

    /**
     * runCatching catches every exception, not only IOException, and reports it as false on
     * emailSent. No error route is posted for a failed receipt.
     */
    fun sendReceiptByEmail(id: String, email: String) {
        _viewState.value = ViewState.Option1Loading

        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                sendReceipt(id, email)
            }.onSuccess {
                // On success, emailSent gets the result flag from the receipt response.
                _emailSent.postValue(it.result)
            }.onFailure {
                _emailSent.postValue(false)
            }
        }.invokeOnCompletion {
            _viewState.value = ViewState.Idle
        }
    }

    private suspend fun sendReceipt(id: String, email: String): ReceiptResponse {
        return ApiFactory().sendReceiptApi.sendReceipt(
            SendReceiptRequest(
                params = Params(
                    SendReceiptRequestParams(
                        id = id,
                        email = email
                    )
                )
            )
        )
    }

    /**
     * Google Pay flows use the GPay verify endpoint. All other methods use the card endpoint,
     * whose request also carries the stored card.
     */
    fun verify2dBill() {
        _viewState.value = ViewState.Option1Loading

        CoroutineScope(Dispatchers.IO).launch {
            // On a connection failure the error is reported and the job returns;
            // invokeOnCompletion still resets the main button.
            val response = try {
                if (paymentMethod == PaymentMethod.GPay) {
                    ApiFactory().shopBillVerifyApi.verify2dGPAY(
                        Verify2dGPayRequest(
                            verificationCode = verificationCode,
                            verify2dData = verify2dData
                        )
                    )
                } else {
                    ApiFactory().shopBillVerifyApi.verify2dCard(
                        Verify2dCardRequest(
                            verificationCode = verificationCode,
                            card = velvetecCard,
                            verify2dData = verify2dData
                        )
                    )
                }
            } catch (e: IOException) {
                val message = if (e is NoConnectivityException) e.message else "verify2dBill/ ${e.message ?: e.stackTraceToString()}"
                onTransactionError(SdkException(message = message))
                return@launch
            }

            if (response.isSuccessful) {
                response.body()?.also {
                    when {
                        it.error != null -> {
                            logD("VelvetecSDK", "ERROR RESPONSE verify2dBill code = " + it.error.code + ", message = " + it.error.message)
                            onTransactionError(SdkException(it.error.code, "verify2dBill/ ${it.error.message}"))
                        }

                        it.result != null -> {
                            logD("VelvetecSDK", "RESULT RESPONSE verify2dBill " + it.result)
                            val result = it.result

                            // Only the statuses "PAYED" and "PREAUTH" count as verified. The bill
                            // held in verify2dData is updated in place with the status, receipt
                            // URL and token before it becomes billSuccess. Any other status is
                            // reported as error 2023.
                            if (setOf("PAYED", "PREAUTH").contains(result.status)) {
                                verify2dData.bill.apply {
                                    status = result.status
                                    receiptUrl = result.pdfUrl
                                    token = result.token
                                }
                                billSuccess = verify2dData.bill
                                val isGPay = paymentMethod == PaymentMethod.GPay
                                // This success path notifies the callback and posts the result,
                                // like onTransactionSucceed.
                                VelvetecSDK.getPaymentCallback()?.paymentSuccess(billSuccess, isGPay)
                                _paymentResult.postValue(PaymentResult.Success(billSuccess, isGPay))
                                _destination.postValue("success_screen")
                            } else {
                                onTransactionError(SdkException(code = 2023L, message = "Card verification error."))
                            }
                        }
                    }
                } ?: run {
                    logD("VelvetecSDK", "ERROR RESPONSE code = 000, message = no COMMISSION response body")
                    onTransactionError(SdkException(message = "no verify2dBill response body"))
                }
            } else {
                logD("VelvetecSDK", "ERROR RESPONSE code = " + response.code() + ", errorBody = " + response.errorBody())
                // A non-2xx reply is reported with the HTTP status as the error code.
                onTransactionError(
                    SdkException(
                        response.code().toLong(),
                        "verify2dBill/ ${response.message() ?: response.errorBody().toString()}"
                    )
                )
            }
        }.invokeOnCompletion {
            logD("VelvetecSDK", "ppp04")
            _viewState.value = ViewState.Idle
        }
    }

    /**
     * Public entry for screens to report an error through the same path as transaction failures.
     */
    fun onError(err: SdkException) {
        onTransactionError(err)
    }

    /**
     * The host callback gets the code and the message, with a null message sent as an empty
     * string. Then the failure result is posted, all three buttons are reset and the error screen
     * route is posted.
     */
    fun onTransactionError(err: SdkException) {
        error = err
        logD("VelvetecSDK", "onTransactionError")
        VelvetecSDK.getPaymentCallback()?.paymentError(error.code, error.message.orEmpty())
        _paymentResult.postValue(PaymentResult.Failure(error))
        _viewState.value = ViewState.Idle
        _gPayBtnState.value = ViewState.Idle
        _viewStatePrivat.value = ViewState.Idle
        _destination.postValue("error_screen")
    }

    /**
     * Records the bill and reports success to the callback and to paymentResult, flagging whether
     * Google Pay was used. It then resets all three buttons and posts the success route.
     */
    fun onTransactionSucceed(bill: Bill) {
        billSuccess = bill
        val isGPay = paymentMethod == PaymentMethod.GPay
        VelvetecSDK.getPaymentCallback()?.paymentSuccess(billSuccess, isGPay)
        _paymentResult.postValue(PaymentResult.Success(billSuccess, isGPay))
        _viewState.value = ViewState.Idle
        _viewStatePrivat.value = ViewState.Idle
        _gPayBtnState.value = ViewState.Idle
        _destination.postValue("success_screen")
    }

    /**
     * Only records error 2008 and releases the Google Pay button. It does not call the callback,
     * post a result or navigate, so another call must surface the error.
     */
    fun onGPayTokenError() {
        error = SdkException(code = 2008L, message = "GooglePay token can not be empty.")
        _gPayBtnState.value = ViewState.Idle
    }

    /**
     * Resets the main and Google Pay buttons but leaves the Privat button state unchanged.
     */
    fun idle() {
        _viewState.value = ViewState.Idle
        _gPayBtnState.value = ViewState.Idle
    }

    /**
     * Marks the Google Pay button as loading. payByGoogle itself sets no loading state.
     */
    fun onGPayButtonClicked() {
        _gPayBtnState.value = ViewState.Option2Loading
    }

    /**
     * Puts back the empty default card, so a later getCommissionRequest or payment would use empty
     * card fields.
     */
    fun clearCard() {
        velvetecCard = VelvetecCard("", "", "")
    }
}
