/*
 * Searches the wish list for the given text and page, then runs the result through the cart merge
 * so that observers receive the merged result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishSearchBody
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SearchInWishListConsumer (
    private val liveData: MediatorLiveData<Resource<CatalogProductsResponse>>,
    private val repository: UserRepository,
    private val page: Int,
    private val size: Int,
    private val searchText: String
): Consumer<String> {
    override fun accept(t: String) {
        liveData.addSource(
            repository.brisavelApi.searchInWishList(
                t,
                I18n.lastKnownLanguageForRequest, page, size, true, WishSearchBody(searchText)
            )
        ) {
            // The response is converted and merged whether it succeeded or not; the merged
            // LiveData is then added as a further source, and each of its emissions replaces
            // liveData's value.
            val result = it.toResource()
            liveData.addSource(
                repository.mergeWithCart(result)
            ) { response ->
                liveData.value = response
            }
        }
    }

}
