/*
 * Publishes each wish list response to the shared result through toResource. Unlike the search
 * history handler, it does not treat a 401 or other failures separately.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList

internal class UserWishListResponseHandler(private val result: MediatorLiveData<Resource<UserWishList>>) :
    (ApiResponse<UserWishList>) -> Unit {
    public override fun invoke(response: ApiResponse<UserWishList>) {
        result.setValue(response.toResource())
    }
}
