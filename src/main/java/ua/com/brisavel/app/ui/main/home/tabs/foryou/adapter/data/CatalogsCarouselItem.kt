/*
 * Models the carousel row of the For You list and the catalog cards inside it, both as
 * HomeBaseItem values. The outer item reports the carousel view type to ForYouContentAdapter and
 * carries the cards, and CatalogsCarouselAdapter shows those cards, each of which reports that
 * adapter's catalog view type.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.catalogs.adapter.CatalogsCarouselAdapter

class CatalogsCarouselItem(
    override val id: String,
    override val weight: Int,
    override val dateCreated: String?,
    val items: List<CatalogUnitItem>,
) : HomeBaseItem(
    id, weight, dateCreated
) {
    override val viewType: Int get() = ForYouContentAdapter.ViewType.CATALOGS_CAROUSEL.value

    /**
     * Any other carousel item counts as the same row, whatever its id.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is CatalogsCarouselItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return if (another !is CatalogsCarouselItem) false
        else {
            if (another.items != this.items) false
            else !another.items.containsAll(this.items)
        }
    }

    class CatalogUnitItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val imageUrl: String?,
        val title: String?,
        val catalogId: String?,
    ) : HomeBaseItem(
        id, weight, dateCreated
    ) {
        override val viewType: Int get() = CatalogsCarouselAdapter.ViewType.CATALOG_ITEM.value

        override fun isSame(another: RecyclerViewItem): Boolean = another is CatalogUnitItem

        /**
         * Only image, title and catalog id are compared, so a change in id, weight or dateCreated
         * alone does not count as new content.
         */
        override fun isSameContent(another: RecyclerViewItem): Boolean {
            return if (another !is CatalogUnitItem) false
            else {
                if (another.imageUrl != this.imageUrl) false
                else if (another.title != this.title) false
                else another.catalogId == this.catalogId
            }
        }
    }
}
