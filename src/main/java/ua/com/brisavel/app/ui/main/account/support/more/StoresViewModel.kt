/*
 * Passes the repository's stores LiveData through to the fragment and forwards sign-out to
 * CognitoSource, which the fragment calls when loading reports a NeedToLogOutException.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Stores
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class StoresViewModel @Inject constructor(
        private var data: DataRepository,
        private var cognito: CognitoSource
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getStores(): LiveData<Resource<Stores>> = data.stores

}
