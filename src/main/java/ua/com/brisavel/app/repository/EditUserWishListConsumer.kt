/*
 * Sends a wish-list edit request together with the string handed to accept and the last known
 * request language. Every response, success or failure, is converted by toResource and published
 * into the shared result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.EditUserWishListRequestModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class EditUserWishListConsumer(private val result: MediatorLiveData<Resource<UserWishList>>,
                               private val repository: UserRepository,
                               private val request: EditUserWishListRequestModel): Consumer<String> {

    override fun accept(t: String) {
        // The request model given at construction is reused on every accept, so each call resends
        // the same edit.
        result.addSource(repository.brisavelApi.editUserWishList(t,
                I18n.lastKnownLanguageForRequest, request)) {
            response ->
            result.value = response.toResource()
        }
    }

}
