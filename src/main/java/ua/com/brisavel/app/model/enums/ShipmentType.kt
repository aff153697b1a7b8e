/*
 * Shipment kinds with serial names; the two preorder entries extend the four delivery and pickup
 * variants.
 */
package ua.com.brisavel.app.model.enums

// type of Shipment
enum class ShipmentType(val serialName: String) {
    DELIVERY("delivery"),
    PICKUP("pickup"),
    EXP_DELIVERY("expressDelivery"),
    EXP_PICKUP("expressPickup"),
    PREORDER_DELIVERY("preorderDelivery"),
    PREORDER_PICKUP("preorderPickup")
}
