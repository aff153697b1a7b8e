/*
 * Holds one search suggestion row: its kind, title, optional count and id; toString leaves the id
 * out.
 */
package ua.com.brisavel.app.ui.main.catalog.search.adapter

import ua.com.brisavel.app.model.enums.SearchSuggestionType

class SuggestionItem(
    val type: SearchSuggestionType,
    val title: String,
    val quantity: Int? = null,
    val id: String? = null
) {
    override fun toString(): String {
        return "SuggestionItem(type='$type', title='$title', quantity=$quantity)"
    }

}
