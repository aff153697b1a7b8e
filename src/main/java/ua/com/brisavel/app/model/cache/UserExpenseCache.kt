/*
 * Pairs a period string with the UserExpense recorded for it.
 */
package ua.com.brisavel.app.model.cache

import ua.com.brisavel.app.model.UserExpense

data class UserExpenseCache(val period: String, val userExpense: UserExpense)
