/*
 * Shows a list of orders in a RecyclerView, mixed with loading-indicator rows. getItemViewType
 * maps each entry to type 1 (OrderItemModel) or 2 (anything else), and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills only order rows, through bindAsOrder: number, change
 * badge or date, price, up to six thumbnails, status text and color, and the preorder label. The
 * data list and the click listener are shared with the view holders, which read both when a click
 * happens. Assigning a new list to data does not by itself notify the RecyclerView.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data.BaseOrdersRvItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data.OrderItemModel
import ua.com.brisavel.app.ui.utils.toMoneyFormat
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrdersAdapter(
    val context: Context,
    var data: List<BaseOrdersRvItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setClickListener is called, so clicks before that are ignored.
     */
    private var mClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 must match the value returned by getItemViewType for orders. Any other value
        // produces a loading row.
        return if (viewType == 1) {
            val view = mInflater.inflate(R.layout.order_row, parent, false)
            OrderViewHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.li_loading_indicator, parent, false)
            LoadingViewHolder(view)
        }

    }

    /**
     * Has no views to fill, which is why onBindViewHolder does nothing for entries that are not
     * orders.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvOrderNumber: TextView = itemView.findViewById(R.id.tvOrderNumber)
        internal var tvOrderBadge: TextView = itemView.findViewById(R.id.orderBadge)
        internal var tvOrderPrice: TextView = itemView.findViewById(R.id.tvOrderPrice)
        internal var tvOrderDate: TextView = itemView.findViewById(R.id.tvOrderDate)
        internal var tvOrderStatus: TextView = itemView.findViewById(R.id.tvOrderStatus)
        internal var preorderLabel: View = itemView.findViewById(R.id.preorderLabel)
        internal var trImages: TableRow = itemView.findViewById(R.id.orderImages)
        internal var ivOrderImgA: ImageView = itemView.findViewById(R.id.orderImgA)
        internal var ivOrderImgB: ImageView = itemView.findViewById(R.id.orderImgB)
        internal var ivOrderImgC: ImageView = itemView.findViewById(R.id.orderImgC)
        internal var ivOrderImgD: ImageView = itemView.findViewById(R.id.orderImgD)
        internal var ivOrderImgE: ImageView = itemView.findViewById(R.id.orderImgE)
        internal var ivOrderImgF: ImageView = itemView.findViewById(R.id.orderImgF)

        init {
            itemView.setDebouncedOnClickListener {
                // The position is read when the click happens, not when the row is bound. The cast
                // holds because only OrderItemModel entries get type 1 and so an OrderViewHolder.
                mClickListener?.onItemClicked(layoutPosition, data[layoutPosition] as OrderItemModel)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val searchRvItem = data[position]
        if (searchRvItem is OrderItemModel)
            bindAsOrder(holder as OrderViewHolder, searchRvItem)
    }

    private fun bindAsOrder(holder: OrderViewHolder, order: OrderItemModel) {
        // A null order number falls back to the undefined string and still gets the № prefix.
        holder.tvOrderNumber.text = "№" + (order.orderNumber ?: context.getString(R.string.undefined))

        // The badge and the date share the row. Exactly one of them is set visible on each bind,
        // so a recycled row never shows both.
        if (order.changesInOrder) {
            holder.tvOrderBadge.visibility = View.VISIBLE
            holder.tvOrderDate.visibility = View.GONE
            holder.tvOrderBadge.text = context.getString(R.string.cabinet_order_changes_in_order)
        } else {
            holder.tvOrderBadge.visibility = View.GONE
            holder.tvOrderDate.visibility = View.VISIBLE
            holder.tvOrderDate.text = generateDateString(order.date)
        }

        holder.tvOrderPrice.text = "${order.price?.toMoneyFormat()} ₴"

        if (!order.images.isNullOrEmpty()) {
            holder.trImages.visibility = View.VISIBLE
            val views = arrayOf(holder.ivOrderImgA, holder.ivOrderImgB, holder.ivOrderImgC,
                    holder.ivOrderImgD, holder.ivOrderImgE, holder.ivOrderImgF)

            // Matches the six image slots A to F in the holder.
            val limit = 6
            val limitedList = order.images.take(limit)

            limitedList.forEachIndexed { index, image ->
                if (!image.isNullOrEmpty()) {
                    // Visibility is reset on every bind because a recycled row may still carry
                    // GONE from an earlier failed load.
                    views[index].visibility = View.VISIBLE
                    // Hide the slot if the image fails to load
                    Glider.loadResized(order.images[index], views[index], 64, 64, { views[index].visibility = View.GONE })
                } else {
                    views[index].visibility = View.GONE
                }
            }
            // Pads the unused trailing slots from the end. For example, with 4 images the range is
            // 0..1, so views[5] and views[4] become INVISIBLE. INVISIBLE rather than GONE keeps
            // the filled slots at fixed positions.
            if (limitedList.size < limit) {
                IntRange(0, limit - limitedList.size - 1).forEach {
                    views[limit - 1 - it].visibility = View.INVISIBLE
                }
            }

        } else {
            // With a null or empty image list, the whole row of slots is hidden.
            holder.trImages.visibility = View.GONE
        }

        // Delivery and pickup orders get different wording for the same status.
        val flag = if (order.isDelivery) OrderStatus.Flag.DELIVERY else OrderStatus.Flag.PICKUP
        holder.tvOrderStatus.text = generateStatusText(order.status, flag)
        holder.tvOrderStatus.setTextColor(generateStatusColor(order.status))
        holder.preorderLabel.visibility = if (order.isPreorder) View.VISIBLE else View.GONE
    }

    /**
     * The status is matched by its backend string. A null or unrecognised value is colored like
     * NEW.
     */
    private fun generateStatusColor(enumValue: String?): Int {
        val status = OrderStatus.values().find {
            it.backendValue == enumValue
        }
        return status?.getTextColor(context) ?: OrderStatus.NEW.getTextColor(context)
    }

    /**
     * Uses the same lookup and NEW fallback as the color, so text and color always come from the
     * same status.
     */
    private fun generateStatusText(enumValue: String?, flag: OrderStatus.Flag): String {
        val status = OrderStatus.values().find {
            it.backendValue == enumValue
        }
        return status?.getLocalizedString(context, flag) ?: OrderStatus.NEW.getLocalizedString(context, flag)
    }

    /**
     * A null input gives an empty string. The input is parsed without a time zone, using the
     * default one, and is re-rendered as day, full month name, year and time in the current app
     * locale. Text that does not match the pattern makes parse throw.
     */
    private fun generateDateString(inputDateString: String?): String {
        inputDateString ?: return ""
        val formatReceive = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        val calendar = Calendar.getInstance()

        val dateFromReceivedString: Date = formatReceive.parse(inputDateString)!!
        calendar.time = dateFromReceivedString

        val format = SimpleDateFormat("dd MMMM yyyy HH:mm", I18n.lastKnownLocale)
        return format.format(calendar.time)
    }

    /**
     * Any entry that is not an OrderItemModel is treated as a loading row.
     */
    override fun getItemViewType(position: Int) = if (data[position] is OrderItemModel) 1 else 2

    fun setClickListener(listener: ItemClickListener) {
        mClickListener = listener
    }

    interface ItemClickListener {
        fun onItemClicked(position: Int, order: OrderItemModel)
    }

    /**
     * Ids are just positions, so an id follows the slot rather than the order in it.
     */
    override fun getItemId(position: Int) = position.toLong()
}
