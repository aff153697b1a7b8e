/*
 * Compares a new list of cart entities with an old one. Each new item goes into the new, changed
 * or unchanged group, and each old item missing from the new list goes into the removed group.
 * LocalCartDiff holds the four groups, reports whether any group other than unchanged is
 * non-empty, and rebuilds the current cart from the groups that are not removed.
 */
package ua.com.brisavel.app.ui.main.cart.utils

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

class LocalCartDiff(
    private val newItems: List<CartItemEntity>,
    private val removedItems: List<CartItemEntity>,
    private val changedItems: List<CartItemEntity>,
    private val unchangedItems: List<CartItemEntity>
) {
    /**
     * Unchanged items alone do not count as a change, so an empty diff reports false.
     */
    @Suppress("unused")
    fun hasChanges(): Boolean =
        newItems.isNotEmpty() || removedItems.isNotEmpty() || changedItems.isNotEmpty()

    @Suppress("unused")
    val freshList: List<CartItemEntity>
        get() {
            val hashMap = mutableListOf<CartItemEntity>()
            if (newItems.isNotEmpty()) hashMap += newItems
            if (changedItems.isNotEmpty()) hashMap += changedItems
            if (unchangedItems.isNotEmpty()) hashMap += unchangedItems
            // Removed items are left out, and sorting by id makes the order independent of which
            // group each item came from.
            return hashMap.sortedBy { it.id }
        }
}

@Suppress("unused")
fun List<CartItemEntity>.getDiff(
    oldList: List<CartItemEntity>
): LocalCartDiff {
    val newItems = mutableListOf<CartItemEntity>()
    val oldRemovedItems = mutableListOf<CartItemEntity>()
    val changedItems = mutableListOf<CartItemEntity>()
    val unchangedItems = mutableListOf<CartItemEntity>()
    this.forEach {
        // Membership uses equals on the whole entity, so an item found here is matched again below
        // by productId, which takes the first old item with that id.
        if (!oldList.contains(it)) newItems += it
        else {
            val contained = oldList.firstOrNull { oldItem ->
                oldItem.productId == it.productId
            }
            // If no old item shares the productId, the item is placed in no group.
            if (contained != null) {
                if (it.differentFrom(contained)) changedItems += it
                else unchangedItems += it
            }
        }
    }
    oldList.forEach {
        // Also decided by equals, so an entity whose equals differs from its old version appears
        // as new, and that old version appears as removed.
        if (!this.contains(it)) oldRemovedItems += it
    }

    return LocalCartDiff(newItems, oldRemovedItems, changedItems, unchangedItems)
}
