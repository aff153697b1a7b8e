/*
 * Converts the clone reply into a Resource and sets it on the shared result, whether the request
 * succeeded or failed.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList

class CloneUserWishListResponseHandler(
        private val result: MediatorLiveData<Resource<UserWishList>>
) : (ApiResponse<UserWishList>) -> Unit {
    override fun invoke(response: ApiResponse<UserWishList>) {
        result.value = response.toResource()
    }
}
