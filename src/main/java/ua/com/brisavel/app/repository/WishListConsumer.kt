/*
 * Loads one page of the wish list for a token, merges its products with cart state, and publishes
 * the merged result or a logout or no-data error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class WishListConsumer(private val result: MediatorLiveData<Resource<WishList>>,
                       private val repository: UserRepository,
                       private val page: Int,
                       private val size: Int
    ) : Consumer<String> {
        override fun accept(token: String) {
            // Page and size are sent to the API as strings.
            result.addSource(
                    repository.brisavelApi.getWishList(token, I18n.lastKnownLanguageForRequest, page.toString(), size.toString())) { response ->
                when {
                    response.isSuccessful -> {
                        val resource = response.toResource()
                        // The merge returns its own live data, which becomes a further source so
                        // the result follows every merged emission.
                        val wishList = repository.mergeWishesWithCart(resource)
                        result.addSource(wishList) { r -> result.setValue(r) }
                    }
                    // A 401 asks for logout and sends no bug report.
                    response.code == 401 -> {
                        result.setValue(Resource.error(NeedToLogOutException(), null))
                    }
                    else -> {
                        result.setValue(Resource.error(NoSuchDataException(), null))
                        // Other failures publish the no-data error first, then send a report.
                        repository.collectAndSendDataForBugReport(response, token, response.error, null)
                    }
                }
            }
        }
}
