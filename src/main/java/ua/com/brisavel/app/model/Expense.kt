/*
 * Holds a nullable list of categories, each with nested subcategories.
 */
package ua.com.brisavel.app.model

import java.util.ArrayList

data class Expense(val categories: ArrayList<ExpenseCategory>?)
