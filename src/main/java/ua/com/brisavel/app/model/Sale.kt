/*
 * Models a sale item read through Gson. The JSON fields displayPrice and displayUnit fill the
 * underscored properties, and the public getters fall back to price and unit.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

data class Sale(
    val description: String?,
    val shortDescription: String?,
    val id: String?,
    val name: String?,
    val price: Double?,
    val weight: Double?,
    val unit: String?,
    val priceCategory: String?,
    val piecedItem: Boolean?,
    val availableCount: Double?,
    val allowToOrder: Boolean?,
    @SerializedName("displayPrice")
    val _displayPrice: Double?,
    @SerializedName("displayUnit")
    val _displayUnit: String?
) {
    val displayPrice: String
        get() {
            // Uses the display price first, then price, and gives an empty string when both are
            // null. For example, 12.5 becomes "12.50 ₴", with the decimal separator taken from the
            // default locale.
            val price = _displayPrice ?: this.price ?: return ""
            return String.format("%.02f", price) + " ₴"
        }

    val displayUnit: String
        get() {
            // An empty display unit also falls back to unit, whereas the price falls back only on
            // null.
            return if (_displayUnit.isNullOrEmpty()) {
                unit ?: ""
            } else {
                _displayUnit
            }
        }

    /**
     * Uses the same fallback order as displayPrice but yields 0.0 when both are null.
     */
    val priceActual: Double
        get() = _displayPrice ?: price ?: 0.0

    override fun toString(): String {
        return "Sale(\ndescription=" + description + ", \nshortDescription=" + shortDescription + ", \nid=" + id +
                ", name=" + name + ", \nprice=" + price + ", \nweight=" + weight + ", \nunit=" + unit +
                ", \npriceCategory=" + priceCategory + ", \npiecedItem=" + piecedItem + ", \navailableCount=" +
                availableCount + ", \nallowToOrder=" + allowToOrder + ", \n_displayPrice=" + _displayPrice +
                ", \n_displayUnit=" + _displayUnit + ")"
    }
}
