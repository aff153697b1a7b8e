/*
 * Binds one row of a filter list in a RecyclerView, choosing its look from the item's
 * FilterItemType. bind hands the FilterUiModel to one private method per type, and each sets the
 * title, count, subtitle, icons and click listeners, then ends by calling enableItem or
 * disableItem. Holders are reused across items and types, so each bind method sets the visibility
 * of every view it shows or hides on both branches. Clicks are sent to the optional Contract. A
 * disabled row is dimmed and its root click listener removed, which is why that step comes last in
 * every bind method.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiFilterBinding
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterItemType
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.highlightWord
import ua.com.brisavel.app.ui.utils.setMarginEnd
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class FilterViewHolder(
    private val mBinding: LiFilterBinding,
    private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {
    private val mColorCount: Int = mBinding.root.context
        .getColor(R.color.silver)

    /**
     * Colour given to highlightWord when an alphabet sub-item has text to highlight; it is
     * resolved once per holder rather than on every bind.
     */
    private val mColorHighlight: Int = mBinding.root.context
        .getColor(R.color.silver)

    /**
     * End margins for the selected icon, converted once: the small one for catalog and long
     * sub-items, the large one for alphabet sub-items.
     */
    private val mIconOffsetPx: Int = 2.dpToPx()
    private val mIconLargeOffsetPx: Int = 10.dpToPx()

    fun bind(
        item: FilterUiModel,
        position: Int
    ) {
        // Top-level types (Alphabet, Price, Catalog, Long) show a clear button or an arrow.
        // Sub-item types hide both and show a selected mark instead.
        when (item.type) {
            FilterItemType.Alphabet -> bindAlphabet(
                item,
                position
            )

            FilterItemType.AlphabetSubItem -> bindAlphabetSubItem(
                item,
                position
            )

            FilterItemType.Price -> bindPrice(
                item,
                position
            )

            FilterItemType.Catalog -> bindCatalog(
                item,
                position
            )

            FilterItemType.CatalogSubItem -> bindCatalogSubItem(
                item,
                position
            )

            FilterItemType.Long -> bindLong(
                item,
                position
            )

            FilterItemType.LongSubItem -> bindLongSubItem(
                item,
                position
            )

            else -> {}
        }
    }

    private fun bindAlphabet(
        item: FilterUiModel,
        position: Int
    ) {
        // The root listener is set again on every bind so that it captures the current item.
        // disableItem, called at the end, may then remove it.
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageSelected.visibility = View.GONE
        mBinding.textTitle.text = item.title
        // fakeTitle always gets the same text as textTitle, here and in every other bind method.
        mBinding.fakeTitle.text = item.title
        if (item.hasPositiveCount()) {
            mBinding.textCount.visibility = View.VISIBLE
            // Count text is only rewritten when the count is shown. A hidden count view keeps the
            // old text, but it is GONE.
            mBinding.textCount.text = item.count.toString()
            mBinding.fakeCount.text = item.count.toString()
        } else {
            mBinding.textCount.visibility = View.GONE
        }
        if (item.subTitle != null) {
            mBinding.textSubTitle.text = item.subTitle
            mBinding.textSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.textSubTitle.visibility = View.GONE
        }
        // The clear icon and the arrow are exclusive. Exactly one of them is visible, depending on
        // hasClearButton.
        if (item.hasClearButton) {
            mBinding.imageClear.visibility = View.VISIBLE
            mBinding.imageArrow.visibility = View.GONE
            // The clear listener is rebound on each bind so that onClearClick receives this row's
            // item, not a recycled one.
            mBinding.imageClear.setDebouncedOnClickListener {
                mContract?.onClearClick(item)
            }
        } else {
            mBinding.imageClear.visibility = View.GONE
            mBinding.imageArrow.visibility = View.VISIBLE
        }
        if (item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindAlphabetSubItem(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageClear.visibility = View.GONE
        mBinding.imageArrow.visibility = View.GONE
        mBinding.textSubTitle.visibility = View.GONE

        // The title is wrapped in a SpannableString so highlightWord can add spans to it. The same
        // spanned text goes to both title views.
        val text = SpannableString(item.title)
        // With no textToHighlight the title is shown as plain text.
        if (item.textToHighlight != null) {
            text.highlightWord(
                item.title,
                item.textToHighlight,
                mColorHighlight
            )
        }
        mBinding.textTitle.text = text
        mBinding.fakeTitle.text = text

        if (item.hasPositiveCount()) {
            mBinding.textCount.visibility = View.VISIBLE
            mBinding.textCount.text = item.count.toString()
            mBinding.fakeCount.text = item.count.toString()
        } else {
            mBinding.textCount.visibility = View.GONE
        }

        // The margin is set on every bind because a recycled holder may last have shown a catalog
        // or long sub-item, which use the 2dp offset instead of 10dp.
        mBinding.imageSelected.setMarginEnd(mIconLargeOffsetPx)
        if (item.isSelected) {
            mBinding.imageSelected.visibility = View.VISIBLE
        } else {
            mBinding.imageSelected.visibility = View.GONE
        }
        // Sub-items also need a positive count to stay active. For example, count 0 with isEnabled
        // true still dims the row and drops its click listener.
        if (item.hasPositiveCount() && item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindPrice(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageSelected.visibility = View.GONE
        mBinding.textCount.visibility = View.GONE
        // Price rows ignore item.title and always show the fixed price label from resources. Only
        // the subtitle comes from the item.
        mBinding.textTitle.text = mBinding.root.context.getString(R.string.home_products_filter_price)
        mBinding.fakeTitle.text = mBinding.root.context.getString(R.string.home_products_filter_price)
        if (item.subTitle != null) {
            mBinding.textSubTitle.text = item.subTitle
            mBinding.textSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.textSubTitle.visibility = View.GONE
        }
        if (item.hasClearButton) {
            mBinding.imageClear.visibility = View.VISIBLE
            mBinding.imageArrow.visibility = View.GONE
            mBinding.imageClear.setDebouncedOnClickListener {
                mContract?.onClearClick(item)
            }
        } else {
            mBinding.imageClear.visibility = View.GONE
            mBinding.imageArrow.visibility = View.VISIBLE
        }
        if (item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindCatalog(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageSelected.visibility = View.GONE
        mBinding.textCount.visibility = View.GONE
        // Catalog rows likewise take their title from a string resource rather than from the item.
        mBinding.textTitle.text = mBinding.root.context.getString(R.string.filter_catalog)
        mBinding.fakeTitle.text = mBinding.root.context.getString(R.string.filter_catalog)
        if (item.subTitle != null) {
            mBinding.textSubTitle.text = item.subTitle
            mBinding.textSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.textSubTitle.visibility = View.GONE
        }
        if (item.hasClearButton) {
            mBinding.imageClear.visibility = View.VISIBLE
            mBinding.imageArrow.visibility = View.GONE
            mBinding.imageClear.setDebouncedOnClickListener {
                mContract?.onClearClick(item)
            }
        } else {
            mBinding.imageClear.visibility = View.GONE
            mBinding.imageArrow.visibility = View.VISIBLE
        }
        if (item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindLong(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageSelected.visibility = View.GONE
        // Long rows are bound the same way as Alphabet rows: item title, optional count, optional
        // subtitle, and a clear button or an arrow.
        mBinding.textTitle.text = item.title
        mBinding.fakeTitle.text = item.title
        if (item.hasPositiveCount()) {
            mBinding.textCount.visibility = View.VISIBLE
            mBinding.textCount.text = item.count.toString()
            mBinding.fakeCount.text = item.count.toString()
        } else {
            mBinding.textCount.visibility = View.GONE
        }
        if (item.subTitle != null) {
            mBinding.textSubTitle.text = item.subTitle
            mBinding.textSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.textSubTitle.visibility = View.GONE
        }
        if (item.hasClearButton) {
            mBinding.imageClear.visibility = View.VISIBLE
            mBinding.imageArrow.visibility = View.GONE
            mBinding.imageClear.setDebouncedOnClickListener {
                mContract?.onClearClick(item)
            }
        } else {
            mBinding.imageClear.visibility = View.GONE
            mBinding.imageArrow.visibility = View.VISIBLE
        }
        if (item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindLongSubItem(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageClear.visibility = View.GONE
        mBinding.imageArrow.visibility = View.GONE
        mBinding.textSubTitle.visibility = View.GONE
        mBinding.textTitle.text = item.title
        mBinding.fakeTitle.text = item.title
        if (item.hasPositiveCount()) {
            mBinding.textCount.visibility = View.VISIBLE
            mBinding.textCount.text = item.count.toString()
            mBinding.fakeCount.text = item.count.toString()
        } else {
            mBinding.textCount.visibility = View.GONE
        }

        // Uses the small offset, the same as catalog sub-items. This resets the margin if the
        // holder last showed an alphabet sub-item.
        mBinding.imageSelected.setMarginEnd(mIconOffsetPx)
        if (item.isSelected) {
            mBinding.imageSelected.visibility = View.VISIBLE
        } else {
            mBinding.imageSelected.visibility = View.GONE
        }
        // Same rule as the other sub-items: a count of zero or less, or isEnabled false, dims the
        // row and makes it unclickable.
        if (item.hasPositiveCount() && item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    private fun bindCatalogSubItem(
        item: FilterUiModel,
        position: Int
    ) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }
        mBinding.imageClear.visibility = View.GONE
        mBinding.imageArrow.visibility = View.GONE
        mBinding.textSubTitle.visibility = View.GONE
        mBinding.textTitle.text = item.title
        mBinding.fakeTitle.text = item.title
        if (item.hasPositiveCount()) {
            mBinding.textCount.visibility = View.VISIBLE
            mBinding.textCount.text = item.count.toString()
            mBinding.fakeCount.text = item.count.toString()
        } else {
            mBinding.textCount.visibility = View.GONE
        }

        // Catalog sub-items share the 2dp offset and the count-and-enabled rule with long
        // sub-items.
        mBinding.imageSelected.setMarginEnd(mIconOffsetPx)
        if (item.isSelected) {
            mBinding.imageSelected.visibility = View.VISIBLE
        } else {
            mBinding.imageSelected.visibility = View.GONE
        }
        if (item.hasPositiveCount() && item.isEnabled) {
            enableItem()
        } else {
            disableItem()
        }
    }

    /**
     * Only the alpha needs restoring here, because every bind method has already set a fresh root
     * click listener before calling this.
     */
    private fun enableItem() {
        setAlpha(1.0f)
    }

    /**
     * Removing the root listener makes the dimmed row ignore taps. The clear icon's own listener,
     * if one was set, is left in place.
     */
    private fun disableItem() {
        setAlpha(0.5f)
        mBinding.root.setOnClickListener(null)
    }

    /**
     * textCount and the fake views are not in this list, so a dimmed row still shows its count at
     * full opacity.
     */
    private fun setAlpha(value: Float) {
        mBinding.textTitle.alpha = value
        mBinding.textSubTitle.alpha = value
        mBinding.imageClear.alpha = value
        mBinding.imageSelected.alpha = value
        mBinding.imageArrow.alpha = value
    }

    /**
     * Receives taps from the row: onItemClick for the row itself and onClearClick for the clear
     * icon. The holder keeps a nullable reference, so with no contract, taps do nothing.
     */
    interface Contract {
        fun onItemClick(item: FilterUiModel)
        fun onClearClick(item: FilterUiModel)
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, because the RecyclerView adds each
         * holder's view itself.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            contract: Contract?
        ): FilterViewHolder {
            val binding = LiFilterBinding.inflate(
                inflater,
                parent,
                false
            )
            return FilterViewHolder(binding, contract)
        }
    }
}
