/*
 * Consumer that passes a bookmark result to ProducerDialogFragment.updateBookmarkItem, together
 * with the item, inWishList flag, fragment and position it captured when it was built.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem
import ua.com.brisavel.app.utils.Consumer

class ProducerDialogFragmentChangeBookmarkFlagClosure internal constructor(
    private val item: ProducerProductItem,
    private val inWishList: Boolean,
    private val fragment: ProducerDialogFragment,
    private val position: Int
) : Consumer<Boolean?> {

    override fun accept(value: Boolean?) {
        // A null result is passed on as false.
        ProducerDialogFragment.updateBookmarkItem(item, inWishList, fragment, position, value ?: false)
    }
}
