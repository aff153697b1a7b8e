/*
 * Room access to HistoryAddressEntity rows. Inserts replace a row with the same rowId, and
 * getSameAddresses finds rows that match an address and its exact coordinates.
 */
package ua.com.brisavel.app.persistance.data.addresses

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HistoryAddressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: HistoryAddressEntity)

    @Delete()
    fun delete(item: HistoryAddressEntity)

    /**
     * Returns at most ten rows, and the query sets no order for which ten.
     */
    @Query("SELECT * FROM HistoryAddressEntity LIMIT 10")
    fun getAll(): List<HistoryAddressEntity>

    @Query("SELECT * FROM HistoryAddressEntity WHERE address=:address AND lat=:lat AND lng=:lng")
    fun getSameAddresses(address: String, lat: Double, lng: Double): List<HistoryAddressEntity>

    @Query("DELETE FROM HistoryAddressEntity")
    fun clearAll()
}
