/*
 * Builds the display text for the order confirmation screen from the current checkout scope. data
 * reads that scope once, picks delivery or pickup titles and address, formats the time slot
 * through asTimeString and builds the regular and preorder payment lines, then packs everything
 * into State with visibility flags. asTimeString reads the checkout scope again for the delivery
 * method and uses isToday and isTomorrow, which both parse through generateCalendarDate. The scope
 * key comes from getCheckoutModeScopeKey at call time, so the output follows whichever checkout
 * scope is current then.
 */
package ua.com.brisavel.app.ui.main.cart.result

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.utils.toMoneyFormat

class OrderConfirmationViewModel @Inject constructor(
    private val mScopes: Scopes
) : ViewModel() {

    /**
     * Recomputed on every read by opening or fetching the app mode scope; nothing is cached in
     * this view model.
     */
    val appMode get() = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode

    /**
     * A null totalOrderPrice means there is no regular part and a null totalPreorderPrice means
     * there is no preorder part. For example, totalOrderPrice 120.5 with totalPreorderPrice null
     * and preorderFlag false gives regular payment text, null preorder text, hasRegular true and
     * hasPreorder false.
     */
    fun data(context: Context, totalOrderPrice: Double?, totalPreorderPrice: Double?): State {
        val checkoutModeScope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope

        val deliveryTitle = if (checkoutModeScope.deliveryMethod == DeliveryMethod.DELIVERY)
            context.getString(R.string.checkout_v5_confirmation_delivery_title)
        else
            context.getString(R.string.checkout_v5_confirmation_pickup_title)

        val addressDetails = if (checkoutModeScope.deliveryMethod == DeliveryMethod.DELIVERY) {
            // The label and address go on separate lines, and the address comment is added as a
            // third line only when it has non-blank text.
            var addressDetails = context.getString(R.string.checkout_courier_by_address) + ":" + System.lineSeparator() + checkoutModeScope.checkoutAddress

            if (!checkoutModeScope.checkoutAddressComment.isNullOrBlank()) {
                addressDetails += System.lineSeparator() + checkoutModeScope.checkoutAddressComment
            }

            addressDetails
        } else {
            // Pickup always shows two fixed resource strings on two lines and ignores the scope's
            // address fields.
            context.getString(R.string.model_address_brisavel_thoroughfare_2) + System.lineSeparator() + context.getString(R.string.checkout_v5_confirmation_pickup_address)
        }

        val timeTitle = if (checkoutModeScope.deliveryMethod == DeliveryMethod.DELIVERY)
            context.getString(R.string.checkout_row_time_title)
        else
            context.getString(R.string.checkout_row_time_pickup_title)
        val timeDetails = asTimeString(checkoutModeScope.timeSlot, context)

        // Both hints exist only for a preorder checkout, so the screen can label the regular and
        // preorder payment sections apart.
        val defaultPaymentDetailsHint = if (checkoutModeScope.preorderFlag) context.getString(R.string.cart_checkout_section_title_regular) else null
        val defaultPaymentDetails = generateDefaultPaymentDetails(context, checkoutModeScope, totalOrderPrice)

        val preorderPaymentDetailsHint = if (checkoutModeScope.preorderFlag) context.getString(R.string.cart_total_item_preorder_title) else null
        // A missing preorder total becomes 0.0. The result is still null whenever preorderFlag is
        // false.
        val preorderPaymentDetails = generatePreorderPaymentDetails(context, checkoutModeScope, totalPreorderPrice ?: 0.0)

        // The flags depend only on whether each total was passed, not on preorderFlag.
        val hasPreorder = totalPreorderPrice != null
        val hasRegular = totalOrderPrice != null

        return State(deliveryTitle, addressDetails, timeTitle, timeDetails, defaultPaymentDetailsHint, defaultPaymentDetails, preorderPaymentDetailsHint, preorderPaymentDetails, hasPreorder, hasRegular)
    }

    /**
     * Returns null when there is no regular total. Otherwise the result is the payment type title,
     * plus an after-collecting note for preorders, followed on a new line by an approximate total
     * with the hryvnia sign.
     */
    private fun generateDefaultPaymentDetails(context: Context, scope: Scopes.CheckoutScope, defaultOrderPrice: Double?): SpannableString? {
        if (defaultOrderPrice == null) return null

        val title = scope.paymentType?.title ?: ""

        val paymentDescription: SpannableString = SpannableString(StringBuilder().also { builder ->
            builder.append(title)

            if (scope.preorderFlag) {
                builder.append(" ")
                builder.append(context.getString(R.string.checkout_confirmation_after_collecting))
                builder.append(".")
            }

        }.toString())

        val priceDescription = SpannableString(System.lineSeparator() + context.getString(R.string.cart_total_pay_price_title)!! + " \u2248 " + defaultOrderPrice.toMoneyFormat() + "\u20b4")
        // Shrinks everything from the last dot to the end to 75% size. For example, a line ending
        // in 120.50₴ renders .50₴ smaller. With no dot there is no span, and the 0 fallback is
        // never used.
        val startInd = if (priceDescription.contains(".")) priceDescription.lastIndexOf(".") else 0
        if (priceDescription.contains(".")) {
            priceDescription.setSpan(RelativeSizeSpan(0.75f), startInd, priceDescription.length, 0)
        }

        // TextUtils.concat keeps the spans of both parts, and the result is wrapped again to match
        // the State field type.
        return SpannableString(TextUtils.concat(paymentDescription, priceDescription))
    }

    /**
     * The preorder line uses an after-processing note and a plain space instead of the approximate
     * sign before the price.
     */
    private fun generatePreorderPaymentDetails(context: Context, scope: Scopes.CheckoutScope, preorderOrderPrice: Double): SpannableString? {
        if (!scope.preorderFlag) return null

        val title = scope.paymentType?.title ?: ""

        val paymentDescription: SpannableString = SpannableString(StringBuilder().also { builder ->
            builder.append(title)

            if (scope.preorderFlag) {
                builder.append(" ")
                builder.append(context.getString(R.string.checkout_confirmation_after_processing))
                builder.append(".")
            }

        }.toString())

        val priceDescription = SpannableString(System.lineSeparator() + context.getString(R.string.cart_total_pay_price_preorder_title) + " " + preorderOrderPrice.toMoneyFormat() + "\u20b4")
        val startInd = if (priceDescription.contains(".")) priceDescription.lastIndexOf(".") else 0
        if (priceDescription.contains(".")) {
            priceDescription.setSpan(RelativeSizeSpan(0.75f), startInd, priceDescription.length, 0)
        }

        return SpannableString(TextUtils.concat(paymentDescription, priceDescription))
    }

    /**
     * A missing slot shows "-". Otherwise the result is an optional today or tomorrow prefix, then
     * the day and month name, then the time text.
     */
    private fun asTimeString(timeSlot: TimeSlot?, context: Context): String {
        var when_ = ""

        if (timeSlot == null) {
            return "-"
        }

        // Any failure while working out the prefix is swallowed and leaves the prefix empty, so
        // the rest of the string is still built.
        try {
            when_ = when {
                isToday(timeSlot.beginTime!!) -> context.getString(R.string.dialog_time_slots_today) + ", "
                isTomorrow(timeSlot.beginTime!!) -> context.getString(R.string.dialog_time_slots_tomorrow) + ", "
                else -> ""
            }
        } catch (e: Exception) {
        }

        // Unlike the prefix step, errors from this parse are not caught and reach the caller of
        // data.
        val localBegin = LocalDateTime.parse(timeSlot.beginTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale))
        val localEnd = LocalDateTime.parse(timeSlot.endTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale))
        val deliveryMethod = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey()).deliveryMethod

        val timeString = if (deliveryMethod == DeliveryMethod.DELIVERY) {
            // Delivery shows the from–to range. The first character is lowercased because the text
            // follows a date and a comma, e.g. "tomorrow, <day month>, from 10:00 to 12:00".
            context.getString(R.string.home_nearest_time_from_time_to, localBegin.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)), localEnd.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale))).let {
                if (it.isNotEmpty())
                    it.first().toString().lowercase(Locale.getDefault()) + it.substring(1)
                else
                    it
            }
        } else {
            // Pickup shows only the end time, with the same lowercasing of the first character.
            context.getString(R.string.home_nearest_time_to, localEnd.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale))).let {
                if (it.isNotEmpty())
                    it.first().toString().lowercase(Locale.getDefault()).let { result ->
                        result + it.substring(1)
                    }
                else
                    it
            }
        }

        return when_ + localBegin.format(DateTimeFormatter.ofPattern("dd MMMM", I18n.lastKnownLocale)) + ", " + timeString
    }

    /**
     * Compares day of month, month and year with the device's current date, so the time of day is
     * ignored.
     */
    private fun isToday(date: String): Boolean {
        val calendar = generateCalendarDate(date)
        val today = Calendar.getInstance()

        return calendar.get(Calendar.DATE) == today.get(Calendar.DATE) && calendar.get(
            Calendar.MONTH
        ) == today.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == today.get(
            Calendar.YEAR
        )
    }

    private fun isTomorrow(date: String): Boolean {
        val calendar = generateCalendarDate(date)
        val today = Calendar.getInstance()
        // Calendar.add rolls the month and year over, so a slot on the first day of the next month
        // or year still counts as tomorrow.
        today.add(Calendar.DATE, 1)

        return calendar.get(Calendar.DATE) == today.get(Calendar.DATE) && calendar.get(
            Calendar.MONTH
        ) == today.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == today.get(
            Calendar.YEAR
        )
    }

    /**
     * SimpleDateFormat reads the string in the default time zone. A malformed string throws, which
     * asTimeString's catch absorbs.
     */
    private fun generateCalendarDate(date: String): Calendar {
        val inputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        val today = Calendar.getInstance()
        today.time = inputDate.parse(date)!!
        return today
    }

    /**
     * Holds the formatted confirmation texts together with the flags that decide which payment
     * blocks are shown.
     */
    data class State(val deliveryTitle: String,
                     val addressDetails: String,
                     val timeTitle: String,
                     val timeDetails: String,
                     val defaultPaymentDetailsHint: String?,
                     val defaultPaymentDetails: SpannableString?,
                     val preorderPaymentDetailsHint: String?,
                     val preorderPaymentDetails: SpannableString?,
                     val hasPreorder: Boolean,
                     val hasRegular: Boolean) {

        fun showPreorderBlock() = hasPreorder
        fun showRegularBlock() = hasRegular
        /**
         * The regular block gets its own title only when a preorder block appears next to it.
         */
        fun showRegularBlockTitle() = hasRegular && hasPreorder
    }
}
