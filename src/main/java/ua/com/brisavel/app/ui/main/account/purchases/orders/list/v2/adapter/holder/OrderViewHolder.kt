/*
 * Binds one order row in a recycler list: bind writes the number, an optional date and time
 * window, the price, up to six product thumbnails, a status text coloured by order status,
 * preorder and express labels and a delivery or pickup title, then wires a debounced click to the
 * optional listener. The status helpers and generateDateString are called only from bind and read
 * the row's context through the binding root. bind sets visibility on each branch, so a recycled
 * holder shows nothing left over from an earlier order.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.holder

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.OrderRowBinding
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.OrderItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.deliveryMethod
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.orderStatusFlag
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.utils.toMoneyFormat
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderViewHolder(
    private val mBinding: OrderRowBinding,
    private val clickListener: ((OrderItem) -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches holder
         * views itself.
         */
        fun newInstance(
            inflater: LayoutInflater, parent: ViewGroup,
            clickListener: ((OrderItem) -> Unit)?
        ): OrderViewHolder {
            val binding = OrderRowBinding.inflate(inflater, parent, false)
            return OrderViewHolder(binding, clickListener)
        }
    }

    private val log = logTag()
    fun bind(item: OrderItem) {
        mBinding.tvOrderNumber.text = "№${item.orderNumber}"
        // Orders with changes hide the date line entirely; otherwise the line is shown with text
        // from generateDateString, which is empty when either bound is null or unparsable.
        if (item.changesInOrder) {
            mBinding.tvOrderDate.isGone = true
        } else {
            mBinding.tvOrderDate.isVisible = true
            mBinding.tvOrderDate.text =
                generateDateString(item.dateFrom, item.dateTo, item.shipmentType.deliveryMethod())
        }

        with(mBinding.tvOrderPrice) {
            text = item.price?.toMoneyFormat() + " ₴"
        }

        val images = item.images
        if (images.isNullOrEmpty()) {
            mBinding.orderImages.visibility = View.GONE
        } else {
            mBinding.orderImages.isVisible = true
            // Six fixed slots in layout order; images past the sixth are dropped by take(6) below.
            val imagesViews = arrayOf(
                mBinding.orderImgA, mBinding.orderImgB,
                mBinding.orderImgC, mBinding.orderImgD,
                mBinding.orderImgE, mBinding.orderImgF
            )

            // Blank or null entries collapse their slot with GONE, and others load a 64 by 64
            // resized image; the lambda passed to Glider hides the slot when it is invoked.
            images.take(6).forEachIndexed { index, s ->
                if (s.isNullOrEmpty()) {
                    imagesViews[index].visibility = View.GONE
                } else {
                    imagesViews[index].isVisible = true
                    Glider.loadResized(
                        images[index], imagesViews[index],
                        64, 64, {
                            imagesViews[index].isGone = true
                        }
                    )
                }
            }
            // Unfilled trailing slots become INVISIBLE rather than GONE, so they keep their space;
            // with four images size is 2 and slots 5 and 4 are hidden, so every slot gets a state
            // on each bind.
            if (images.take(6).size < 6) {
                val size = 6 - images.take(6).size
                for (i in 0 until size) {
                    imagesViews[5 - i].visibility = View.INVISIBLE
                }
            }
        }


        // Text and colour both match item.status against OrderStatus backend values and fall back
        // to NEW when nothing matches, null included; the text also depends on the shipment flag.
        with(mBinding.tvOrderStatus) {
            text = generateStatusText(item.status, item.shipmentType.orderStatusFlag())
            setTextColor(generateStatusColor(item.status))
        }

        with(mBinding) {
            preorderLabel.isVisible = item.isPreorder
            labelExpress.isVisible = item.isExpress
            deliveryMethodTitle.text = if (item.shipmentType.deliveryMethod() == DeliveryMethod.DELIVERY) {
                context.getString(R.string.checkout_navigation_delivery)
            } else {
                context.getString(R.string.checkout_navigation_pickup)
            }
        }

        // The listener is reset on every bind and captures the current item, so a click reports
        // the order now shown; a null clickListener makes clicks do nothing.
        mBinding.root.setDebouncedOnClickListener {
            clickListener?.invoke(item)
        }
    }

    private val context: Context get() = mBinding.root.context

    private fun generateStatusColor(enumValue: String?): Int {
        val status = OrderStatus.values().find {
            it.backendValue == enumValue
        }
        return status?.getTextColor(context) ?: OrderStatus.NEW.getTextColor(context)
    }

    private fun generateStatusText(enumValue: String?, shipmentType: OrderStatus.Flag): String {
        return OrderStatus.values().find {
            it.backendValue == enumValue
        }?.getLocalizedString(context, shipmentType) ?: OrderStatus.NEW.getLocalizedString(
            context,
            shipmentType
        )
    }

    private fun generateDateString(
        dateFrom: String?,
        dateTo: String?,
        deliveryMethod: DeliveryMethod
    ): String {
        // An empty result leaves the date line blank; the same happens, with the error logged, if
        // either timestamp fails to parse in the seconds-precision local form.
        if (dateFrom == null || dateTo == null) {
            return ""
        }


        val mDateFrom: LocalDateTime = try {
            LocalDateTime.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        } catch (e: Exception) {
            Log.e(log, "Error parsing date", e)
            return ""
        }

        val mDateTo: LocalDateTime = try {
            LocalDateTime.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        } catch (e: Exception) {
            Log.e(log, "Error parsing date", e)
            return ""
        }

        // The date part comes only from dateFrom, as day, full month name and year in the last
        // known app locale; a formatting failure yields ... instead of dropping the line.
        val dateString: String = try {
            mDateFrom.format(DateTimeFormatter.ofPattern("d MMMM yyyy", I18n.lastKnownLocale))
        } catch (e: Exception) {
            Log.e(log, "Error formatting date", e)
            "..."
        }

        val timeString: String = StringBuilder().also {
            val time = try {
                mDateFrom.format(
                    DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)
                )
            } catch (e: Exception) {
                Log.e(it.logTag(), "Error formatting date", e)
                "..."
            }
            var time2 = "..."

            try {
                time2 = mDateTo.format(
                    DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)
                )
            } catch (e: Exception) {
                Log.e(it.logTag(), "Error formatting date", e)
            }

            // Delivery shows a from — to range on a new line, e.g. 10:00 — 12:00, while pickup
            // shows only the dateTo time; any time that fails to format appears as ...
            if (deliveryMethod == DeliveryMethod.DELIVERY) {
                it.append(System.lineSeparator())
                it.append(time)
                it.append(" — ")
                it.append(time2)
            } else {
                it.append(System.lineSeparator())
                it.append(time2)
            }
        }.toString()

        return "$dateString$timeString"
    }
}
