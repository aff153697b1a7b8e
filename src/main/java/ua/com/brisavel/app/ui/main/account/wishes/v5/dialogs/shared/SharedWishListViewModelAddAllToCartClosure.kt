/*
 * Handles the fetched wish list for the add-all-to-cart flow. On success it keeps only the
 * products the user may order and sends them to billing's addToCart. The cart outcome comes back
 * through AddAllToCartCartResultHandler, each failure writes an error into result, and loading
 * states change nothing.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class SharedWishListViewModelAddAllToCartClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: SharedWishListViewModel
) : (Resource<WishList>) -> Unit {

    override fun invoke(wishListResource: Resource<WishList>) {
        when (wishListResource.status) {
            Status.SUCCESS -> {
                // A success with null data falls through to the run block below and becomes an
                // error.
                wishListResource.data?.let { data ->
                    val mappedList = data.wishes.mapNotNull { product ->
                        if (product.isAvailableToOrderForUser()) {
                            product
                        } else {
                            null
                        }
                    }
                    // If nothing is orderable, addToCart is never called and an error is set
                    // instead.
                    if (mappedList.isNotEmpty()) {
                        // Each value from the billing LiveData goes to the handler, which writes
                        // into this same result.
                        result.addSourceAndConsumeRawResult(
                            viewModel.mBilling.addToCart(mappedList),
                            result,
                            AddAllToCartCartResultHandler(result)
                        )
                    } else {
                        result.value =
                            Resource.error(java.lang.RuntimeException("addAllToCart -> mapped list is empty"))
                    }
                } ?: run {
                    result.value =
                        Resource.error(java.lang.RuntimeException("addAllToCart -> wishList empty"))
                }
            }
            // Unlike the other branches, this error carries a message string rather than an
            // exception.
            Status.ERROR -> result.value = Resource.error("addAllToCart(fetch products) -> ERROR")
            else -> {
            }
        }
    }
}
