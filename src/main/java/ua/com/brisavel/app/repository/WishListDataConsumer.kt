/*
 * Loads one wish list by id for a token and publishes it.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class WishListDataConsumer(private val result: MediatorLiveData<Resource<UserWishList>>,
                           private val repository: UserRepository,
                           private val id: String
) : Consumer<String> {
    override fun accept(token: String) {
        // Every response, whether it succeeded or not, goes straight through toResource, with no
        // 401 or bug-report branch.
        result.addSource(repository.brisavelApi.getUserWishList(token, I18n.lastKnownLanguageForRequest, id)) { response -> result.setValue(response.toResource()) }
    }
}
