/*
 * Describes one level page: its position, color, current and next rules, spent amount,
 * confirmation date and benefits.
 */
package ua.com.brisavel.app.ui.main.account.level.data

data class LevelDetails(
    val title: String,
    val screenTitle: String,
    val position: LevelDetailsPosition,
    val color: Int,
    val currentRules: LevelRules?,
    val nextRules: LevelRules?,
    val spentAmount: Int?,
    val levelConfirmationDate: String?,

    val levelBenefits: List<String>,
)
