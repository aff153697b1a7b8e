/*
 * Passes the outcome of a local cart update into a shared result LiveData. A success becomes a
 * true result and an error becomes a RuntimeException result. Loading and other states leave the
 * result unchanged.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

internal class AddAllToCartCartResultHandler(
    private val result: MediatorLiveData<Resource<Boolean>>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(cartResource: Resource<Boolean>) {
        when (cartResource.status) {
            Status.SUCCESS -> result.value = Resource.success(true)
            Status.ERROR -> result.value =
                Resource.error(java.lang.RuntimeException("addAllToCart -> error adding to local cart"))
            else -> {
            }
        }
    }
}
