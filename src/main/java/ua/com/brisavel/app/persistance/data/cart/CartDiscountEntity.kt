package ua.com.brisavel.app.persistance.data.cart

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartDiscountEntity(
    @PrimaryKey
    val id: Int,
    val amount: Double,
    val description: String
)
