/*
 * Runs the checkout screen for one Order taken from the launch intent. It loads the user and then
 * the saved cards through PaymentViewModel, and pays in one of three ways through VelvetecHelper:
 * by saved card token, by entering a new card, or by Google Pay. Each SDK launch carries its own
 * request code, and onActivityResult sends each one to showSuccess, sendPaymentError or saveCard.
 * The methods share state in order, cards, selectedCard, userInfo, activityResult and
 * shouldShowCardFrame, and updateLayoutState reads these to decide what is visible. A receipt
 * download goes from requestReceiptUrl to checkPermissionAndDownload and then to downloadReceipt,
 * and tmpReceiptDownloadUrl carries the URL across the permission prompt.
 */
package ua.com.brisavel.app.ui.payment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velvetec.ecomsdk.data.Bill
import java.util.Date
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ActivityPaymentBinding
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.CreditCardCompact
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.PaymentErrorLog
import ua.com.brisavel.app.model.PaymentErrorRequestBody
import ua.com.brisavel.app.model.enums.CreditCardType
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.utils.asTitle
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.velvetec.GooglePayHelper
import ua.com.brisavel.app.velvetec.VelvetecHelper
import ua.com.brisavel.app.velvetec.data.UserInfo
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.ui.payment.cards.BottomDialogSavedCards
import ua.com.brisavel.app.ui.payment.cards.adapter.AddCardItem
import ua.com.brisavel.app.ui.payment.cards.adapter.CardItem
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.toDateFormat
import ua.com.brisavel.app.ui.utils.toMoneyFormat
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * The close and continue buttons both return activityResult. It starts as RESULT_CANCELED,
 * showSuccess sets it to RESULT_OK and sendPaymentError sets it back to RESULT_CANCELED, so the
 * caller sees the outcome of the latest payment attempt.
 */
class PaymentActivity : BaseActivity() {

