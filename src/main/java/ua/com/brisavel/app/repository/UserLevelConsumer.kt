/*
 * Given a token, this adds the user level request as a source of the shared result and passes each
 * response to UserLevelResponseHandler. The handler also gets the token and previousCachedResult,
 * which holds an earlier level that it falls back on when the request fails.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class UserLevelConsumer(
    private val result: MediatorLiveData<Resource<UserLevelV2>>,
    private val repository: UserRepository,
    private val previousCachedResult: AtomicReference<Resource<UserLevelV2>>
) : Consumer<String> {
    override fun accept(token: String) {
        result.addSource(
            repository.brisavelApi.getUserLevelV2(token!!, I18n.lastKnownLanguageForRequest),
            Observer(
                UserLevelResponseHandler(repository, result, previousCachedResult, token),
            ),
        )
    }
}
