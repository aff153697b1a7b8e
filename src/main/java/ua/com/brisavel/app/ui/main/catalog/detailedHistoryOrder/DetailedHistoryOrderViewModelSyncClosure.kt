/*
 * Merges the local cart into a list of order-history items and posts the merged list to the result
 * LiveData. On success, each product item whose id matches a cart entry is replaced by a copy
 * carrying that entry's wishlist flag, stock subscription, count, comment and quiz. Unmatched and
 * non-product items are kept as they are. An error resource is passed on as an error, and other
 * statuses leave the result untouched.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductsAdapter.Item

internal class DetailedHistoryOrderViewModelSyncClosure(
    private val result: MediatorLiveData<Resource<List<Item>>>,
    private val thisSync: List<Item>
) : (Resource<List<CartItemEntity>>) -> Unit {
    override fun invoke(localCartResource: Resource<List<CartItemEntity>>) {
        when (localCartResource.status) {
            Status.SUCCESS -> {
                val localCartItems = localCartResource.data ?: emptyList()
                val resultList = mutableListOf<Item>()
                // With no cart entries, the original list is posted unchanged and the per-item
                // search is skipped.
                if (localCartItems.isNotEmpty()) {
                    thisSync.forEach { item ->
                        val cartItem = (item as? ProductUiModel)?.let {
                            // The first cart entry with the same product id wins, found by a
                            // linear search for each item.
                            val found = localCartItems.find { cartItemEntity -> cartItemEntity.productId == it.entity.id }
                            if (found != null) {
                                // Copies both the model and its entity rather than mutating them,
                                // so the fields set below do not touch the input list's items.
                                it.copy(
                                    entity = it.entity.copy(
                                        _inWishList = found.inWishList,
                                        subscribedOnStock = found.subscribedOnStock
                                    ).also { product ->
                                        product.inCart = found.count > 0
                                        product.cartCount = found.count
                                        product.cartComment = found.comment
                                        product.cartQuiz = found.quiz
                                    }
                                )
                            } else {
                                null
                            }
                        }

                        resultList.add(cartItem ?: item)
                    }
                    result.value = Resource.success(resultList)
                } else {
                    result.value = Resource.success(thisSync)
                }
            }
            Status.ERROR -> {
                // A missing error is replaced with a bare RuntimeException, so the error resource
                // always carries one.
                result.value = Resource.error(localCartResource.error ?: RuntimeException())
            }
            else -> {
                // ignore
            }
        }
    }

}
