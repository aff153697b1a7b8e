/*
 * Loads one page of products in a given wish list, merges them with cart state, and publishes the
 * merged list or a logout or no-data error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class WishListProductsConsumer(private val result: MediatorLiveData<Resource<WishList>>,
                               private val repository: UserRepository,
                               private val wishListId: String,
                               private val page: Int,
                               private val size: Int
) : Consumer<String> {
    override fun accept(token: String) {
        // Unlike the general wish list call, page and size are passed as numbers, together with
        // the wish list id.
        result.addSource(
                repository.brisavelApi.getUserWishListProducts(token, I18n.lastKnownLanguageForRequest, wishListId, page, size)
        ) { response ->
            when {
                response.isSuccessful -> {
                    val resource = response.toResource()
                    val wishList = repository.mergeWishesWithCart(resource)
                    // The merged live data is added as a second source, forwarding each of its
                    // values to the result.
                    result.addSource(wishList) { r -> result.setValue(r) }
                }
                // A 401 yields a logout error without a bug report.
                response.code == 401 -> {
                    result.setValue(Resource.error(NeedToLogOutException(), null))
                }
                else -> {
                    result.setValue(Resource.error(NoSuchDataException(), null))
                    // Any other failure publishes a no-data error and also sends a report.
                    repository.collectAndSendDataForBugReport(response, token, response.error, null)
                }
            }
        }
    }
}
