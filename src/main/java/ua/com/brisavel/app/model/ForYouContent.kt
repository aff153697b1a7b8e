/*
 * Bundles five optional groups of content blocks, each wrapped in HomeStructureItem; the catalog
 * carousel is one item whose payload is a list.
 */
package ua.com.brisavel.app.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ForYouContent(
    val htmlViews: ArrayList<HomeStructureItem<HtmlViewInfoBlock>>? = null,
    val videoRects: ArrayList<HomeStructureItem<VideoRectInfoBlock>>? = null,
    val productCarousels: ArrayList<HomeStructureItem<ProductCarouselInfoBlock>>? = null,
    val bannerCarousels: ArrayList<HomeStructureItem<BannersCarouselInfoBlock>>? = null,
    val catalogCarousel: HomeStructureItem<ArrayList<CatalogCarouselUnit>>? = null,
): Serializable
