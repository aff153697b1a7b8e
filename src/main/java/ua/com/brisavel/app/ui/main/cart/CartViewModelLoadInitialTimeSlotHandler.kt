/*
 * Ends the initial checkout chain at the time slot stage.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

internal class CartViewModelLoadInitialTimeSlotHandler(
    private val cartViewModel: CartViewModel,
    private val result: MediatorLiveData<Resource<Boolean>>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(timeSlotResource: Resource<Boolean>) {
        // Both outcomes go through `completeLoadingInitialData`, which receives either the success
        // or the error action. The value written to `result` is therefore decided by that method's
        // timing. A pending status schedules neither action.
        when (timeSlotResource.status) {
            Status.SUCCESS -> cartViewModel.completeLoadingInitialData(
                CartViewModelLoadInitialSuccessAction(result = result)
            )

            Status.ERROR -> cartViewModel.completeLoadingInitialData(
                CartViewModelLoadInitialErrorAction(result = result, timeSlotResource = timeSlotResource)
            )

            else -> {}
        }
    }
}
