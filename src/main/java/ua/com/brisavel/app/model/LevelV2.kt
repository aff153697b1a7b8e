package ua.com.brisavel.app.model

import java.util.ArrayList

/**
 * nextLevel and previousLevel link levels into a chain, and either may be null at its ends.
 */
data class LevelV2(
    val backgroundColor: String?,
    val backgroundImageUrl: String?,
    val title: String?,
    val description: String?,
    val amount: Double, //сколько нужно набрать, чтобы достигнуть этого уровня
    val minVisibilityAmount: Double,
    val benefits: ArrayList<String>,
    val nextLevel: LevelV2?, //структура для следующего уровня
    val previousLevel: LevelV2?, //структура для предыдущего уровня
    val showNextLevel: Double?
)
