/*
 * Sends the edited user data like the save consumer but only flags prefs on success, leaving the
 * cache and scope untouched. Every failed reply, 403 included, is sent as a bug report with the
 * sent data.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PersonalInfoUpdateConsumer(private val result: MediatorLiveData<Resource<UserData>>,
                                 private val repository: UserRepository,
                                 private val data: UserData) : Consumer<String> {

    override fun accept(token: String) {
        val response = repository.brisavelApi.updateUserData(data, token, I18n.lastKnownLanguageForRequest)

        result.addSource(response) {
            if (it.isSuccessful) {
                repository.prefs.flagUserData()
            } else {
                repository.collectAndSendDataForBugReport(it, token, it.error, BugReportParam(data))
            }

            // Runs for success and failure alike, so observers get the converted response with no
            // special error mapping.
            result.value = it.toResource()
        }
    }

}
