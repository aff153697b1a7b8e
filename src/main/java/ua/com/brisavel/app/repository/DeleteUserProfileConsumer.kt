/*
 * Requests deletion of the user profile when accept receives its string and passes each response
 * to the target through toResource, with no branching on the status code.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeleteUserProfileConsumer(
    private val target: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: UserRepository
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(repository.brisavelApi.deleteUserProfile(t, I18n.lastKnownLanguageForRequest)) {
            target.value = it.toResource() }
    }

}
