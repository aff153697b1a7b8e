/*
 * Sends a batch of product ids to the add-wishes endpoint when accept receives a string, then
 * chains the reply into result through AddWishesResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.AddWishesRequestModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddWishesConsumer(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val ids: List<String>
) : Consumer<String> {
    override fun accept(t: String) {
        // The ids list is wrapped as given; an empty list is sent unchanged, since nothing here
        // checks it.
        val sendingResult = repository.brisavelApi
            .addWishes(t!!, I18n.lastKnownLanguageForRequest, AddWishesRequestModel(
                ids
            ))
        result.addSource(sendingResult,
            AddWishesResponseHandler(
                result,
                repository,
                ids,
                t
            )
        )
    }
}
