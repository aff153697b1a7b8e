/*
 * Holds a checkout order's details: comments, shipment type and optional destination, delivery
 * window, payment, phones and contact data. Only deliveryDestination and paymentType have defaults
 * (null).
 */
package ua.com.brisavel.app.model

data class CheckoutOrderDataModel(
        val commentToOrder: String,
        val commentToCollector: String,
        val shipmentType: String,
        val deliveryDestination: DeliveryDestination? = null,
        val deliveryFrom: String,
        val deliveryTo: String,
        val paymentType: Int? = null,
        val phone: String?,
        val receiverPhone: String?,
        val secret: String?,
        val communicationType: String,
        val username: String?,
        val slotsMainDate: String?
)
