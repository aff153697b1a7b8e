/*
 * Product characteristic layouts mapped to their serialized strings, singleLine and multiLine.
 */
package ua.com.brisavel.app.model.enums

enum class ProductCharacteristicType(val serializedValue: String) {
    SINGLE("singleLine"),
    MULTI("multiLine")
}
