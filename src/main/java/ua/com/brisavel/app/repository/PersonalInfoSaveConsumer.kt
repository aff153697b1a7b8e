/*
 * Sends the edited user data with a token and the last known request language, then relays the
 * server reply into the shared MediatorLiveData. A successful reply is cached, flagged in prefs
 * and passed to the scope update, while a 403 becomes a code-mismatch error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.exception.CodeMissmatchException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PersonalInfoSaveConsumer(private val result: MediatorLiveData<Resource<UserData>>,
                               private val repository: UserRepository,
                               private val data: UserData) : Consumer<String> {

    @Suppress("Detekt.NestedBlockDepth")
    override fun accept(token: String) {
        val response = repository.brisavelApi.updateUserData(data, token, I18n.lastKnownLanguageForRequest)

        // The response LiveData is added as a source, so this lambda runs for every value it emits
        // and writes its outcome into result.
        result.addSource(response) {
            if (it.isSuccessful) {
                val answer = it.body as UserData
                // Caches the copy returned by the server, not the locally sent data, under
                // "user_info" with the about-me lifetime.
                repository.cache.put("user_info", answer, repository.cache.DELAY_ABOUT_ME,
                    UserData::class.java.canonicalName)
                repository.prefs.flagUserData()

                //upd scop
                @Suppress("Detekt.SafeCast")
                (answer as UserData).let(repository::updateScopeUserData)
            } else {
                if (it.code == 403) {
                    result.setValue(Resource.error(CodeMissmatchException(), null))
                    // Returning here keeps the CodeMissmatchException error from being replaced by
                    // the generic resource set below, and 403 replies send no bug report.
                    return@addSource
                }
                else repository.collectAndSendDataForBugReport(it, token, it.error, BugReportParam(data))
            }

            result.value = it.toResource()
        }
    }

}
