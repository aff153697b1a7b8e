/*
 * Once a token arrives, issues the info block title request for the given id in the current
 * request language and attaches it to result as a source. InfoBlockTitleResponseHandler, built
 * with the same id, turns each response into a value of result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.InfoBlockTitle
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class InfoBlockTitleConsumer(
        private val result: MediatorLiveData<Resource<InfoBlockTitle>>,
        private val repository: DataRepository,
        private val id: String
) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
                repository.brisavelApi.getInfoBlockTitle(
                        token!!,
                        I18n.lastKnownLanguageForRequest,
                        id
                ),
                InfoBlockTitleResponseHandler(result, repository, id)
        )
    }
}
