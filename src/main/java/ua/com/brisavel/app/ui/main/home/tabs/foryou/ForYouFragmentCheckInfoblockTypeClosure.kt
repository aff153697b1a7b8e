/*
 * Maps a loaded offer resource to the infoblock type the callback should use. Only a successful
 * result whose offer has a non-empty description gives WITH_DETAILS with that offer. A null offer,
 * an empty description or an error gives WITHOUT_DETAILS with null.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.InfoblockType
import ua.com.brisavel.app.model.enums.Status

internal class ForYouFragmentCheckInfoblockTypeClosure (
    private val checkCallback: (InfoblockType, Offer?) -> Unit
): (Resource<Offer>) -> Unit {
    override fun invoke(resource: Resource<Offer>) {
        // Statuses other than SUCCESS and ERROR trigger no callback.
        when(resource.status) {
            Status.SUCCESS -> {
                when(resource.data) {
                    null -> checkCallback(InfoblockType.WITHOUT_DETAILS, null)
                    else -> when(resource.data?.description.isNullOrEmpty()) {
                        true -> checkCallback(InfoblockType.WITHOUT_DETAILS, null)
                        false -> checkCallback(InfoblockType.WITH_DETAILS, resource.data)
                    }
                }
            }

            Status.ERROR -> checkCallback(InfoblockType.WITHOUT_DETAILS, null)

            else -> {}
        }
    }

}
