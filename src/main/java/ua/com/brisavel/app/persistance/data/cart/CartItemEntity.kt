/*
 * Defines one row of the Room table for cart items, which is named after the class since @Entity
 * sets no tableName. Most columns take their property names. Four properties are stored under
 * other column names: productId as prodId, price as temporaryPrice, alternativeFlag as
 * saveAsAlternativeFlag and inWishList as wishListFlag.
 */
package ua.com.brisavel.app.persistance.data.cart

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default 0 makes Room generate a new key on insert. isNotExpress is computed
 * from express only at construction, so a later change to express does not update it.
 */
@Entity
data class CartItemEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var sku : String?,
    var amount : Double = 0.0,
    var comment : String? = null,
    var quiz : String? = null,
    var hasQuiz: Boolean = false,
    var quizResultTime: Long? = null,
    var commonDiscountAmount : Double = 0.0,
    var commonDiscountPercent : Double = 0.0,
    var count : Double,
    var description : String,
    var discountAmount : Double = 0.0,
    var discountPercent : Double = 0.0,
    @ColumnInfo(name = "prodId")
    val productId : String,
    var imageUrl: String?,
    var loyaltyDiscount : Double = 0.0,
    var name : String,
    @ColumnInfo(name = "temporaryPrice")
    var price : Double,
    var catalogs: String,
    var firstCatalog : String?,
    var productClass : String?,
    var lowLevelClass : String?,
    var topLevelClass : String?,
    var priceCategory : String?,
    var roundUpAmount : Double = 0.0,
    var unit : String?,
    var volume : Double,
    @ColumnInfo(name = "saveAsAlternativeFlag")
    var alternativeFlag : Boolean = false,
    var piecedItem : Boolean,
    var availableCount : Double,
    var _displayUnit: String?,
    var _displayPrice: Double?,
    @ColumnInfo(name = "wishListFlag")
    var inWishList: Boolean,
    var usersLists: String?,
    var subscribedOnStock : Boolean,
    @ColumnInfo(name = "saveAsPreOrder")
    var preOrder: Boolean,
    var catalogCode: Int,
    var specificPrice: Double?,
    var displaySpecificPrice: Double?,
    var express: Boolean,
    var isNotExpress: Boolean = !express,
    var userVisibleInCart: Boolean = true,
)
