/*
 * Given an auth token, asks the API to clone wish list id under an optional new title in the last
 * known request language. It routes the reply to CloneUserWishListResponseHandler, which writes
 * into this same result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CloneUserWishListRequestBody
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class CloneUserWishListConsumer(
    private val result: MediatorLiveData<Resource<UserWishList>>,

    private val repository: UserRepository,

    private val id: String,
    private val title: String?
) : Consumer<String> {
    override fun accept(token: String) {

        result.addSource(
            repository.brisavelApi.cloneUserWishList(
                token!!,
                I18n.lastKnownLanguageForRequest, CloneUserWishListRequestBody(id, title)
            ), CloneUserWishListResponseHandler(result)
        )
    }
}
