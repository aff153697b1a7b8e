/*
 * Cache row keyed by a string, holding a payload, its class name, a timeout and an expiry time,
 * where -1 means the row is kept.
 */
package ua.com.brisavel.app.persistance.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cashEntity")
data class BrisaVelCacheEntity(
    @PrimaryKey
    var key: String = "",
    var payload: String = "",
    var timeout: Long = 0,
    var className: String = "",
    var deleteAfter: Long = -1
)
