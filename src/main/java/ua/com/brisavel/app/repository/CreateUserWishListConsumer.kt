/*
 * Starts a create-wish-list API call when accept receives its string, which is passed first to the
 * API along with the last known request language and the stored request model.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CreateUserWishListRequestModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class CreateUserWishListConsumer(
    private val target: MediatorLiveData<Resource<UserWishList>>,
    private val repository: UserRepository,
    private val request: CreateUserWishListRequestModel
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.createUserWishList(
                t,
                I18n.lastKnownLanguageForRequest,
                request
            )
        ) {
            // Each emission of the API LiveData overwrites target.value with its toResource form,
            // so the latest response wins.
            target.value = it.toResource()
        }
    }

}
