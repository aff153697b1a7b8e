/*
 * Starts the add-product-to-user-lists request when accept receives a string, sending that string,
 * the last known request language and the request body to brisavelApi, then chains the reply into
 * data through AddProductToUserWishListsResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.AddProductToUserListsBody
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddProductToUserWishListsConsumer(
    private val data: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: UserRepository,
    private val request: AddProductToUserListsBody,
    private val product: Product
) : Consumer<String> {
    override fun accept(t: String) {
        val sended =
            repository.brisavelApi.addProductToUserLists(t!!, I18n.lastKnownLanguageForRequest, request)
        // The handler gets the same data and product so it can carry on the chain;
        // MediatorLiveData observes this source only while data has active observers.
        data.addSource(sended,
            AddProductToUserWishListsResponseHandler(
                product,
                data,
                repository
            )
        )
    }
}