    companion object {

        /**
         * The extra key that the private startForPayment writes the Order under and that onCreate
         * reads it back from.
         */
        private const val EX_ORDER = "ex_order"

        /**
         * The payee id passed to each of the four VelvetecHelper params builders in this class.
         */
        private const val VELVETEC_PAYEE_ID = "YOUR_VELVETEC_PAYEE_ID"

        /**
         * Each request code tags one SDK launch so onActivityResult can tell which flow returned;
         * token payment and Google Pay share one branch there.
         */
        private const val REQUEST_CODE_CARD_PAYMENT = 1610
        private const val REQUEST_CODE_CARD_TOKEN_PAYMENT = 1611
        private const val REQUEST_CODE_G_PAY = 1612
        private const val REQUEST_CODE_SAVE_CARD = 1613
        /**
         * Sent with requestPermissions and matched again in onRequestPermissionsResult.
         */
        private const val WRITE_EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE = 9

        /**
         * requireContext throws if the fragment is not attached to a context at the time of the
         * call.
         */
        fun startForPayment(
            parent: Fragment,
            order: Order,
            launcher: ActivityResultLauncher<Intent>
        ) {
            startForPayment(parent.requireContext(), order, launcher)
        }

        fun startForPayment(
            activity: Activity,
            order: Order,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // The cast to Context picks the private overload below instead of calling this same
            // overload again.
            startForPayment(activity as Context, order, launcher)
        }

        private fun startForPayment(
            context: Context,
            order: Order,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, PaymentActivity::class.java).apply {
                putExtra(EX_ORDER, order)
            }
            // The launch goes through the caller's launcher, so the caller's callback receives the
            // result set by setResult in this activity.
            launcher.launch(intent)
        }

    }

    /**
     * Read only by updateLayoutState. LOADING_RECEIPT keeps the success layout on screen while a
     * spinner replaces the save receipt label.
     */
    enum class LayoutState {
        LOADING,
        EMPTY,
        NORMAL,
        SUCCESS,
        LOADING_RECEIPT
    }

    private lateinit var viewModel: PaymentViewModel
    private lateinit var mBinding: ActivityPaymentBinding

    /**
     * Null only when the extra was missing. In that case onCreate returns before initUi, and the
     * later order!! calls depend on that early return.
     */
    private var order: Order? = null
    /**
     * onCardsReceived fills this list and reloadData clears it. The same list is handed to
     * BottomDialogSavedCards, and showCardsDialog rewrites its default flags first.
     */
    private val cards: MutableList<CreditCard> = mutableListOf()
    /**
     * If this is non-null, the pay button charges this card's token; if it is null, the pay button
     * opens full card entry.
     */
    private var selectedCard: CreditCard? = null
    /**
     * loadUser sets this before loadData runs. All three pay methods read it with !!, so they
     * depend on the user having loaded.
     */
    private var userInfo: UserInfo? = null
    /**
     * Holds the receipt URL while the permission prompt is showing, so onRequestPermissionsResult
     * can start the download afterwards.
     */
    private var tmpReceiptDownloadUrl: String? = null

    private var isGooglePayAvailable: Boolean = false
    private var activityResult: Int = RESULT_CANCELED
    /**
     * Set to false when the server returns no cards, which hides the card frame even in the NORMAL
     * state.
     */
    private var shouldShowCardFrame: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        viewModel = ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)

        // A missing or wrong-typed extra shows an error and returns, so neither initUi nor the
        // user and card loading run.
        order = (intent.extras?.get(EX_ORDER) as? Order) ?: run {
            ActivityUtils.showError(
                this,
                RuntimeException("Can not get order details from extras")
            )
            return
        }

        initUi()

        // Cards are loaded only after the user loads, so userInfo is already set when the NORMAL
        // layout first appears.
        loadUser {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after the early return in onCreate; the null check below
        // covers that case.
        setupTitleAndDescription()
    }

    private fun initUi() {
        mBinding.closeButton.setDebouncedOnClickListener {
            setResult(activityResult)
            finish()
        }

        mBinding.cardFrame.setDebouncedOnClickListener {
            showCardsDialog()
        }

        // init btn pay
        mBinding.btnPay.isActivated = true
        mBinding.btnPay.setDebouncedOnClickListener {
            proceedWithCardPayment()
        }

        // set payment sum
        mBinding.sum.text = "${(order!!.toCalculated().paymentSum ?: -1.0).toMoneyFormat()} ₴"

        // GooglePayHelper reports availability through this callback, and initGooglePayButton then
        // sets the button's visibility and listener.
        GooglePayHelper.possiblyShowGooglePayButton(this) { showButton ->
            initGooglePayButton(showButton)
        }

        // init success state
        mBinding.layoutSuccess.btnContinue.isActivated = true
        mBinding.layoutSuccess.btnContinue.setDebouncedOnClickListener {
            if (mBinding.layoutSuccess.btnContinue.isActivated) {
                continueShopping()
            }
        }

        mBinding.layoutSuccess.btnSaveReceipt.setDebouncedOnClickListener {
            // The try catches the RuntimeException that requestReceiptUrl throws synchronously
            // when the order has no receipt number.
            try {
                requestReceiptUrl { url -> checkPermissionAndDownload(url) }
            } catch (e: Exception) {
                Log.e(logTag, "Error occurred", e)
                ActivityUtils.showError(this, e)
            }
        }
    }

    private fun setupTitleAndDescription() {
        if (order == null) return
        val orderShipmentType = order?.shipmentType
        // Matches the order's shipmentType string against each enum's serialName. A null or
        // unknown value falls back to DELIVERY, so it never matches the preorder branch.
        val shipmentType = ShipmentType.values().firstOrNull {
            it.serialName == orderShipmentType
        } ?: ShipmentType.DELIVERY

        // Only the two preorder types replace the title and show the description; every other type
        // keeps the layout's title and hides the description.
        when (shipmentType) {
            ShipmentType.PREORDER_PICKUP, ShipmentType.PREORDER_DELIVERY -> {
                mBinding.title.text = getString(R.string.preorder_payment_title)
                mBinding.description.text = getString(R.string.preorder_payment_description)
                mBinding.description.isVisible = true
            }

            else -> mBinding.description.isGone = true
        }
    }

    private fun loadUser(onNext: () -> Unit) {
        updateLayoutState(LayoutState.LOADING)

        // ResourceObserver takes a success lambda and an error lambda. A null user and a load
        // error both end in userError.
        viewModel.getUser().observe(this, ResourceObserver(
            { user ->
                if (user != null) {
                    userInfo = UserInfo(
                        phoneNumber = user.phone,
                        email = user.email
                    )

                    onNext.invoke()
                } else {
                    Log.e(logTag, "Error occurred. Can not load user")
                    userError()
                }
            },
            { t ->
                Log.e(logTag, "Error occurred. Can not load user", t)
                userError()
            }
        ))
    }

    // show error and finish activity
    private fun userError() {
        // The dialog cannot be cancelled, so its only exit is the button. That button finishes
        // without calling setResult, which leaves the activity's default RESULT_CANCELED.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.user_error))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.general_understand)) { _, _ ->
                finish()
            }
            .create()
            .show()
    }

    private fun reloadData() {
        // The card list must be cleared first because onCardsReceived appends with addAll; without
        // this, each reload would duplicate the cards.
        cards.clear()
        selectedCard = null

        loadData()
    }

    private fun loadData() {
        updateLayoutState(LayoutState.LOADING)

        viewModel.getCards().observe(this, ResourceObserver(
            { remoteCards ->
                if (remoteCards != null) {
                    onCardsReceived(remoteCards)
                } else {
                    // EMPTY hides the card frame whatever shouldShowCardFrame is, and it also
                    // hides the loading overlay.
                    updateLayoutState(LayoutState.EMPTY)
                    Log.e(logTag, "Received null instead of list with cards")
                    ActivityUtils.showError(this, RuntimeException("Received null instead of list with cards"))
                }
            },
            { error ->
                updateLayoutState(LayoutState.EMPTY)
                Log.e(logTag, "Error occurred. Can not load cards", error)
                // When the session needs a logout, the user is signed out and sent to login and no
                // error dialog is shown. This activity itself is not finished here.
                if (error is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(this)
                    return@ResourceObserver
                }
                ActivityUtils.showError(this, error)
            }
        ))
    }

    private fun onCardsReceived(remoteCards: List<CreditCard>) {
        cards.addAll(remoteCards)

        if (cards.isNotEmpty()) {
            // Picks the card the server marks as default, otherwise the first card. For example,
            // [A, B with default] selects B, and [A, B] with no default selects A.
            val defaultCard = cards.firstOrNull { card ->
                card.default
            }
            selectCard(defaultCard ?: cards.first())

            shouldShowCardFrame = true
            updateLayoutState(LayoutState.NORMAL)
        } else {
            // With no cards the screen still shows NORMAL, but the frame is hidden and
            // selectedCard stays null, so pay opens new card entry.
            shouldShowCardFrame = false
            updateLayoutState(LayoutState.NORMAL)
        }
    }

    /**
     * Called from the GooglePayHelper callback. A false value hides the button, and the click
     * listener is attached only when the value is true.
     */
    internal fun initGooglePayButton(showButton: Boolean) {
        isGooglePayAvailable = showButton

        mBinding.btnGooglePay.isVisible = isGooglePayAvailable
        if (isGooglePayAvailable) {
            mBinding.btnGooglePay.setDebouncedOnClickListener {
                try {
                    payWithGooglePay()
                } catch (e: RuntimeException) {
                    ActivityUtils.showError(this, e)
                    Log.e(logTag, "Error occurred", e)
                }
            }
        }

    }

    /**
     * A saved card goes down the token path and no card goes down the card entry path. Exceptions
     * thrown while the params are built, such as missing order fields, are caught here and shown.
     */
    private fun proceedWithCardPayment() {
        if (selectedCard != null) {
            try {
                payWithCardToken()
            } catch (ex: Exception) {
                Log.e(logTag, "Can not perform payment", ex)
                ActivityUtils.showError(this, ex)
            }
        } else {
            try {
                payWithCard()
            } catch (ex: Exception) {
                Log.e(logTag, "Can not perform payment", ex)
                ActivityUtils.showError(this, ex)
            }
        }
    }

    /**
     * Each required order field throws a RuntimeException when null, before the SDK is launched.
     * userInfo!! throws a NullPointerException, which is also a RuntimeException, so the listener
     * in initGooglePayButton catches all of these.
     */
    private fun payWithGooglePay() {
        VelvetecHelper.performTokenPaymentTransaction(
            activity = this,
            requestCode = REQUEST_CODE_G_PAY,
            params = VelvetecHelper.createGooglePayOnlyPaymentParams(
                payeeId = VELVETEC_PAYEE_ID,
                receiptNumber = order!!.receiptNumber ?: throw RuntimeException("Receipt number is null!"),
                orderNumber = order!!.number ?: throw RuntimeException("Order number is null!"),
                billAmount = order!!.toCalculated().paymentSum ?: throw RuntimeException("Order sum is null!"),
                userInfo = userInfo!!
            ),
            showReceiptScreen = false
        )
    }

    private fun payWithCardToken() {
        if (selectedCard == null) {
            ActivityUtils.showError(this, RuntimeException("Card is not selected"))
            return
        }
        // Sends the saved card's mask and token. The result comes back under
        // REQUEST_CODE_CARD_TOKEN_PAYMENT, where showSuccess runs without offering to save the
        // card.
        VelvetecHelper.performTokenPaymentTransaction(
            activity = this,
            requestCode = REQUEST_CODE_CARD_TOKEN_PAYMENT,
            params = VelvetecHelper.createCardTokenPaymentParams(
                payeeId = VELVETEC_PAYEE_ID,
                receiptNumber = order!!.receiptNumber ?: throw RuntimeException("Receipt number is null!"),
                orderNumber = order!!.number ?: throw RuntimeException("Order number is null!"),
                billAmount = order!!.toCalculated().paymentSum ?: throw RuntimeException("Order sum is null!"),
                cardMask = selectedCard!!.mask,
                token = selectedCard!!.token,
                userInfo = userInfo!!
            ),
            showReceiptScreen = false
        )
    }

    private fun payWithCard() {
        // Full card entry with no saved card. The result branch builds a CreditCardCompact from
        // the returned Bill and offers to save that card.
        VelvetecHelper.performCardPaymentTransaction(
            activity = this,
            requestCode = REQUEST_CODE_CARD_PAYMENT,
            params = VelvetecHelper.createCardPaymentParams(
                payeeId = VELVETEC_PAYEE_ID,
                receiptNumber = order!!.receiptNumber ?: throw RuntimeException("Receipt number is null!"),
                orderNumber = order!!.number ?: throw RuntimeException("Order number is null!"),
                billAmount = order!!.toCalculated().paymentSum ?: throw RuntimeException("Order sum is null!"),
                userInfo = userInfo!!
            )
        )
    }

    private fun addNewCard() {
        // Starts the SDK card binding flow. The Bill that comes back under REQUEST_CODE_SAVE_CARD
        // is passed to saveCard.
        VelvetecHelper.requestCardToken(
            activity = this,
            requestCode = REQUEST_CODE_SAVE_CARD,
            params = VelvetecHelper.createSaveCardParams(VELVETEC_PAYEE_ID)
        )
    }

    private fun saveCard(cardInfo: Bill) {
        logSaveCardEvent(cardInfo)

        // cardMask and token are asserted non-null. On success, reloadData fetches the cards again
        // so the new card appears and the default selection is worked out again.
        viewModel.saveCard(cardInfo.cardMask!!, cardInfo.token!!).observe(
            this,
            ResourceObserver(
                { response ->
                    if (response != null) {
                        reloadData()
                    } else {
                        Log.e(logTag, "Error occurred. Response is null")
                        ActivityUtils.showError(this, RuntimeException("Error occurred. Response for saveCard is null"))
                    }
                },
                { t ->
                    Log.e(logTag, "Error occurred. Can not save card", t)
                    if (t is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(this)
                        return@ResourceObserver
                    }
                    ActivityUtils.showError(this, t)
                }
            )
        )
    }

    private fun logSaveCardEvent(bill: Bill) {
    }

    private fun selectCard(card: CardItem) {
        // Matches the dialog item back to a CreditCard by its display title; if two cards share a
        // title, the first one wins. When nothing matches, the method only logs.
        val selectedCard = cards.firstOrNull { it.asTitle() == card.cardTitle }
        if (selectedCard != null) {
            selectCard(selectedCard)
        } else {
            Log.e(logTag, "Error occurred")
        }
    }

    private fun selectCard(card: CreditCard) {
        selectedCard = card

        // The when is an expression over CreditCardType with no else branch, so VISA and
        // MASTERCARD are the only values it has to cover.
        mBinding.cardIcon.setImageDrawable(ContextCompat.getDrawable(this, when (selectedCard!!.getType()) {
            CreditCardType.VISA -> R.drawable.ic_visa
            CreditCardType.MASTERCARD -> R.drawable.ic_mastercard
        }))
        mBinding.cardTitle.text = selectedCard!!.asTitle()
    }

    private fun requestReceiptUrl(callback: (String) -> Unit) {
        // Sets LOADING_RECEIPT before the request. A missing link or an error returns the layout
        // to SUCCESS, and a link goes on to the callback, where downloadReceipt or a denied
        // permission resets the layout to SUCCESS.
        updateLayoutState(LayoutState.LOADING_RECEIPT)
        val receiptNumber = order!!.receiptNumber ?: throw RuntimeException("Receipt number is null!")
        viewModel.requestReceiptUrl(
            receiptNumber = receiptNumber
        ).observe(this, ResourceObserver(
            { url ->
                if (url?.receiptLinkPdf != null) {
                    callback(url.receiptLinkPdf)
                } else {
                    updateLayoutState(LayoutState.SUCCESS)
                }
            },
            { t ->
                Log.e(logTag, "Error occurred. Can not request receipt", t)
                updateLayoutState(LayoutState.SUCCESS)
                // SUCCESS is restored before the logout check, so the spinner goes away on both
                // error paths.
                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(this)
                    return@ResourceObserver
                }
                ActivityUtils.showError(this, t)
            }
        ))
    }

    private fun checkWriteExternalStoragePermission(callback: () -> Unit) {
        // When the permission is granted, the callback runs at once. Otherwise the permission is
        // requested and the callback is dropped; the flow continues in onRequestPermissionsResult
        // through tmpReceiptDownloadUrl.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE
            )
        } else {
            callback.invoke()
        }
    }

    internal fun checkPermissionAndDownload(url: String) {
        // Stored before the permission check so the permission result path can read the URL back.
        tmpReceiptDownloadUrl = url

        checkWriteExternalStoragePermission {
            downloadReceipt(url)
        }
    }

    private fun downloadReceipt(url: String) {
        try {
            // A safe cast. If it yields null, enqueue is skipped below and no error is shown.
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val url = Uri.parse(url)
            val action = DownloadManager.Request(url)

            action.setTitle("Receipt ${order!!.number}")
            action.setDescription("Downloading receipt for order ${order!!.number}")
            action.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Saves to the public Downloads folder. For example, order number 123 with receipt R1
            // becomes receipt_123_R1.pdf.
            action.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "receipt_${order!!.number}_${order!!.receiptNumber}.pdf"
            )

            downloadManager?.enqueue(action)
        } catch (e: Exception) {
            Log.d(logTag, "Error occurred", e)
            ActivityUtils.showError(this, e)
        }
        // Runs after both the try and the catch, so the layout always leaves LOADING_RECEIPT once
        // a download is attempted.
        updateLayoutState(LayoutState.SUCCESS)
    }

    private fun showCardsDialog() {
        // Clears every default flag and then sets it on the first card equal to selectedCard, so
        // the dialog marks the current choice. This changes only the local list; the server
        // default is changed in showSuccess.
        if (selectedCard != null) {
            cards.forEach { it.default = false }
            cards.firstOrNull { it == selectedCard }?.default = true
        }
        // Tapping a CardItem switches the selected card, and tapping an AddCardItem starts the
        // card binding flow.
        BottomDialogSavedCards.newInstance(cards) { selectedItem ->
            when (selectedItem) {
                is CardItem -> selectCard(selectedItem)
                is AddCardItem -> addNewCard()
            }
        }.show(supportFragmentManager, "DLG_CREDIT_CARD")
    }

    private fun offerToSaveCard(card: CreditCardCompact) {
        // Yes saves the card through saveCardInBackground without reloading the list, and No only
        // dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.payment_save_card_dialog_message))
            .setPositiveButton(getString(R.string.payment_save_card_dialog_yes)) { _, _ ->
                viewModel.saveCardInBackground(card.mask, card.token)
            }
            .setNegativeButton(getString(R.string.payment_save_card_dialog_no), null)
            .setCancelable(true)
            .create()
            .show()
    }

    private fun continueShopping() {
        setResult(activityResult)
        finish()
    }

    /**
     * card is non-null only after a new card payment. The steps run in this order: set the
     * selected card as default on the server, lock continue, set the preorder texts, notify that
     * the order is paid, set RESULT_OK, show the success layout, then offer to save the card.
     */
    private fun showSuccess(card: CreditCardCompact? = null) {
        // set default card
        selectedCard?.let { viewModel.changeDefaultCard(it.id) }

        mBinding.layoutSuccess.btnContinue.isActivated = false

        val orderShipmentType = order?.shipmentType
        val shipmentType = ShipmentType.values().firstOrNull {
            it.serialName == orderShipmentType
        } ?: ShipmentType.DELIVERY

        // For other shipment types the success texts keep whatever the layout defines.
        if (shipmentType == ShipmentType.PREORDER_PICKUP || shipmentType == ShipmentType.PREORDER_DELIVERY) {
            mBinding.layoutSuccess.btnContinueText.text = getString(R.string.preorder_payment_continue_button)
            mBinding.layoutSuccess.successDescription.text = getString(R.string.preorder_payment_success_text)
        }

        // Both the success lambda and the error lambda activate continue again, so a failed
        // notification does not stop the user from leaving.
        order!!.number?.let { orderNumber ->
            viewModel.notifyOrderPaid(orderNumber).observe(
                this, ResourceObserver(
                { mBinding.layoutSuccess.btnContinue.isActivated = true },
                { t ->
                    Log.d(logTag, "Error occurred", t)
                    ActivityUtils.showDebugError(this, t)
                    mBinding.layoutSuccess.btnContinue.isActivated = true
                }
            ))
        }

        activityResult = RESULT_OK

        updateLayoutState(LayoutState.SUCCESS)
        card?.let { offerToSaveCard(it) }
    }

    private fun sendPaymentError(errorCode: Int?, errorMessage: String?) {
        // Resets the result, so a failed attempt after an earlier success in the same session
        // returns RESULT_CANCELED.
        activityResult = RESULT_CANCELED
        val orderReceipt = order!!.receiptNumber
        val text = "Payment error. Error code: $errorCode; error message: $errorMessage; order receipt: $orderReceipt"
        Log.d(logTag, "Error text: $text")
        val orderNumber = order!!.number ?: "UNDEFINED"
        // A null order number is sent as "UNDEFINED". The timestamp uses the pattern
        // yyyy-MM-dd'T'HH:mm:ss.
        viewModel.sendErrorToMw(PaymentErrorRequestBody(orderNumber, text, Date().toDateFormat("yyyy-MM-dd'T'HH:mm:ss")))
    }

    /**
     * Each call sets every affected view from the state alone. The loading overlay shows only in
     * LOADING, and the success layout shows in SUCCESS and LOADING_RECEIPT. The card frame hides
     * in EMPTY or when shouldShowCardFrame is false.
     */
    private fun updateLayoutState(state: LayoutState) {
        mBinding.layoutSuccess.btnSaveReceipt.isActivated = true
        mBinding.layoutLoading.isVisible = state == LayoutState.LOADING
        mBinding.layoutSuccess.root.isVisible = (state == LayoutState.SUCCESS) || (state == LayoutState.LOADING_RECEIPT)
        mBinding.cardFrame.isVisible = (state != LayoutState.EMPTY) && shouldShowCardFrame

        mBinding.layoutSuccess.btnSaveReceipt.isVisible = true
        // isInvisible keeps the label and icon taking up space while the progress bar replaces
        // them, so the save button does not change size.
        mBinding.layoutSuccess.btnSaveReceiptText.isInvisible = state == LayoutState.LOADING_RECEIPT
        mBinding.layoutSuccess.iconDownload.isInvisible = state == LayoutState.LOADING_RECEIPT
        mBinding.layoutSuccess.saveProgressBar.isVisible = state == LayoutState.LOADING_RECEIPT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch handles only RESULT_OK with data, or RESULT_CANCELED with an ERROR_CODE
        // extra. Any other combination, such as a cancel with no extras, leaves the screen
        // unchanged.
        when (requestCode) {
            REQUEST_CODE_CARD_PAYMENT -> {
                if (resultCode == Activity.RESULT_OK && data != null) { // Payment was performed!
                    // Reads the Bill from the "BILL" extra. If it is missing, an error is shown
                    // and showSuccess does not run, even though the SDK reported RESULT_OK.
                    val bill: Bill = (data.getSerializableExtra("BILL") as? Bill) ?: run {
                        Log.e(logTag, "Bill object is null")
                        ActivityUtils.showError(this, RuntimeException("Bill object is null"))
                        return
                    }
                    // A newly entered card is offered for saving, using the mask and token from
                    // the returned Bill.
                    showSuccess(
                        card = CreditCardCompact(
                            mask = bill.cardMask!!,
                            token = bill.token!!,
                            default = true
                        )
                    )
                } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("ERROR_CODE")) { // Payment fail
                    // The SDK puts the code as a Long; -1 appears only if it is missing.
                    val errorCode: Int? = data.getLongExtra("ERROR_CODE", -1).toInt()
                    val errorMessage: String? = data.getStringExtra("ERROR_MESSAGE")

                    sendPaymentError(errorCode, errorMessage)

                    Log.d(logTag, "Velvetec error: $errorMessage $errorCode")
                    sendDebugDataForPaymentError(errorCode, errorMessage)
                }
            }
            // Token and Google Pay results share one branch. The Bill is only checked for
            // presence, and showSuccess runs without a save offer.
            REQUEST_CODE_CARD_TOKEN_PAYMENT, REQUEST_CODE_G_PAY -> {
                if (resultCode == Activity.RESULT_OK && data != null) { // Payment was performed!
                    if ((data.getSerializableExtra("BILL") as? Bill) == null) {
                        Log.e(logTag, "Bill object is null")
                        ActivityUtils.showError(this, RuntimeException("Bill object is null"))
                        return
                    }
                    showSuccess()
                } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("ERROR_CODE")) { // Payment fail
                    // Reads the code as a Long and converts it to Int, the same way as in the card
                    // branch.
                    val errorCode: Int? = data.getLongExtra("ERROR_CODE", -1).toInt()
                    val errorMessage: String? = data.getStringExtra("ERROR_MESSAGE")

                    sendPaymentError(errorCode, errorMessage)

                    Log.d(logTag, "Velvetec error: $errorMessage $errorCode")
                    sendDebugDataForPaymentError(errorCode, errorMessage)
                }
            }
            // A failed card binding shows an error and sends debug data, but does not call
            // sendPaymentError, so activityResult stays unchanged.
            REQUEST_CODE_SAVE_CARD -> {
                if (resultCode == Activity.RESULT_OK && data != null) { // Bind card was performed!
                    val bill: Bill = data.getSerializableExtra("BILL") as? Bill ?: run {
                        Log.e(logTag, "Bill object is null")
                        ActivityUtils.showError(this, RuntimeException("Bill object is null"))
                        return
                    }

                    saveCard(bill)
                } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("ERROR_CODE")) { // Bind card fail
                    val errorCode: Int? = data.getLongExtra("ERROR_CODE", -1).toInt()
                    val errorMessage: String? = data.getStringExtra("ERROR_MESSAGE")

                    Log.d(logTag, "Velvetec error: $errorMessage $errorCode")
                    ActivityUtils.showError(this, RuntimeException("errorMessage: $errorMessage; errorCode: $errorCode"))
                    sendDebugDataForPaymentError(errorCode, errorMessage)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE -> {
                // Only one permission is requested, so only the first grant result is checked. A
                // denial or an empty result moves the layout from LOADING_RECEIPT back to SUCCESS.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tmpReceiptDownloadUrl?.let { downloadReceipt(it) }
                } else {
                    updateLayoutState(LayoutState.SUCCESS)
                }
            }
        }
    }

    /**
     * This report is separate from sendPaymentError. It adds the parameters VelvetecHelper logged
     * for its last call and an order summary built as PaymentErrorLog.
     */
    private fun sendDebugDataForPaymentError(errorCode: Int?, errorMessage: String?) {
        val lastSdkInputParams = VelvetecHelper.lastLoggedData()

        // Includes the parameters VelvetecHelper recorded for its last call, to link the failure
        // to the SDK input.
        val outputText = "[ANDROID] Payment error occurred. Velvetec error code: $errorCode; velvetec error message: $errorMessage; Input params SDK: [$lastSdkInputParams]"

        // The arguments are positional: order number, receipt number, phone, the literal "NONE",
        // then the order sum.
        val body = PaymentErrorLog(
            order!!.number,
            order!!.receiptNumber,
            order!!.phone,
            "NONE",
            order!!.sum
        )

        viewModel.sendDebugDataForPaymentError(outputText, body)
    }

}
