/*
 * Product models a catalog item read from JSON by Gson, where @SerializedName maps the server's
 * display keys onto underscore-prefixed fields, and derives what the UI shows from them. Prices
 * fall back from the display field to the raw one, the unit from display unit to unit, and the
 * name from short description to name. Cart state sits in body properties outside the constructor,
 * so copy(), equals and hashCode ignore it, and syntheticCopy carries it across by hand. equals
 * and hashCode are written out over every constructor property.
 */
package ua.com.brisavel.app.model

import android.text.SpannableString
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.widget.DisplayableItem

data class Product(
  var unit: String? = null,
  @SerializedName("displayUnit") var _displayUnit: String? = null,
  var piecedItem: Boolean = true,
  @SerializedName("inWishList") var _inWishList: Boolean = false,
  var priceCategory: String? = null,
  val description: String? = null,
  val shortDescription: String? = null,
  var sku: String? = null,
  val price: Double = 0.0,
  @SerializedName("displayPrice") val _displayPrice: Double? = null,
  val specificPrice: Double? = null,
  @SerializedName("displaySpecificPrice") val _displaySpecificPrice: Double? = null,
  val volume: Double = 0.0,
  val name: String? = null,
  private var imageUrl: String? = null,
  var availableCount: Double? = null,
  var allowToOrder: Boolean? = false,
  var subscribedOnStock: Boolean? = false,
  var id: String? = null,
  var weight: Double? = null,
  var catalogs: ArrayList<String>? = null,

  var catalogsWithTitles: ArrayList<ProductCatalog>? = null,

  @Deprecated(
    "Do not use this field, as it deprecated on server side",
    ReplaceWith(
      expression = "Replace logic with other class fields: [topLevelClass] and [lowLevelClass]"),
    level = DeprecationLevel.WARNING) val productClass: String? = null,
  val topLevelClass: String? = null,
  val lowLevelClass: String? = null,
  val preOrder: Boolean? = false,

  var characteristics: ArrayList<ProductCharacteristic>? = null,
  val characteristicsSet: ArrayList<String>? = null,
  private var quiz: Boolean? = null,
  var producer: ProductProducer? = null,
  var catalogCode: Int? = 0,
  val labels: List<String>? = null,
  val userWishLists: ArrayList<ProductUserListRelationItem>? = null,
  var express: Boolean? = false
): DisplayableItem, Serializable {

  // cart state, kept out of the constructor
  var cartComment: String? = null
  var cartCount: Double? = null
  var cartQuiz: String? = null

  var inCart = false

  // True if any entry in userWishLists is flagged or if _inWishList is set. For example, two
  // entries with one flagged and _inWishList false gives a fold of 1, which is above 0, so the
  // result is true. The setter only writes _inWishList, so assigning false still reads back true
  // while a list entry is flagged.
  var inWishList: Boolean
    get() = (userWishLists?.fold(0) { acc: Int, item: ProductUserListRelationItem ->
      acc + if (item.inWishList) 1 else 0
    } ?: 0) > 0 || _inWishList
    set(value) {
      _inWishList = value
    }

  val hasQuiz: Boolean
    get() {
      // A quiz flag the server left null reads as no quiz.
      return quiz ?: false
    }

  val displayPrice: SpannableString
    get() {
      // The display price wins whenever it is non-null, even at zero. With _displayPrice 0.0 and
      // price 50.0 the value is 0.0, so the empty string is shown rather than 50.
      val displayPrice =_displayPrice ?: price
      // A zero or negative price gives an empty spannable instead of a formatted "0", using
      // I18n.lastKnownLocale.
      return if (displayPrice > 0) displayPrice.toMoneyFormatSpannable(I18n.lastKnownLocale) else SpannableString.valueOf("")
    }

  val displayPriceRaw: Double
    get() {
      // Same fallback as displayPrice, but with no positivity check and no formatting.
      return _displayPrice ?: price
    }

  val displaySpecificPrice: SpannableString?
    get() {
      // Unlike displayPrice this returns null when both specific prices are null, and the empty
      // spannable only when the chosen value is zero or negative.
      return (_displaySpecificPrice ?: specificPrice)?.let { price ->
        if (price > 0) {
          // Calls toMoneyFormatSpannable without a locale argument, unlike displayPrice.
          price.toMoneyFormatSpannable()
        } else { SpannableString.valueOf("") }
      }
    }

  val displaySpecificPriceRaw: Double?
    get() {
      return _displaySpecificPrice ?: specificPrice
    }

  fun hasOldPrice(): Boolean {
    // Looks only at specificPrice, so a product carrying only _displaySpecificPrice reports false
    // here.
    return specificPrice != null
  }

  fun toSortablePrice(): SpannableString {
    // Formats the raw price and ignores _displayPrice.
    return if (price > 0) price.toMoneyFormatSpannable(I18n.lastKnownLocale) else SpannableString.valueOf("")
  }

  val displayUnit: String
    get() {
      // A blank display unit such as "  " falls back to unit. The inner ?: "" only satisfies the
      // type, since a non-blank value is never null.
      return if (!_displayUnit.isNullOrBlank()) _displayUnit ?: "" else unit ?: ""
    }

  // a blank url is cleared to null
  fun getImageUrl(): String? {
    // The getter also changes state: a blank URL is stored back as null, so equals, hashCode and
    // toString called afterwards see null, not the blank string.
    if (imageUrl != null && StringUtils.isBlank(imageUrl!!)) {
      imageUrl = null
    }
    return imageUrl
  }

  val displayName: String
    get() {
      // Only null falls through to the next value; an empty shortDescription is returned as it is.
      return shortDescription ?: name ?: "UNDEFINED"
    }

  fun isAvailableToOrderForUser(): Boolean {
    // A null allowToOrder counts as not allowed.
    return hasPositiveAvailableCount() && allowToOrder == true
  }

  fun hasPositiveAvailableCount(): Boolean {
    if (availableCount == null) return false
    // Zero is treated like null; only a count strictly above 0 passes.
    return availableCount!! > 0
  }

  fun hasValidPrice(): Boolean {
    // Checks the raw price only, not _displayPrice.
    return price > 0
  }

  // copy() only carries constructor fields, so the cart state is set by hand
  fun syntheticCopy(): Product {
    // copy() is shallow, so the lists such as catalogs, characteristics and userWishLists are
    // shared with the original, and changing one changes the other.
    return copy().apply {
      inCart = this@Product.inCart
      cartCount = this@Product.cartCount
      cartComment = this@Product.cartComment
      cartQuiz = this@Product.cartQuiz
    }
  }

  override fun toString(): String {
    // Prints only part of the properties and leaves out cartComment and cartQuiz. A few entries,
    // such as sku and id, are followed by a space instead of a newline.
    return "Product(\n" +
      "unit=$unit, \n" +
      "_displayUnit=$_displayUnit, \n" +
      "piecedItem=$piecedItem, \n" +
      "inWishList=$_inWishList, \n" +
      "priceCategory=$priceCategory, \n" +
      "description=$description, \n" +
      "shortDescription=$shortDescription, \n" +
      "sku=$sku, " +
      "price=$price, \n" +
      "_displayPrice=$_displayPrice, \n" +
      "volume=$volume, \n" +
      "name=$name, \n" +
      "imageUrl=$imageUrl, \n" +
      "availableCount=$availableCount, \n" +
      "allowToOrder=$allowToOrder, \n" +
      "subscribedOnStock=$subscribedOnStock, \n" +
      "id=$id, " +
      "weight=$weight, \n" +
      "catalogs=$catalogs, \n" +
      "productClass=$productClass, \n" +
      "lowLevelClass=$lowLevelClass, \n" +
      "topLevelClass=$topLevelClass, \n" +
      "inCart=$inCart, \n" +
      "cartCount=$cartCount" +
      ")"
  }

  // Compares every constructor property, including the private imageUrl and quiz, and compares the
  // raw _inWishList rather than the derived inWishList. None of the cart state is compared, so two
  // products that differ only in inCart or cartCount are equal.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Product) return false

    if (unit != other.unit) return false
    if (_displayUnit != other._displayUnit) return false
    if (piecedItem != other.piecedItem) return false
    if (_inWishList != other._inWishList) return false
    if (priceCategory != other.priceCategory) return false
    if (description != other.description) return false
    if (shortDescription != other.shortDescription) return false
    if (sku != other.sku) return false
    if (price != other.price) return false
    if (_displayPrice != other._displayPrice) return false
    if (specificPrice != other.specificPrice) return false
    if (_displaySpecificPrice != other._displaySpecificPrice) return false
    if (volume != other.volume) return false
    if (name != other.name) return false
    if (imageUrl != other.imageUrl) return false
    if (availableCount != other.availableCount) return false
    if (allowToOrder != other.allowToOrder) return false
    if (subscribedOnStock != other.subscribedOnStock) return false
    if (id != other.id) return false
    if (weight != other.weight) return false
    if (catalogs != other.catalogs) return false
    if (catalogsWithTitles != other.catalogsWithTitles) return false
    if (productClass != other.productClass) return false
    if (topLevelClass != other.topLevelClass) return false
    if (lowLevelClass != other.lowLevelClass) return false
    if (preOrder != other.preOrder) return false
    if (characteristics != other.characteristics) return false
    if (characteristicsSet != other.characteristicsSet) return false
    if (quiz != other.quiz) return false
    if (producer != other.producer) return false
    if (catalogCode != other.catalogCode) return false
    if (labels != other.labels) return false
    if (userWishLists != other.userWishLists) return false
    if (express != other.express) return false

    return true
  }

  // Uses the same properties as equals, with a null adding 0 and each step multiplying by 31, so
  // equal products hash alike. Many of these fields are var, so mutating a product already stored
  // in a hash set or map key changes its hash.
  override fun hashCode(): Int {
    var result = unit?.hashCode() ?: 0
    result = 31 * result + (_displayUnit?.hashCode() ?: 0)
    result = 31 * result + piecedItem.hashCode()
    result = 31 * result + _inWishList.hashCode()
    result = 31 * result + (priceCategory?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (shortDescription?.hashCode() ?: 0)
    result = 31 * result + (sku?.hashCode() ?: 0)
    result = 31 * result + price.hashCode()
    result = 31 * result + (_displayPrice?.hashCode() ?: 0)
    result = 31 * result + (specificPrice?.hashCode() ?: 0)
    result = 31 * result + (_displaySpecificPrice?.hashCode() ?: 0)
    result = 31 * result + volume.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + (availableCount?.hashCode() ?: 0)
    result = 31 * result + (allowToOrder?.hashCode() ?: 0)
    result = 31 * result + (subscribedOnStock?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (weight?.hashCode() ?: 0)
    result = 31 * result + (catalogs?.hashCode() ?: 0)
    result = 31 * result + (catalogsWithTitles?.hashCode() ?: 0)
    result = 31 * result + (productClass?.hashCode() ?: 0)
    result = 31 * result + (topLevelClass?.hashCode() ?: 0)
    result = 31 * result + (lowLevelClass?.hashCode() ?: 0)
    result = 31 * result + (preOrder?.hashCode() ?: 0)
    result = 31 * result + (characteristics?.hashCode() ?: 0)
    result = 31 * result + (characteristicsSet?.hashCode() ?: 0)
    result = 31 * result + (quiz?.hashCode() ?: 0)
    result = 31 * result + (producer?.hashCode() ?: 0)
    result = 31 * result + (catalogCode?.hashCode() ?: 0)
    result = 31 * result + (labels?.hashCode() ?: 0)
    result = 31 * result + (userWishLists?.hashCode() ?: 0)
    result = 31 * result + (express?.hashCode() ?: 0)
    return result
  }
}
