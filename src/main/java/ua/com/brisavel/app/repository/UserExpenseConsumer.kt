/*
 * Given a token, this requests the all-time user expense and adds it as a source of the shared
 * result. UserExpenseResponseHandler converts every response, successful or not, with toResource.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class UserExpenseConsumer(
    private val result: MediatorLiveData<Resource<UserExpense>>,
    private val repository: UserRepository
) : Consumer<String> {
    override fun accept(t: String) {
        // Unlike the sales and search history flows, the token is not passed to the handler, which
        // makes no bug report.
        result.addSource(
            repository.brisavelApi.getUserExpenseAllTime(t!!, I18n.lastKnownLanguageForRequest),
            Observer(UserExpenseResponseHandler(result)),
        )
    }
}
