/*
 * Search suggestion kinds with backend values; SUGGESTION_TEXT alone has a null backendValue, so
 * it matches no backend string.
 */
package ua.com.brisavel.app.model.enums

enum class SearchSuggestionType(val backendValue: String?) {
    SUGGESTION_EXPANDABLE_CATEGORY("catalog"),
    SUGGESTION_CATEGORY_TARGET("subCatalog"),
    SUGGESTION_PRODUCT("product"),
    SUGGESTION_TEXT(null);
}
