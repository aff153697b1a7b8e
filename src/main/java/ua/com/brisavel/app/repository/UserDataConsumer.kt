/*
 * Turns each received user into a success result carrying the user's validity flag followed by the
 * user.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.utils.Consumer

class UserDataConsumer(private val result: MediatorLiveData<Resource<Pair<Boolean, UserData?>>>) : Consumer<UserData> {
    override fun accept(it: UserData) {
        // Direct value assignment must run on the main thread.
        result.value = Resource.success(Pair(it!!.isValid, it))
    }
}
