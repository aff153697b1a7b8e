/*
 * Holds nullable spending figures, purchase dates as text, and an optional Expense.
 */
package ua.com.brisavel.app.model

data class UserExpense(
    val amount: Double?,
    val firstPurchaseDate: String?,
    val maxPurchaseAmount: Double?,
    val maxPurchaseDate: String?,
    val expense: Expense?
)
