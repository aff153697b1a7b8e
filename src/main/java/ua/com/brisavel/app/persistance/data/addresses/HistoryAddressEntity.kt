/*
 * Room table of previously used addresses with coordinates; a rowId left at 0 is generated on
 * insert.
 */
package ua.com.brisavel.app.persistance.data.addresses

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryAddressEntity(
    @PrimaryKey(autoGenerate = true)
    val rowId: Int = 0,
    val timestamp: Long,

    val address: String,
    val details: String?,
    val lat: Double,
    val lng: Double
)
