/*
 * Holds one rule's title, its amount left and its completion percent.
 */
package ua.com.brisavel.app.ui.main.account.level.data

data class LevelRules (
    val ruleTitle: String,
    val ruleLeftAmount: Int,
    val ruleCompletionPercent: Int
)
