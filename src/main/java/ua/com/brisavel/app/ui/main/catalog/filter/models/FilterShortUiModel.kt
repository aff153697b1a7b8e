/*
 * A short filter option that is enabled only when its count is above zero.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

class FilterShortUiModel(
    val id: String,
    val title: String,
    val count: Int,
    val isSelected: Boolean
) {
    val isEnabled: Boolean get() = (count > 0)
}
