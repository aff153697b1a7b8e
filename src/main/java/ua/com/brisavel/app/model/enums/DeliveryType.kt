package ua.com.brisavel.app.model.enums

// enum for possible values of the delivery type
enum class DeliveryType(val serialName: String) {
    /**
     * serialName values are camelCase strings, not the constant names.
     */
    DELIVERY("delivery"),
    PICKUP("pickup"),
    EXP_DELIVERY("expressDelivery"),
    EXP_PICKUP("expressPickup")
}
