/*
 * Publishes the Boolean passed to accept as a success Resource on result; because LiveData
 * setValue is used, accept must run on the main thread.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class ChangeWishListFlagConsumer(
    private val result: MediatorLiveData<Resource<Boolean>>
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        result.value = Resource.success(t)
    }
}
