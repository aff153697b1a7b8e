/*
 * Has the same fields as a category but no further nesting.
 */
package ua.com.brisavel.app.model

data class ExpenseSubCategory(
    val catalogId: String?,
    val title: String?,
    val amount: Double?,
    val percent: Double?
)
