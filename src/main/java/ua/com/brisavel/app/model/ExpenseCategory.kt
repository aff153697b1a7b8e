/*
 * One expense category with optional amount, percent and a nullable subcategory list.
 */
package ua.com.brisavel.app.model

import java.util.ArrayList

data class ExpenseCategory(
    val catalogId: String?,
    val title: String?,
    val amount: Double?,
    val percent: Double?,
    val subCategories: ArrayList<ExpenseSubCategory>?
)
