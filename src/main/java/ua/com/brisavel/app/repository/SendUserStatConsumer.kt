/*
 * Posts a user statistics request and reports completion through a caller-owned MediatorLiveData
 * of Boolean.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserStatRequest
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SendUserStatConsumer(
    private val liveData: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val stat: UserStatRequest
): Consumer<String> {

    override fun accept(t: String) {

        liveData.addSource(
            repository.brisavelApi.postUserStat(
                t,
                I18n.lastKnownLanguageForRequest,
                stat
            )
        ) {
            // Any emission, successful or not, is published as success(true), so observers learn
            // only that the request answered.
            liveData.value = Resource.success(true)
        }
    }
}
