/*
 * Pairs a user's LevelV2 with a numeric balance and a date string.
 */
package ua.com.brisavel.app.model

data class UserLevelV2(
    val level: LevelV2,
    val levelBalance: Double,
    val levelConfirmationDate: String
)
