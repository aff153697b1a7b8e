/*
 * Once a token arrives, requests the info blocks of catalogId in the current request language and
 * attaches the request to result. The token is also handed to InfoBlocksResponseHandler, which
 * includes it in failure reports.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.InfoBlock
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class InfoBlocksConsumer(
        private val result: MediatorLiveData<Resource<List<InfoBlock>>>,
        private val repository: DataRepository,
        private val catalogId: String
) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
                repository.brisavelApi.getInfoBlocks(token!!, I18n.lastKnownLanguageForRequest, catalogId),
                InfoBlocksResponseHandler(result, repository, token)
        )
    }

}
