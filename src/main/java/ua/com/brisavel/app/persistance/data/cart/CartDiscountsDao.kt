/*
 * Room access to CartDiscountEntity rows: getAll reads the whole table, inserts replace rows
 * sharing an id, and deleteAll empties it.
 */
package ua.com.brisavel.app.persistance.data.cart

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CartDiscountsDao {

    @Query("SELECT * FROM cartdiscountentity")
    fun getAll(): List<CartDiscountEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cartDiscountEntity: CartDiscountEntity)

    /**
     * Takes any number of entities; those left at the default id 0 each get a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg cartDiscountEntity: CartDiscountEntity)

    @Query("DELETE FROM cartdiscountentity")
    fun deleteAll()
}
