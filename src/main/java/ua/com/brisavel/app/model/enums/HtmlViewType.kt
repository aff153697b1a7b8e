/*
 * Two HTML view shapes, each mapped to its uppercase serialized string.
 */
package ua.com.brisavel.app.model.enums

enum class HtmlViewType(val serializedValue: String) {
    RECT("RECTANGLE"),
    SQUARE("SQUARE"),
}
