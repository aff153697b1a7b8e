/*
 * Ends the add-wishes chain by publishing success(true) once the batch flag update emits, whatever
 * that emitted Resource holds.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource

class AddWishesFlagDoneHandler(
    private val result: MediatorLiveData<Resource<Boolean>>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(response: Resource<Boolean>) {
        result.value = Resource.success(true)
    }
}
