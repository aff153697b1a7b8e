/*
 * Publishes the earlier API reply into data once the database write emits.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

class AddProductToUserWishListsResultHandler(
    private val data: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val response: ApiResponse<SuccessBooleanResponse>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(response: Resource<Boolean>) {
        // this.response is the constructor's API reply; the parameter of the same name, the
        // database result, is not used.
        data.value = this.response.toResource()
    }
}
