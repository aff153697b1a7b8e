/*
 * Marks the whole initial checkout chain as successful by setting `result` to success(true).
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource

internal class CartViewModelLoadInitialSuccessAction(
    private val result: MediatorLiveData<Resource<Boolean>>
) : () -> Unit {
    override fun invoke() {
        result.value = Resource.success(true)
    }
}
