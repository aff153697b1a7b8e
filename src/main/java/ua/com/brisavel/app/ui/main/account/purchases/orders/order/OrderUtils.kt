/*
 * Maps an order's raw shipment and status strings to enums and turns a delivery destination into
 * the address text shown for an order. Unknown shipment strings fall back to DELIVERY, and unknown
 * status strings give null. For delivery, getDeliveryString chooses between the destination's
 * orientation text, its stored address and the map address. generateHtmlString then wraps the
 * result in two-colour font markup.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.DeliveryDestination
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.utils.address.orientation.asAddress
import ua.com.brisavel.app.ui.utils.address.orientation.asUserDetails
import ua.com.brisavel.app.ui.utils.address.orientation.containsAddress

fun Order.lastOrderStatus():OrderStatus? {
    return OrderStatus.values().find {
        it.backendValue == this.currentStatus
    }
}

/**
 * Returns Any: a string resource id (Int) for pickup or a finished String for delivery, so callers
 * must handle both types.
 */
fun MapAddress.toOrderAddressDetailsString(isDelivery: Boolean, deliveryDestination: DeliveryDestination?, context: Context): Any {
    if (!isDelivery) {
        return R.string.model_address_brisavel_thoroughfare
    } else {
       return getDeliveryString(deliveryDestination, this, context)
    }
}

/**
 * Because getShipmentType falls back to DELIVERY, an order with an unrecognized shipmentType
 * counts as a delivery.
 */
fun Order.isDelivery(): Boolean {
    return when(getShipmentType()) {
        ShipmentType.DELIVERY, ShipmentType.EXP_DELIVERY, ShipmentType.PREORDER_DELIVERY -> true
        else -> false
    }
}

fun Order.getShipmentType():ShipmentType {
    return ShipmentType.values().find {
        it.serialName == this.shipmentType
    } ?: ShipmentType.DELIVERY
}

/**
 * The when covers every ShipmentType, so a new enum value stops compilation here until it is
 * mapped; only EXP_PICKUP gets the express flag, while EXP_DELIVERY uses the plain delivery flag.
 */
fun Order.orderStatusFlag():OrderStatus.Flag {
    return when(getShipmentType()) {
        ShipmentType.DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.PREORDER_DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.EXP_DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.PICKUP -> OrderStatus.Flag.PICKUP
        ShipmentType.PREORDER_PICKUP -> OrderStatus.Flag.PICKUP
        ShipmentType.EXP_PICKUP -> OrderStatus.Flag.EXPRESS_PICKUP
    }
}

/**
 * Same mapping as Order.orderStatusFlag, for callers that hold only the enum.
 */
fun ShipmentType.orderStatusFlag():OrderStatus.Flag {
    return when(this) {
        ShipmentType.DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.PREORDER_DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.EXP_DELIVERY -> OrderStatus.Flag.DELIVERY
        ShipmentType.PICKUP -> OrderStatus.Flag.PICKUP
        ShipmentType.PREORDER_PICKUP -> OrderStatus.Flag.PICKUP
        ShipmentType.EXP_PICKUP -> OrderStatus.Flag.EXPRESS_PICKUP
    }
}

/**
 * Collapses the preorder and express variants into the two base methods.
 */
fun ShipmentType.deliveryMethod():DeliveryMethod {
    return when(this) {
        ShipmentType.DELIVERY -> DeliveryMethod.DELIVERY
        ShipmentType.PREORDER_DELIVERY -> DeliveryMethod.DELIVERY
        ShipmentType.EXP_DELIVERY -> DeliveryMethod.DELIVERY
        ShipmentType.PICKUP -> DeliveryMethod.PICKUP
        ShipmentType.PREORDER_PICKUP -> DeliveryMethod.PICKUP
        ShipmentType.EXP_PICKUP -> DeliveryMethod.PICKUP
    }
}

private fun getDeliveryString(deliveryDestination: DeliveryDestination?, mapAddress: MapAddress, context: Context): String {

    // Checks run in order: missing destination, then orientation text that embeds an address, then
    // parsed coordinates; the first one that applies decides the result.
    if (deliveryDestination == null) {
        return context.getString(R.string.checkout_map_error_not_found)
    }

    if ((deliveryDestination.orientation ?: "").containsAddress()) {
        return generateHtmlString(
            (deliveryDestination.orientation ?: "").asAddress(),
            (deliveryDestination.orientation ?: "").asUserDetails(),
            context
        )
    }

    val geoPointAddress: LatLng? = try {
        LatLng(
            deliveryDestination.lat!!.toDouble(),
            deliveryDestination.lng!!.toDouble()
        )
    } catch (e: Exception) {
        Log.e("OrderUtils", "Invalid lat lng params!", e)
        null
    }

    if (geoPointAddress != null) {
        // A map address without text is shown as not found.
        val address = mapAddress.address ?: context.getString(R.string.checkout_map_error_not_found)

        val addressString = with(StringBuilder()) {
            // Keeps the first four comma-separated parts and adds a separator after each of the
            // first three, e.g. A,B,C,D,E becomes A, B, C, D.
            var addressParts = address.split(",")

            // keep only the first four comma-separated parts
            var index = 0
            addressParts.forEach {
                index++
                if (index <= 4) {
                    append(it)
                }
                if (index < 4) {
                    append(", ")
                }
            }

            val string = this.toString()

            string
        }

        // A case-insensitive match on unnamed road or on the text null turns the composed address
        // into the not-found message.
        val addressString2 = when {
            addressString.contains("unnamed road", true) -> {
                context.getString(R.string.checkout_map_error_not_found)
            }
            addressString.contains("null", true) -> {
                context.getString(R.string.checkout_map_error_not_found)
            }
            else -> {
                addressString
            }
        }
        // A destination with an id uses its own stored address, or ... if that is null; otherwise
        // the composed map text is used, and orientation becomes the gray details.
        return generateHtmlString(
            if (deliveryDestination.id != null) deliveryDestination.address ?: "..." else addressString2,
            deliveryDestination.orientation ?: "",
            context
        )
    } else {
        return "..."
    }
}

private fun generateHtmlString(address: String, details: String, context: Context): String {
    // getString on a colour resource returns its hex string; dropping three characters assumes the
    // #AARRGGBB form and leaves RRGGBB for the font tag.
    val darkColorString = context.getString(R.color.dark).substring(3)

    val string = with(StringBuilder()) {
        append("<font color='#")
            .append(darkColorString)
            .append("'>")
            .append(address)
        val detailsString = with(StringBuilder()) {
            // With details, the comma sits inside the dark span and the details get their own gray
            // span; without details, the dark span just closes around the address.
            if (details.isNotEmpty()) {
                val grayishColorString = context.getString(R.color.grayish_blue).substring(3)
                append(", </font><font color='#")
                    .append(grayishColorString)
                    .append("'>")
                    .append(details)
                    .append("</font>")
            } else {
                append("</font>")
            }

            toString()
        }
        append(detailsString)

        toString()
    }

    return string
}
