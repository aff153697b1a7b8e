/*
 * Handles the API reply for adding a product to user lists. On success it first writes the
 * product's wish lists to the local database, and on failure it publishes the reply at once. The
 * database write's LiveData is chained into the same data through
 * AddProductToUserWishListsResultHandler, so observers of data see nothing on success until that
 * write emits.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.persistance.special.statefulIgnore
import ua.com.brisavel.app.utils.toJson

class AddProductToUserWishListsResponseHandler(private val product: Product,
                                               private val data: MediatorLiveData<Resource<SuccessBooleanResponse>>,
                                               private val repository: UserRepository) :
    (ApiResponse<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
        if (response.isSuccessful) {
            // Without wish lists on the product the stored value is left untouched
            val userListsForDb = product.userWishLists?.let { UserWishListsDbSaveObject(it) }?.toJson()?.asStatefulUpdate()
                ?: statefulIgnore()
            // The stored string comes from the product given at construction, not from the
            // response body.
            val changeListResource =
                repository.dataBaseSource.changeUserListsString(product, userListsForDb)
            data.addSource(changeListResource,
                AddProductToUserWishListsResultHandler(
                    data,
                    response
                )
            )
        } else {
            data.value = response.toResource()
        }
    }
}
