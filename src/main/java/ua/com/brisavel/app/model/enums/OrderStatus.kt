/*
 * Maps order status strings from the server to display text and colour resources. Each entry holds
 * a backendValue, a string resource and a colour resource. getLocalizedStringRes picks a text
 * resource from the status plus a Flag for how the order is fulfilled, and getLocalizedString
 * resolves that resource through a Context. For most statuses the flag is ignored and the entry's
 * own text is used, while seven statuses swap in express or pickup wording. Colour lookup ignores
 * the flag.
 */
package ua.com.brisavel.app.model.enums

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R

/**
 * backendValue must stay unique across entries, because getLocalizedStringRes matches on it to
 * choose a branch.
 */
enum class OrderStatus(
    // string values sent from the server
    val backendValue: String,
    @StringRes
    private val stringResId: Int,
    @ColorRes
    private val colorResId: Int
) {
    NEW("New", R.string.status_text_new, R.color.dark_mint_two),

    WAITING_FOR_PROCESSING("WaitingForProcessing", R.string.status_text_waiting_for_processing, R.color.dark_mint_two),
    PROCESSING("Processing", R.string.status_text_processing, R.color.dark_mint_two),
    CLARIFICATION_NEEDED("ClarificationNeeded", R.string.status_text_clarification_needed, R.color.dark_mint_two),
    DOCUMENTS_READY("DocumentsReady", R.string.status_text_documents_ready, R.color.dark_mint_two),
    READY_FOR_DISPATCH("ReadyForDispatch", R.string.status_text_ready_for_dispatch, R.color.dark_mint_two),
    /**
     * Shares the cancelled text and grey colour with CANCELLED but has its own backend string, so
     * both server values display alike.
     */
    PENDING_CANCELLATION("CancelledOnMW", R.string.status_text_cancelled, R.color.grayish_blue),
    CANCELLED("Cancelled", R.string.status_text_cancelled, R.color.grayish_blue),
    WAITING_FOR_RECEIPT("WaitingForReceipt", R.string.status_text_waiting_for_receipt, R.color.dark_mint_two),
    WAITING_FOR_PAYMENT("WaitingForPayment", R.string.status_text_waiting_for_payment, R.color.dark_mint_two),
    WAITING_FOR_PAYMENT_CONFIRMATION("WaitingForPaymentConfirmation", R.string.status_text_waiting_for_payment_confirmation, R.color.dark_mint_two),
    PAYMENT_FAILED("PaymentFailed", R.string.status_text_payment_failed, R.color.tomato_two),
    PAID("Paid", R.string.status_text_paid, R.color.dark_mint_two),
    PAID_AND_DISPATCHED("PaidAndDispatched", R.string.status_text_paid_and_dispatched, R.color.dark_mint_two),
    ON_ITS_WAY("OnItsWay", R.string.status_text_on_its_way_delivery, R.color.dark_mint_two),
    COMPLETED("Completed", R.string.status_text_completed, R.color.grayish_blue)
    ;

    enum class Flag {
        DELIVERY, PICKUP, EXPRESS_PICKUP
    }

    /**
     * Routes through getLocalizedStringRes, so it never passes null and the flag always shapes the
     * text.
     */
    fun getLocalizedString(context: Context, flag: Flag): String = getLocalizedString(context, getLocalizedStringRes(flag))
    private fun getLocalizedString(context: Context, @StringRes res: Int? = null): String =
        if (res == null) context.getString(stringResId)
        else context.getString(res)

    @StringRes
    fun getLocalizedStringRes(flag: Flag): Int = when (this.backendValue) {
        WAITING_FOR_PROCESSING.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_waiting_for_processing_express
            else -> WAITING_FOR_PROCESSING.stringResId
        }

        PROCESSING.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_processing_express
            else -> PROCESSING.stringResId
        }

        CLARIFICATION_NEEDED.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_clarification_needed_express
            else -> CLARIFICATION_NEEDED.stringResId
        }

        DOCUMENTS_READY.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_documents_ready_express
            else -> DOCUMENTS_READY.stringResId
        }

        READY_FOR_DISPATCH.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_ready_for_dispatch_express
            else -> READY_FOR_DISPATCH.stringResId
        }

        // Here PICKUP falls to the else branch, yielding the pick_up variant rather than the
        // entry's default text.
        PAID_AND_DISPATCHED.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_paid_and_dispatched_express
            Flag.DELIVERY -> R.string.status_text_paid_and_dispatched
            else -> R.string.status_text_paid_and_dispatched_pick_up
        }

        ON_ITS_WAY.backendValue -> when (flag) {
            Flag.EXPRESS_PICKUP -> R.string.status_text_on_its_way_express
            Flag.DELIVERY -> R.string.status_text_on_its_way_delivery
            else -> R.string.status_text_on_its_way_self_delivery

        }
        else -> {
            // Statuses without a branch, such as PAID or CANCELLED, ignore the flag and return
            // their own stringResId.
            getLocalizedStringRes()
        }
    }

    @StringRes
    private fun getLocalizedStringRes(): Int = stringResId

    /**
     * Resolves the colour with a null theme, so theme attributes are not applied.
     */
    fun getTextColor(context: Context): Int = context.resources.getColor(colorResId, null)
    @ColorRes
    fun getTextColorRes(): Int = colorResId
}
