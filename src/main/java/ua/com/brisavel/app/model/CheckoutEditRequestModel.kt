/*
 * Holds a checkout edit payload: comments, delivery choice and window, items, payment type,
 * contact fields and the order number.
 */
package ua.com.brisavel.app.model

data class CheckoutEditRequestModel(
    val commentToOrder: String,
    val commentToCollector: String,
    val delivery: Boolean,
    val deliveryDestination: DeliveryDestination? = null,
    val deliveryFrom: String,
    val deliveryTo: String,
    val items: List<Item>,
    val paymentType: Int? = null,
    val phone: String?,
    val receiverPhone: String?,
    val secret: String?,
    val communicationType: String,
    val username: String?,
    val number: String,
) {
    // receiverPhone is not part of the string form
    override fun toString(): String {
        // Because this replaces the data-class toString, any field added later must be appended
        // here by hand or it drops out of the string form; nullable fields print unquoted, so null
        // shows as null.
        return "CheckoutEditRequestModel(commentToOrder='$commentToOrder', commentToCollector='$commentToCollector', " +
            "delivery=$delivery, deliveryDestination=$deliveryDestination, deliveryFrom='$deliveryFrom', " +
            "deliveryTo='$deliveryTo', items=$items, paymentType=$paymentType, phone=$phone, secret=$secret, " +
            "communicationType='$communicationType', username=$username, number='$number')"
    }
}
