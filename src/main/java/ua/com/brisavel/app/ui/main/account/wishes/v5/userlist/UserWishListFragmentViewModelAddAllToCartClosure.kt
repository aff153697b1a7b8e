/*
 * Turns a wish list load result into an add-all-to-cart outcome in result. On success it keeps the
 * wishes the view model allows, passes them to viewModel.mBilling.addToCart and maps that call's
 * success or error onto result as true or an error. Other statuses leave result as it is.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class UserWishListFragmentViewModelAddAllToCartClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: UserWishListFragmentViewModel
) : (Resource<WishList>) -> Unit {

    override fun invoke(resource: Resource<WishList>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val wishList = resource.data
                // A success without data is reported as an error instead of adding nothing.
                if (wishList == null) {
                    result.value = Resource.error(RuntimeException("addAllToCart -> wishList empty"))
                    return
                }

                val mappedList = wishList.wishes
                    .filter {
                        // A wish is kept only if the user can order it and the view model allows
                        // it in the current cart mode.
                        it.isAvailableToOrderForUser() && with(viewModel) { it.canBeAddedToCartInCurrentMode() }
                    }
                
                // An empty selection ends as an error, so addToCart is not called with an empty
                // list.
                if (mappedList.isNotEmpty()) {

                    result.addSourceAndConsumeRawResult(
                        viewModel.mBilling.addToCart(mappedList),
                        result
                    ) {
                        when (it.status) {
                            Status.SUCCESS -> result.value = Resource.success(true)
                            Status.ERROR -> result.value = Resource.error(
                                RuntimeException("addAllToCart -> error adding to local cart")
                            )
                            else -> {}
                        }
                    }
                } else {
                    result.value = Resource.error(RuntimeException("addAllToCart -> mapped list is empty"))
                }
            }
            Status.ERROR -> result.value = Resource.error(RuntimeException("addAllToCart(fetch products) -> ERROR"))
            else -> {}
        }
    }
}
