/*
 * Chooses how an infoblock is shown after its type check, and hides loading first. The detailed
 * offer view appears only when the type is not WITHOUT_DETAILS and an offer is present. Otherwise
 * the product list for offerId is shown.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.enums.InfoblockType

internal class ForYouFragmentInitUIClosure4x1 (
    private val fragment: ForYouFragment,
    private val nameAttribute: String?,
    private val offerId: String
): (InfoblockType?, Offer?) -> Unit{
    override fun invoke(infoblockType: InfoblockType?, offer: Offer?) {
        fragment.showLoading(false)
        when (infoblockType) {
            InfoblockType.WITHOUT_DETAILS -> fragment.showInfoBlockProducts(
                catalogTitle = nameAttribute.orEmpty(), infoBlockId = offerId
            )
            else -> when (offer) {
                null -> fragment.showInfoBlockProducts(
                    catalogTitle = nameAttribute.orEmpty(), infoBlockId = offerId
                )
                else -> fragment.showOfferWithDetails(offer)
            }
        }
    }

}
