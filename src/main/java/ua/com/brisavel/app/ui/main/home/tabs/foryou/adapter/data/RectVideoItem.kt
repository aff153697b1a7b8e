/*
 * Describes a rectangular video card in the home feed by its video URL, optional title and looping
 * flag. isSame matches any other instance, and isSameContent then checks id, title, dateCreated
 * and videoUrl.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter

class RectVideoItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val title: String? = null,
        val videoUrl: String,
        val looping: Boolean
) : HomeBaseItem(id, weight, dateCreated) {

    override val viewType: Int get() = ForYouContentAdapter.ViewType.RECT_VIDEO.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is RectVideoItem
    }

    /**
     * looping and weight are not compared, so a change to looping alone still counts as unchanged
     * content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is RectVideoItem) return false
        if(this.id != another.id) return false
        if(this.title!=another.title) return false
        if(this.dateCreated!=another.dateCreated) return false
        if(this.videoUrl!=another.videoUrl) return false
        return true
    }
}
