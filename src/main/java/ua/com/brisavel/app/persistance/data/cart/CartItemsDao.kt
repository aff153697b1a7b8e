/*
 * Room access to cart rows, looked up by prodId. The cart the user sees is the rows with
 * userVisibleInCart set and count above 0, and most reads apply that filter. getAllRaw and the
 * by-product lookups see every row, hidden and zero-count ones included. Wish-list rows survive
 * two of the delete queries, and only clearAll removes them.
 */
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
     * Sums count over items shown in the cart, a weighed item (piecedItem false, its count a
     * weight such as 0.1) counting as one; with no such rows SUM yields NULL, so the LiveData value
     * may be null rather than 0. The ORDER BY has no effect on a sum.
     */
    @Query("SELECT SUM(CASE WHEN piecedItem = 1 THEN count ELSE 1 END) FROM cartitementity WHERE userVisibleInCart = 1 AND count > 0 ORDER BY temporaryPrice DESC")
    fun getCartItemsCount(): LiveData<Int>

    @Query("SELECT * FROM cartitementity WHERE userVisibleInCart = 1 AND count > 0")
    fun getAll(): List<CartItemEntity>

    @Query("SELECT * FROM cartitementity")
    fun getAllRaw(): List<CartItemEntity>

    /**
     * Declared non-null; the OrNull variant below gives a nullable result for a prodId with no
     * row.
     */
    @Query("SELECT * FROM cartitementity WHERE prodId = :productId LIMIT 1")
    fun getCartItemByProductId(productId: String): CartItemEntity

    @Query("SELECT * FROM cartitementity WHERE prodId = :productId LIMIT 1")
    fun getCartItemByProductIdOrNull(productId: String): CartItemEntity?

    @Query("SELECT count FROM cartitementity WHERE prodId = :productId LIMIT 1")
    fun getCountByProductId(productId: String): Double

    /**
     * Same filter as getAll, ordered by temporaryPrice from highest, and re-emitted by Room
     * whenever the table changes.
     */
    @Query("SELECT * FROM cartitementity WHERE userVisibleInCart = 1 AND count > 0 ORDER BY temporaryPrice DESC")
    fun getAllInLiveMode(): LiveData<List<CartItemEntity>>

    /**
     * Removes visible rows but keeps wish-list rows and every hidden or zero-count row.
     */
    @Query("DELETE FROM cartitementity WHERE userVisibleInCart = 1 AND count > 0 AND wishListFlag = 0")
    fun clearUserVisibleCart()

    @Query("DELETE FROM cartitementity")
    fun clearAll()

    @Query("DELETE FROM cartitementity WHERE prodId = :productId")
    fun delete(productId: String)

    /**
     * Setting the count also makes the row visible, so a hidden row returns to the cart once its
     * count is above 0; a prodId with no row changes nothing.
     */
    @Query("UPDATE cartitementity SET count = :count, userVisibleInCart = 1 WHERE prodId = :productId")
    fun updateItemCount(productId: String, count: Double)

    @Query("UPDATE cartitementity SET wishListFlag = :flag WHERE prodId = :id")
    fun updateWishFlag(id: String, flag: Boolean)

    @Query("UPDATE cartitementity SET saveAsAlternativeFlag = :flag WHERE prodId = :productId")
    fun updateItemAlternativeFlag(productId: String, flag: Boolean)

    @Query("UPDATE cartitementity SET comment = :comment WHERE prodId = :productId")
    fun updateItemComment(productId: String, comment: String)

    /**
     * This and getAllCartItemsCount count rows, not quantities: an item with count 3 adds 1 here.
     */
    @Query("SELECT COUNT(*) FROM cartitementity WHERE saveAsPreOrder = 1 AND userVisibleInCart = 1 AND count > 0")
    fun getPreOrderItemsCount(): Int

    @Query("SELECT COUNT(*) FROM cartitementity WHERE userVisibleInCart = 1 AND count > 0")
    fun getAllCartItemsCount(): Int

    /**
     * Express items are visible, non-zero rows that are neither pre-order nor marked isNotExpress.
     */
    @Query("SELECT * FROM cartitementity WHERE saveAsPreOrder = 0 AND isNotExpress = 0 AND userVisibleInCart = 1 AND count > 0")
    fun getExpressItems(): List<CartItemEntity>

    /**
     * Clears every row except wish-list rows, whatever their visibility or count.
     */
    @Query("DELETE FROM cartitementity WHERE wishListFlag = 0")
    fun forceDeleteAllData()
}
