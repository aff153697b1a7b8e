/*
 * Sends a product id to the add-to-wish-list endpoint when accept receives a string, then chains
 * the reply into result through AddToWishListResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddToWishListConsumer(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val product: Product
) : Consumer<String> {
    override fun accept(t: String) {
        // product.id must be non-null, or the !! throws before any request is made.
        val sendingResult = repository.brisavelApi
            .addToWishList(t!!, I18n.lastKnownLanguageForRequest, hashMapOf(Pair("productId", product.id!!)))
        result.addSource(sendingResult,
            AddToWishListResponseHandler(
                result,
                repository,
                product,
                t
            )
        )
    }
}
