/*
 * Given an auth token, starts the pushMigrate call for the stored version and routes its responses
 * into result through MigrateVersionResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.MigrateVersion
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class MigrateVersionConsumer(
    private val result: MediatorLiveData<Resource<MigrateVersion>>, private val userRepository: UserRepository,
    private val version: String
) : Consumer<String> {

    override fun accept(token: String) {
        // MediatorLiveData observes this source only while result has active observers.
        result.addSource(
            userRepository.brisavelApi.pushMigrate(token, version),
            SamLiveDataObserver(MigrateVersionResponseHandler(result))
        )
    }
}
