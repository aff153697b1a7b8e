/*
 * Publishes the failed time slot resource into `result`. It is deferred until the view model
 * finishes completing the initial data load.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource

internal class CartViewModelLoadInitialErrorAction(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val timeSlotResource: Resource<Boolean>
) : () -> Unit {
    override fun invoke() {
        result.value = Resource.from(timeSlotResource)
    }
}
