package ua.com.brisavel.app.model.enums

// Enum for possible values of the type of a service notification
enum class ServiceNotificationType(val serialName: String) {
    /**
     * serialName is the lowercase string, not the constant name.
     */
    ORDER("order"),
    PRODUCT("product")
}
