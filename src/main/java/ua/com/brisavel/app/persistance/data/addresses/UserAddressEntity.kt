/*
 * Room table of addresses with coordinates and optional parts; rowId, left at 0, is generated on
 * insert and is separate from the string id.
 */
package ua.com.brisavel.app.persistance.data.addresses

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserAddressEntity(
    @PrimaryKey(autoGenerate = true)
    val rowId: Int = 0,
    val timestamp: Long,

    val id: String,

    val address: String,
    val lat: Double,
    val lng: Double,
    val city: String?,
    val street: String?,
    val building: String?,
    val details: String?
)
