package ua.com.brisavel.app.persistance.data.cart

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CartItemsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cartItem: CartItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg cartItems: CartItemEntity)

    @Update
    fun update(cartItem: CartItemEntity)

    /**
     * Sums count over items in the cart; with no such rows SUM yields NULL, so the LiveData value
     * may be null rather than 0. The ORDER BY has no effect on a sum.
     */
    @Query("SELECT SUM(count) FROM cart_item WHERE count > 0 ORDER BY price DESC")
    fun getCartItemsCount(): LiveData<Int>

    @Query("SELECT * FROM cart_item WHERE count > 0")
    fun getAll(): List<CartItemEntity>

    @Query("SELECT * FROM cart_item")
    fun getAllRaw(): List<CartItemEntity>

    /**
     * Non-null return type: an unknown productId has no row to map, so prefer the OrNull variant
     * when absence is possible.
     */
    @Query("SELECT * FROM cart_item WHERE productId = :productId LIMIT 1")
    fun getCartItemByProductId(productId: String): CartItemEntity

    @Query("SELECT * FROM cart_item WHERE productId = :productId LIMIT 1")
    fun getCartItemByProductIdOrNull(productId: String): CartItemEntity?

    @Query("SELECT count FROM cart_item WHERE productId = :productId LIMIT 1")
    fun getCountByProductId(productId: String): Double

    /**
     * Same filter as getAll, but observed and sorted by price, highest first.
     */
    @Query("SELECT * FROM cart_item WHERE count > 0 ORDER BY price DESC")
    fun getAllInLiveMode(): LiveData<List<CartItemEntity>>

    /**
     * Wish-listed rows survive, as do zero-count rows.
     */
    @Query("DELETE FROM cart_item WHERE count > 0 AND inWishList = 0")
    fun clearUserVisibleCart()

    @Query("DELETE FROM cart_item")
    fun clearAll()

    @Query("DELETE FROM cart_item WHERE productId = :productId")
    fun delete(productId: String)

    /**
     * Count 0 hides the item from the cart queries without deleting the row.
     */
    @Query("UPDATE cart_item SET count = :count WHERE productId = :productId")
    fun updateItemCount(productId: String, count: Double)

    @Query("UPDATE cart_item SET inWishList = :flag WHERE productId = :id")
    fun updateWishFlag(id: String, flag: Boolean)

    @Query("UPDATE cart_item SET alternativeFlag = :flag WHERE productId = :productId")
    fun updateItemAlternativeFlag(productId: String, flag: Boolean)

    @Query("UPDATE cart_item SET comment = :comment WHERE productId = :productId")
    fun updateItemComment(productId: String, comment: String)

    @Query("SELECT COUNT(*) FROM cart_item WHERE preOrder = 1 AND count > 0")
    fun getPreOrderItemsCount(): Int

    @Query("SELECT COUNT(*) FROM cart_item WHERE count > 0")
    fun getAllCartItemsCount(): Int

    /**
     * Express items are positive-count rows that are express and not pre-order.
     */
    @Query("SELECT * FROM cart_item WHERE preOrder = 0 AND express = 1 AND count > 0")
    fun getExpressItems(): List<CartItemEntity>

    /**
     * Unlike clearAll, keeps every wish-listed row regardless of count.
     */
    @Query("DELETE FROM cart_item WHERE inWishList = 0")
    fun forceDeleteAllData()
}
