/*
 * Ends the add-to-wish-list chain by publishing success(true) once the local flag update emits,
 * whatever that emitted Resource holds.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource

class AddToWishListFlagDoneHandler(
    private val result: MediatorLiveData<Resource<Boolean>>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(response: Resource<Boolean>) {
        result.value = Resource.success(true)
    }
}
