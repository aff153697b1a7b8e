/*
 * Binds the nearest-time-slot row, either as a loading skeleton or with a real title and
 * descriptions. bind switches between the two states. Each state helper toggles the same set of
 * views, so a recycled holder moves from one state to the other without leftovers. Clicks on a
 * real row call onItemClickListener with no arguments.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemNearestTimeSlotBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.NearestTimeSlotItem
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class TimeSlotViewHolder(
    private val mBinding: HomeFragmentItemNearestTimeSlotBinding,
    internal val onItemClickListener: (() -> Unit)?,
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        const val TIME_SLOT_SKELETON_DATE = "skeleton"

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: (() -> Unit)?,
        ): TimeSlotViewHolder {
            val mBinding =
                HomeFragmentItemNearestTimeSlotBinding.inflate(inflater, parent, false)
            return TimeSlotViewHolder(
                mBinding = mBinding,
                onItemClickListener = onItemClickListener,
            )
        }

    }

    fun bind(item: NearestTimeSlotItem) {
        // Skeleton rows get no new click listener here.
        if (item.isSkeleton) bindAsSkeleton()
        else {
            unbindSkeleton()
            mBinding.apply {
                title.text = item.title(context())
                description.text = item.description(context())
                // The second-description icon is shown only for delivery-type slots.
                description2Icon.isVisible = item.isOfDeliveryType()
                description2.text = item.description2(context())
                root.setDebouncedOnClickListener {
                    if (item.isSkeleton.inverted()) {
                        onItemClickListener?.invoke()
                    }
                }
            }
        }
    }

    private fun bindAsSkeleton() {
        mBinding.apply {
            // Placeholder text gives the invisible title and description a width while the
            // skeleton views are showing.
            val textPlaceholder1 = "_________________________"
            val textPlaceholder2 = "________________"
            title.text = textPlaceholder1
            description.text = textPlaceholder2
            // Invisible rather than gone, so the views keep their layout space behind the
            // skeletons.
            title.isInvisible = true
            description.isInvisible = true
            titleSkeleton.isVisible = true
            descriptionSkeleton.isVisible = true
            ivChevron.isInvisible = true
        }
    }

    private fun unbindSkeleton() {
        mBinding.apply {
            // Clears the placeholder text before bind sets the real strings.
            title.text = ""
            description.text = ""
            title.isVisible = true
            description.isVisible = true
            titleSkeleton.isGone = true
            descriptionSkeleton.isGone = true
            ivChevron.isVisible = true
        }
    }

    private fun context() = itemView.context

}
