/*
 * newInstance stores the status list and shipment type in the arguments. onViewCreated reads them
 * back, using an empty list and DELIVERY as defaults, and gives them to a private adapter. Each
 * row looks up the backend status string in OrderStatus to get localized text and a color. The
 * date is formatted with the last known locale. When the status is unknown or the date does not
 * parse, the row shows the raw string.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.statushistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.BottomDialogOrderStatusesBinding
import ua.com.brisavel.app.model.Status
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.orderStatusFlag
import ua.com.brisavel.app.utils.TimeUtil
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Status history of an order: each status with its date, worded for the order's shipment type.
 */
class BottomDialogStatuses : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: BottomDialogOrderStatusesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate because it must run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment adds the returned root.
        mBinding = BottomDialogOrderStatusesBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to ArrayList<Status> is unchecked. A missing argument or one of another type
        // gives an empty list.
        @Suppress("UNCHECKED_CAST")
        val statuses = arguments?.getSerializable(ARG_STATUSES) as? ArrayList<Status> ?: arrayListOf()
        val shipmentType = arguments?.getSerializable(ARG_SHIPMENT_TYPE) as? ShipmentType ?: ShipmentType.DELIVERY
        mBinding.btnClose.setDebouncedOnClickListener { dismiss() }
        mBinding.rvStatuses.layoutManager = LinearLayoutManager(requireContext())
        // One flag, derived from the shipment type, is used for every row's text.
        mBinding.rvStatuses.adapter = StatusesAdapter(statuses, shipmentType.orderStatusFlag())
    }

    private class StatusesAdapter(
        val statuses: List<Status>,
        val flag: OrderStatus.Flag
    ) : RecyclerView.Adapter<StatusesAdapter.Holder>() {

        /**
         * Uses the two text views of the platform layout simple_list_item_2, text1 for the status
         * and text2 for the date.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val status: TextView = view.findViewById(android.R.id.text1)
            val date: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = statuses[position]
            val context = holder.itemView.context
            // A linear search over all OrderStatus values on each bind. A backend value with no
            // match keeps the raw text and sets no color.
            val orderStatus = OrderStatus.values().find { it.backendValue == item.status }
            holder.status.text = orderStatus?.getLocalizedString(context, flag) ?: item.status
            orderStatus?.let { holder.status.setTextColor(it.getTextColor(context)) }
            // The pattern gives the day without a leading zero, the full month name in
            // I18n.lastKnownLocale, the year and a 24-hour time. A null parse result falls back to
            // the raw string.
            holder.date.text = TimeUtil.parseZonedDateTime(item.date)
                ?.format(DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm", I18n.lastKnownLocale))
                ?: item.date
        }

        override fun getItemCount() = statuses.size
    }

    companion object {
        private const val ARG_STATUSES = "statuses"
        private const val ARG_SHIPMENT_TYPE = "shipment_type"

        /**
         * The list is copied into an ArrayList because putSerializable needs a Serializable, which
         * ArrayList is.
         */
        fun newInstance(statuses: List<Status>, shipmentType: ShipmentType) = BottomDialogStatuses().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_STATUSES, ArrayList(statuses))
                putSerializable(ARG_SHIPMENT_TYPE, shipmentType)
            }
        }
    }
}
