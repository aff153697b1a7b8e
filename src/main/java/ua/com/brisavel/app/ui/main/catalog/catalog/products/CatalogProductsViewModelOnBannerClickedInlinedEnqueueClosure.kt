/*
 * Command that opens the offer screen on a CatalogProductsFragmentV5 view, passing the stored
 * offer and using the stored banner item's title as its title.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem

class CatalogProductsViewModelOnBannerClickedInlinedEnqueueClosure(
    private val offer: Offer,
    private val bannerItem: BannerItem
) : Command<Any?> {

  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).showOfferFragment(
        offer = offer,
        title = bannerItem.title
    )
  }
}
