/*
 * Holds the state of a receipt details screen and turns a stored Receipt into the flat list of
 * rows the screen's adapter shows. A receipt comes in through putReceipt and is copied into the
 * LiveData State. State.toUiList then builds info rows, an optional digital-receipt row, product
 * rows framed by section dividers, and a totals row with discounts. Clicks on a product or on the
 * receipt are logged through the reporter and turned into one-time commands. These are queued on a
 * processor and run against the fragment registered via observeCommands.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.model.utils.asReceiptProductItem
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.BaseReceiptDetailsItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsInfoItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsReceiptItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsTotalItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDiscountItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptProductItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptSectionDividerItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.common.Reporter

class ReceiptDetailsViewModel @Inject constructor(
    private var mReporter: Reporter
) : ViewModel() {

    /**
     * Tag passed with every reporter userAction call made by this view model.
     */
    private val logTag = logTag()

    /**
     * Represents View state
     */
    data class State(
        val receipt: Receipt? = null,
        val isLoading: Boolean = false
    ) {

        fun receiptNumber(): String? = receipt?.receiptNumber

        // Builds rows in display order: payment info, date, optional receipt link, divider,
        // products, divider, totals; a null receipt yields an empty list.
        fun toUiList(): List<BaseReceiptDetailsItem> {
            val items = mutableListOf<BaseReceiptDetailsItem>()
            if (receipt == null) return items

            // A missing payment title shows as "...", and a missing final price is formatted as
            // 0.0 rather than hidden.
            val paymentTypeTitle = receipt.paymentTypeTitle ?: "..."
            val receiptTotal = receipt.finalPrice ?: 0.0
            val receiptTotalFormatted = receiptTotal.toMoneyFormatSpannable()
            items.add(
                ReceiptDetailsInfoItem(
                    title = R.string.cabinet_receipt_payment_type_title,
                    description = paymentTypeTitle,
                    additionalDescription = receiptTotalFormatted,
                    showDivider = true
                )
            )

            val receiptDate = receipt.date
            // Parsing and formatting are chained so that any parse failure (null) falls back to
            // "..."; formatDate catches its own failures and also returns "...".
            val receiptDateFormatted: String = receiptDate
                ?.let { parseDate(it) }
                ?.let { formatDate(it) }
                ?: "..."
            val receiptUrl = receipt.receiptUrl
            // The divider under the date row is drawn only when a non-empty receipt URL exists,
            // which is exactly when the receipt row follows it.
            val shouldHighlightDate = !receiptUrl.isNullOrEmpty()
            items.add(
                ReceiptDetailsInfoItem(
                    title = R.string.cabinet_receipt_date_title,
                    description = receiptDateFormatted,
                    showDivider = shouldHighlightDate
                )
            )

            if (!receiptUrl.isNullOrEmpty()) {
                items.add(
                    ReceiptDetailsReceiptItem(
                        nanoTime = System.nanoTime()
                    )
                )
            }

            items.add(
                ReceiptSectionDividerItem(
                    nanoTime = System.nanoTime()
                )
            )

            val receiptItems = receipt.items
            // Every product row except the last gets a divider; with 3 items, indices 0 and 1 show
            // one and index 2 does not. An empty item list adds no rows, leaving the two dividers
            // adjacent.
            items.addAll(
                receiptItems.mapIndexed({ index, product ->
                    product.asReceiptProductItem(
                        showDivider = index != receiptItems.lastIndex
                    )
                })
            )

            items.add(
                ReceiptSectionDividerItem(
                    nanoTime = System.nanoTime()
                )
            )

            // Goods quantity counts receipt lines, not units, while both money totals come from
            // the calculated form of the receipt.
            val calculatedReceipt = receipt.toCalculated()
            val itemsCount = receipt.items.size
            val totalAmount = calculatedReceipt.receiptAmount.toMoneyFormatSpannable()

            // Each discount amount is negated so it reads as a deduction, e.g. 25.0 becomes -25.0;
            // only the first row is flagged firstItem. A null discount list leaves this null.
            val discounts = receipt.discounts?.mapIndexed { index, discount: Discount ->
                ReceiptDiscountItem(
                    key = discount.title,
                    value = (-discount.amount).toMoneyFormatSpannable(),
                    firstItem = index == 0
                )
            }
            // Sum of the negated amounts, e.g. discounts of 25.0 and 10.0 give -35.0. A null list
            // gives null, and an empty list gives 0.0.
            val discountsTotal = receipt.discounts
                ?.sumByDouble { -it.amount }
                ?.toMoneyFormatSpannable()
            val totalAmountWithDiscounts = calculatedReceipt.receiptAmountWithDiscounts.toMoneyFormatSpannable()
            items.add(
                ReceiptDetailsTotalItem(
                    goodsQuantity = itemsCount,
                    goodsPrice = totalAmount,
                    discounts = discounts,
                    discountsAmount = discountsTotal,
                    finalPrice = totalAmountWithDiscounts
                )
            )

            return items
        }

        // Expects date, 'T', hours-minutes-seconds, then one fraction digit and a zone offset,
        // read with the last known app locale. toLocalDateTime keeps the wall-clock time of the
        // string's own offset without converting zones. Any failure is logged and returns null.
        private fun parseDate(dateValue: String): LocalDateTime? {
            return try {
                ZonedDateTime
                    .parse(dateValue, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssSX", I18n.lastKnownLocale))
                    .toLocalDateTime()
            } catch (e: Exception) {
                Log.e(dateValue.logTag(), "Error parsing date", e)
                null
            }
        }

        // Produces the day number, the full month name in the last known locale, and 24-hour time.
        private fun formatDate(dateTime: LocalDateTime): String {
            return try {
                dateTime.format(DateTimeFormatter.ofPattern("d MMMM, HH:mm", I18n.lastKnownLocale))
            } catch (e: Exception) {
                Log.e(dateTime.logTag(), "Error formatting date", e)
                "..."
            }
        }
    }

    /**
     * Starts from a default State, so the value is never null; the !! reads below rely on this.
     */
    private val mState = MutableLiveData(State())

    /**
     * The entire and the single source of truth description of the current view state in this UI component.
     */
    fun state(): LiveData<State> = mState

    // --------------------------------------------------------------
    // MARK: Commands handling
    // --------------------------------------------------------------

    /**
     * A [ViewCommandProcessor] instance which is responsible for
     * one-time side effects - navigation, toasts, etc.
     */
    private val mCommands: ViewCommandProcessor<ReceiptDetailsFragment> = ViewCommandProcessor()

    // --------------------------------------------------------------
    // MARK: Public API
    // --------------------------------------------------------------

    fun putReceipt(receipt: Receipt) {
        // Replaces only the receipt; the loading flag is carried over unchanged.
        applyReceipt(receipt)
    }

    /**
     * Registers [ReceiptDetailsFragment] as the View layer observer of Commands pipeline.
     */
    fun observeCommands(owner: LifecycleOwner, view: ReceiptDetailsFragment) {
        // Commands enqueued here are delivered to this fragment under the given owner's lifecycle.
        mCommands.observe(owner, view)
    }

    /**
     * Adds [Command]'s to a UI event commands pipeline
     */
    fun onProductItemClicked(item: ReceiptProductItem) {
        // The product id is logged before the command is queued, so the log entry exists even if
        // the command never runs.
        mReporter.userAction("onProductItemClicked: ${item.productId}", logTag)

        mCommands.enqueue(
            object : Command<Any> {
                // The command is typed on Any and casts at execution, so it must only reach a
                // ReceiptDetailsFragment. It passes a Product built from just the row's name and
                // id.
                override fun execute(view: Any) {
                    (view as ReceiptDetailsFragment).showProductDetails(item.asPoorProduct())
                }
            }
        )
    }

    /**
     * Adds [Command]'s to a UI event commands pipeline
     */
    fun onReceiptClicked() {
        mReporter.userAction("onReceiptClicked", logTag)

        // Reads the current state at click time. Nothing is queued when there is no receipt or
        // when the URL or number is null, but an empty URL still passes this check.
        val receiptUrl = mState.value!!.receipt?.receiptUrl
        val receiptNumber = mState.value!!.receipt?.receiptNumber
        if (receiptUrl != null && receiptNumber != null) {
            mCommands.enqueue(
                object : Command<Any> {
                    override fun execute(view: Any) {
                        (view as ReceiptDetailsFragment).showDigitalReceipt(receiptUrl, receiptNumber)
                    }
                }
            )
        }
    }

    // --------------------------------------------------------------
    // MARK: State changes
    // --------------------------------------------------------------

    private fun applyReceipt(receipt: Receipt) {
        val state = mState.value!!
        mState.value = state.copy(
            receipt = receipt,
            isLoading = state.isLoading
        )
    }

    private fun setLoading(isLoading: Boolean) {
        val state = mState.value!!
        // Returning early when the flag is unchanged avoids emitting an identical state to
        // observers.
        if (state.isLoading == isLoading) return

        mState.value = state.copy(
            receipt = state.receipt,
            isLoading = isLoading
        )
    }

    // --------------------------------------------------------------
    // MARK: Utils
    // --------------------------------------------------------------

    // Builds a minimal product holding only the name and id known from the receipt line
    private fun ReceiptProductItem.asPoorProduct() = Product(
        name = productName,
        id = productId
    )

}
