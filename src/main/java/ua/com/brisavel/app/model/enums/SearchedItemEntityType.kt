/*
 * Searched item kinds whose serialized values equal their uppercase names.
 */
package ua.com.brisavel.app.model.enums

enum class SearchedItemEntityType(val serializedValue: String) {
    PRODUCT("PRODUCT"),
    CATEGORY("CATEGORY");
}
