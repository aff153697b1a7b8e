/*
 * Room access to UserAddressEntity rows: insert overwrites a row with the same rowId, getAll reads
 * every row in no set order, and clearAll empties the table.
 */
package ua.com.brisavel.app.persistance.data.addresses

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserAddressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: UserAddressEntity)

    @Query("SELECT * FROM UserAddressEntity")
    fun getAll(): List<UserAddressEntity>

    @Query("DELETE FROM UserAddressEntity")
    fun clearAll()
}
