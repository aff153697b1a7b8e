/*
 * Exposes the repository's FAQ as LiveData and offers sign-out through the Cognito source. Each
 * read of faq calls getFaq again; FaqMoreFragment reads it once per load.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Faq
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class FaqViewModel @Inject constructor(
    private val data: DataRepository,
    private val cognito: CognitoSource
) : ViewModel() {

    val faq: LiveData<Resource<Faq>>
        get() = data.getFaq()

    fun signOut() {
        cognito.signOut()
    }
}
