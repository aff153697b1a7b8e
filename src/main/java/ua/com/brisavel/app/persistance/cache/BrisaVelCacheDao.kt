/*
 * Room access to the key-value cache table. It looks up and writes rows by key, replacing any row
 * that has the same key. It deletes one key, only the expired rows of a key, or every row.
 */
package ua.com.brisavel.app.persistance.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BrisaVelCacheDao {

    @Query("SELECT * FROM cashEntity WHERE `key` = :keyToFind")
    fun loadAllByKeys(keyToFind: String?): BrisaVelCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(valueToSave: BrisaVelCacheEntity)

    @Query("DELETE FROM cashEntity WHERE `key` = :key")
    fun delete(key: String?)

    /**
     * Rows whose deleteAfter is -1 never match, so they are kept. A row with deleteAfter 500 is
     * deleted once now is 500 or later.
     */
    @Query("DELETE FROM cashEntity WHERE ( `key` = :key AND deleteAfter != -1 AND deleteAfter <= :now)")
    fun deleteByKeyAfterTime(key: String?, now: Long)

    @Query("DELETE FROM cashEntity")
    fun deleteAll()

}
