/*
 * Given a token, posts the search body with page, size and the liveSearch flag in the last known
 * request language. The response goes to PostSearchProductsResponseHandler, which merges cart
 * state before anything reaches result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishSearchBody
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PostSearchProductsConsumer(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>, private val userRepository: UserRepository,
    private val page: Int?, private val size: Int, private val liveSearch: Boolean, private val body: WishSearchBody
) : Consumer<String> {

    override fun accept(token: String) {
        val userPostSearchProducts = userRepository.brisavelApi.userPostSearchProducts(
            token, I18n.lastKnownLanguageForRequest, page, size, liveSearch, body
        )
        // The token is passed to the handler as its request argument and is used there when a bug
        // report is sent.
        result.addSource(userPostSearchProducts, SamLiveDataObserver(PostSearchProductsResponseHandler(result, userRepository, token)))
    }
}
