/*
 * Describes one order as a Serializable value: number and date, shipping and delivery window,
 * items, payment and communication choices, status history, discounts and prices. Every property
 * is nullable, so readers must handle any absent field.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class Order(
        val number: String?,
        val date: String?,
        val commentToOrder: String?,
        val shipmentType: String?,
        val deliveryDestination: DeliveryDestination?,
        val deliveryFrom: String?,
        val deliveryTo: String?,
        val slotsMainDate : String?,
        val items: ArrayList<OrderItem>?,
        val paymentType : Int?,
        val communicationType: String?,
        val username: String?,
        val postponed: Boolean?,
        val currentStatus: String?,
        val statuses: List<Status>?,
        val discounts: List<Discount>?,
        val hasChanges: Boolean?,
        val deliveryPrice: Double?,
        val finalPrice : Double?,
        val sum: Double?,
        val phone: String?,
        val receiverPhone: String?,
        val receiptNumber: String?,
        val relatedPreOrder: String?,
        var receiptUrl: String?
) : Serializable
