/*
 * Room table of discount lines, each an amount and description with a generated id.
 */
package ua.com.brisavel.app.persistance.data.cart

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartDiscountEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val amount: Double,
    val description: String
)
