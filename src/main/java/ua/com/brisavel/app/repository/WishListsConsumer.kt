/*
 * Fetches all of the user's wish lists for a token and publishes them.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class WishListsConsumer(private val result: MediatorLiveData<Resource<List<UserWishList>>>,
                        private val repository: UserRepository) : Consumer<String> {
    override fun accept(token: String) {
        // There is no status handling: each response, failed ones included, is converted by
        // toResource and set directly.
        result.addSource(
                repository.brisavelApi.getUserWishLists(token, I18n.lastKnownLanguageForRequest)
        ) { response -> result.setValue(response.toResource()) }
    }
}
