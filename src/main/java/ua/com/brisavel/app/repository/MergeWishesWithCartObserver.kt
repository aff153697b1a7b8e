/*
 * Matches each wish-list product to a cart item by product id and hands every match to
 * ProductMerger with a MergeWishProductCartUpdater. It then publishes wishListResource, whose
 * products now hold the merged cart state.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeWishesWithCartObserver(
    private val result: MediatorLiveData<Resource<WishList>>,
    private val wishListResource: Resource<WishList>, private val userRepository: UserRepository
) : (Resource<List<CartItemEntity>>) -> Unit {

    // Copies the cart state of matching cart items into the wish list products
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        // With no cart items, or with a null data list, the loop is skipped and the wish list goes
        // out as loaded.
        if (resource.data != null && resource.data.isNotEmpty()) {
            val carts = resource.data
            if (wishListResource.data != null && wishListResource.data.wishes != null) {
                for (product in wishListResource.data.wishes) {
                    // Each lookup scans the whole cart list, so the work grows with wishes times
                    // cart items, and only the first item with a given productId is used.
                    val productCart = carts.find { it.productId == product.id }
                    if (productCart != null) {
                        ProductMerger.mergeProductData(
                            product, productCart,
                            MergeWishProductCartUpdater(
                                product, productCart,
                                userRepository
                            )
                        )
                    }
                }
            }
        }
        // The value is set in every branch, so observers of result receive the wish list even when
        // nothing is merged.
        result.value = wishListResource
    }
}
