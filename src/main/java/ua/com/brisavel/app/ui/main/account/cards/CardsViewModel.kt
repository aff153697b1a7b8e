/*
 * Exposes card and account operations to the cards screen as LiveData. Listing, saving and
 * deleting credit cards go straight to the injected UserRepository, and sign-out goes to the
 * Cognito source. Each call returns whatever the repository produces, and the view model keeps no
 * state of its own.
 */
package ua.com.brisavel.app.ui.main.account.cards

import androidx.lifecycle.LiveData
import javax.inject.Inject

import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel

class CardsViewModel @Inject constructor(
        private val user: UserRepository,
        private val cognito: CognitoSource) : BaseMvvmViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getCards(): LiveData<Resource<List<CreditCard>>> {
        return user.cards
    }

    fun saveCard(mask: String, token: String): LiveData<Resource<SuccessBooleanResponse>> {
        return user.saveCard(mask, token)
    }

    fun deleteCard(cardId: String): LiveData<Resource<Boolean>> {
        return user.deleteCard(cardId)
    }
}
