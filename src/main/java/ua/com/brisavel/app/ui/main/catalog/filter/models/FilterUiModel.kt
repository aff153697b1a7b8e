/*
 * Represents one filter row for the catalog filter list, which the list can diff, draw with
 * dividers and serialize. isSame matches rows by id and type, isSameContent compares the displayed
 * fields, and the divider methods give each row a left inset.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

import android.graphics.Rect
import java.io.Serializable
import ua.com.brisavel.app.ui.base.recyclerView.items.Divisible
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.utils.dpToPx

data class FilterUiModel(
        val id: String,
        val title: String,
        val subTitle: String? = null,
        val count: Int?,
        val type: FilterItemType,
        val hasClearButton: Boolean = false,
        val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        val textToHighlight: String? = null
) : FilterAdapter.Item, Divisible, Serializable {
    /**
     * Every FilterUiModel has the same view type, 1.
     */
    override val viewType = 1

    /**
     * Only id and type are compared, so one filter can change its title or selection and still
     * count as the same row.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return if (another is FilterUiModel) {
            return id == another.id && type == another.type
        } else false
    }

    /**
     * The id and type are left out here because isSame already compares them.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is FilterUiModel) return false
        if (title != another.title) return false
        if (subTitle != another.subTitle) return false
        if (count != another.count) return false
        if (hasClearButton != another.hasClearButton) return false
        if (isSelected != another.isSelected) return false
        if (isEnabled != another.isEnabled) return false
        if (textToHighlight != another.textToHighlight) return false
        return true
    }

    override fun hasDivider(position: Int): Boolean {
        return true
    }

    /**
     * Only the left offset is set, to 16 dp converted to pixels, and the other three sides stay 0.
     */
    override fun getDividerOffsetsInPx(position: Int, rect: Rect) {
        if (!hasDivider(position)) {
            rect.set(0, 0, 0, 0)
            return
        }
        rect.set(
                16.dpToPx(),
                0,
                0,
                0
        )
    }

    /**
     * A null count gives false, as does 0, while a count of 3 gives true.
     */
    fun hasPositiveCount() = count?.let { it > 0 } ?: false

}
