/*
 * Binds one checkout row (address, callback, payment or time slot) into a shared item layout. Each
 * holder is built for a single Type, and bind uses that type to cast the item and dispatch to the
 * matching bind method, which sets the icon, title, description and click behaviour. Text fields
 * accept either a String or a string resource id and fall back to empty text. Clicks go through a
 * debounced listener and pass the holder's Type back to the optional callback, unless the item is
 * blocked or inactive.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5CheckoutItemBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCheckoutRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutCallbackItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPaymentItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutRowViewHolder<T : CheckoutRowViewHolder.Type>(
    private val mBinding: CartV5CheckoutItemBinding,
    private val type: T,
    private val clickListener: ((T) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {
    fun bind(checkoutItem: BaseCheckoutRvItem) {

        // Only address rows show the details line, and bindAsAddress hides it again when the item
        // has no details, so this line must run before the dispatch below.
        mBinding.details.isVisible = type == Type.ADDRESS
        mBinding.description.setTextColor(context().getColor(checkoutItem.descriptionColor))

        // Each cast assumes the item class matches the holder's Type; binding a payment item to a
        // TIME holder, for example, throws ClassCastException.
        when (type) {
            Type.ADDRESS -> bindAsAddress(checkoutItem as CheckoutAddressItem)
            Type.CALLBACK -> bindAsCallback(checkoutItem as CheckoutCallbackItem)
            Type.PAYMENT -> bindAsPayment(checkoutItem as CheckoutPaymentItem)
            Type.TIME -> bindAsTime(checkoutItem as CheckoutTimeSlotItem)
        }

        // Only items outside the payment, time-slot and address classes, such as callback rows,
        // get an unguarded click listener here. The excluded classes already installed their own
        // guarded listener, which this one would otherwise replace.
        if (checkoutItem !is CheckoutPaymentItem &&
            checkoutItem !is CheckoutTimeSlotItem &&
            checkoutItem !is CheckoutAddressItem &&
            checkoutItem !is CheckoutTimeSlotItem
        ) {

            mBinding.root.setDebouncedOnClickListener {
                clickListener?.invoke(type)
            }
        }
    }

    private fun bindAsAddress(item: CheckoutAddressItem) {
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_location_cart,
            ),
        )
        mBinding.title.setText(item.title)
        // A String is shown as is, an Int is treated as a string resource id, and null or any
        // other value gives empty text.
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
        mBinding.details.text = when (item.details) {
            is String -> item.details
            is Int -> context().getString(item.details)
            else -> ""
        }
        mBinding.details.setTextColor(context().getColor(item.detailsColor))
        mBinding.details.isVisible = item.details != null
        // isInvisible keeps the chevron's space, so the row layout does not shift; a blocked row
        // still receives the click, but the listener ignores it.
        mBinding.chevron.isInvisible = item.isBlocked

        mBinding.root.setDebouncedOnClickListener {
            if (!item.isBlocked) {
                clickListener?.invoke(type)
            }
        }
    }

    private fun bindAsCallback(item: CheckoutCallbackItem) {
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_messenger,
            ),
        )
        mBinding.title.text = context().getString(R.string.checkout_row_callback_title)
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    private fun bindAsPayment(item: CheckoutPaymentItem) {
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_cart_card,
            ),
        )
        mBinding.title.text = context().getString(R.string.checkout_row_payment_title)

        mBinding.description.text =
            when (item.description) {
                is Int -> context().getString(item.description)
                is String -> item.description
                else -> ""
            }
        mBinding.chevron.isInvisible = item.isBlocked

        mBinding.root.setDebouncedOnClickListener {
            if (!item.isBlocked) {
                clickListener?.invoke(type)
            }
        }
    }

    private fun bindAsTime(item: CheckoutTimeSlotItem) {
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                R.drawable.ic_cart_time,
            ),
        )
        mBinding.title.text = context().getString(item.title)

        // Without a slot, the description field is shown as given; with one, the text is built
        // from the slot's begin and end times.
        if (item.timeSlot == null) {
            mBinding.description.text =
                when (item.description) {
                    is Int -> context().getString(item.description)
                    is String -> item.description
                    else -> ""
                }
        } else {
            // Day
            val timeAndDay = try {
                // Any failure while checking the day, such as a null begin time or unparseable
                // text, leaves the prefix empty instead of aborting the bind.
                var prefix = ""
                if (isToday(item.timeSlot!!.beginTime!!)) {
                    prefix = context().getString(R.string.dialog_time_slots_today) + ", "
                } else if (isTomorrow(item.timeSlot!!.beginTime!!)) {
                    prefix = context().getString(R.string.dialog_time_slots_tomorrow) + ", "
                }
                prefix
            } catch (e: Exception) {
                ""
            }

            val localDateTimeFrom = LocalDateTime.parse(
                item.timeSlot!!.beginTime,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale),
            )
            val localDateTimeTo = LocalDateTime.parse(
                item.timeSlot!!.endTime,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale),
            )

            // Delivery slots show a from-to range, and other slots show only the end time. The
            // first character is lowercased because the phrase follows a comma in the description.
            val time = if (item.isDelivery) {
                context().getString(
                    R.string.home_nearest_time_from_time_to,
                    localDateTimeFrom.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)),
                    localDateTimeTo.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)),
                ).let { it.replaceFirstChar { char -> char.lowercase(Locale.getDefault()) } }
            } else {
                context().getString(
                    R.string.home_nearest_time_to,
                    localDateTimeTo.format(DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)),
                ).let { it.replaceFirstChar { char -> char.lowercase(Locale.getDefault()) } }
            }

            // The text is the day prefix, then the begin day as a day number with the full month
            // name, then ", " and the time phrase. For a today delivery slot from 14:00 to 16:00,
            // it reads as the today string, the date, then the lowercased range built from 14:00
            // and 16:00.
            mBinding.description.text = timeAndDay +
                    localDateTimeFrom.format(DateTimeFormatter.ofPattern("dd MMMM", I18n.lastKnownLocale)) +
                    ", $time"

            // The isEnabledContent view is removed from the layout for active slots and shown for
            // inactive ones.
            mBinding.isEnabledContent.isGone = item.activeForUserInteraction
        }

        // Unlike the address and payment rows, the time row gates clicks on
        // activeForUserInteraction instead of isBlocked.
        mBinding.root.setDebouncedOnClickListener {
            if (item.activeForUserInteraction) {
                clickListener?.invoke(type)
            }
        }
    }

    /**
     * Compares day, month and year with the device's current date in its default time zone; the
     * time of day is ignored.
     */
    private fun isToday(date: String): Boolean {
        val initializedDate = generateCalendarDate(date)
        val nowDate = Calendar.getInstance()

        return initializedDate.get(Calendar.DATE) == nowDate[Calendar.DATE] &&
                initializedDate[Calendar.MONTH] == nowDate[Calendar.MONTH] &&
                initializedDate[Calendar.YEAR] == nowDate[Calendar.YEAR]
    }

    private fun isTomorrow(date: String): Boolean {
        val initializedDate = generateCalendarDate(date)
        // Adding a day through Calendar rolls the month and year over, so a slot on the first of a
        // month matches when today is the last day of the previous month.
        val nowDate = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
        }

        return initializedDate.get(Calendar.DATE) == nowDate[Calendar.DATE] &&
                initializedDate[Calendar.MONTH] == nowDate[Calendar.MONTH] &&
                initializedDate[Calendar.YEAR] == nowDate[Calendar.YEAR]
    }

    /**
     * Parses the slot string with the same pattern as the display code, but through
     * SimpleDateFormat. A malformed string throws, and a null parse result fails the !!; the
     * caller's try catches both.
     */
    private fun generateCalendarDate(date: String): Calendar {
        val printFormat =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                I18n.lastKnownLocale,
            )
        val initializedDate = Calendar.getInstance()

        initializedDate.time =
            printFormat.parse(date)!!
        return initializedDate
    }

    private fun context(): Context = mBinding.root.context

    /**
     * Picks the bind branch and is the value passed to the click callback.
     */
    enum class Type {
        ADDRESS,
        CALLBACK,
        PAYMENT,
        TIME,
    }

    companion object {
        fun <T : Type> newInstance(
            mInflater: LayoutInflater,
            parent: ViewGroup,
            type: T,
            clickListener: ((T) -> Unit)? = null,
        ) =
            CheckoutRowViewHolder(
                CartV5CheckoutItemBinding.inflate(mInflater, parent, false),
                type,
                clickListener,
            )
    }
}
