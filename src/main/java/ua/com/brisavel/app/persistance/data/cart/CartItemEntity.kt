package ua.com.brisavel.app.persistance.data.cart

/**
 * Equality and hashCode cover every constructor property, including the mutable ones, so changing
 * a field on an item already stored in a hash set or used as a map key makes that lookup miss.
 * hasQuiz can be omitted only with named arguments, because parameters without defaults follow it.
 */
data class CartItemEntity(
    val id: Int,
    var sku : String?,
    var amount : Double,
    var comment : String?,
    var quiz : String?,
    var hasQuiz: Boolean = false,
    var quizResultTime: Long?,
    var commonDiscountAmount : Double,
    var commonDiscountPercent : Double,
    var count : Double,
    var description : String,
    var discountAmount : Double,
    var discountPercent : Double,
    val productId : String,
    var imageUrl: String?,
    var loyaltyDiscount : Double,
    var name : String,
    var price : Double,
    var catalogs: String,
    var firstCatalog : String?,
    var productClass : String?,
    var lowLevelClass : String?,
    var topLevelClass : String?,
    var priceCategory : String?,
    var roundUpAmount : Double,
    var unit : String?,
    var volume : Double,
    var alternativeFlag : Boolean,
    var piecedItem : Boolean,
    var availableCount : Double,
    var _displayUnit: String?,
    var _displayPrice: Double?,
    var inWishList: Boolean,
    var usersLists: String?,
    var subscribedOnStock : Boolean,
    var preOrder: Boolean,
    var catalogCode: Int,
    var specificPrice: Double?,
    var displaySpecificPrice: Double?,
    var express: Boolean,
)
