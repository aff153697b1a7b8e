/*
 * Builds the level cards shown on the account level screen from a UserLevelV2: an optional
 * previous-level card, then the current-level card, then an optional next-level card, in that
 * order. Each card is a LevelDetails holding a title, description, colour, up to two LevelRules
 * progress blocks, the rounded balance and benefits. canDisplayLevel runs the same generation with
 * a null Context, so localized strings fall back to "???" and colours to Color.GREEN, but titles
 * still come from the level data and can be compared.
 */
package ua.com.brisavel.app.ui.main.account.level.data

import android.content.Context
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.StringUtils.lowerCaseAndCapitalize
import kotlin.math.roundToInt

/*
	Generates [LevelDetails] for every displayed level
 */
fun UserLevelV2.generateAllLevelDetails(context: Context): List<LevelDetails> {
	return generateDetailsForLevels(context)
}

fun UserLevelV2.canDisplayLevel(levelName: String): Boolean {
	// With a null Context only the resource strings and colours degrade, so the title match still
	// reflects which levels would be generated.
	return generateDetailsForLevels(null)
		.any { it.title.equals(levelName, ignoreCase = true) }
}

private fun UserLevelV2.generateDetailsForLevels(context: Context?): List<LevelDetails> {
	val result = mutableListOf<LevelDetails>()
	// A missing showNextLevel threshold counts as 0.0, so next-level content is then allowed for
	// any non-negative balance.
	val isDisplayNextRules = (level.showNextLevel ?: 0.0) <= levelBalance
	val isKeepPreviousLevel = isCurrentLevelHasPreviousLevel() && needToKeepLevel() // When "keep level" rule exists
	// The nextLevel!! is reached only after isCurrentLevelHasNextLevel has returned true, because
	// && short-circuits.
	val isDisplayNextLevelNeedRules =
		(isCurrentLevelHasNextLevel() && levelBalance >= level.nextLevel!!.minVisibilityAmount && isDisplayNextRules)

	// The previous card appears only while the current level still has to be kept, meaning the
	// balance is below the current level's amount.
	if (isKeepPreviousLevel)
		generateDetailsForPreviousLevel(this, context)?.also { result.add(it) }

	result.add(generateDetailsForCurrentLevel(this, context))

	if (isDisplayNextLevelNeedRules)
		generateDetailsForNextLevel(this, context)?.also { result.add(it) }

	return result
}

private fun generateDetailsForPreviousLevel(userLevel: UserLevelV2, context: Context?): LevelDetails? {
	val previousLevel = userLevel.level.previousLevel ?: return null

	// A level with no title shows "---", and its description string receives null as the format
	// argument.
	val title = (previousLevel.title?.let { it.lowerCaseAndCapitalize() } ?: "---")
	val description = context?.getString(
		R.string.cabinet_level_statistic_level_is,
		previousLevel.title?.let { it.lowerCaseAndCapitalize() }
	) ?: "???"
	val position = LevelDetailsPosition.PREV
	val color = previousLevel.getColor(context)
	val currentRules: LevelRules? = null
	val previousRules: LevelRules? = null
	val streamAmount: Int? = null
	val benefits = previousLevel.benefits

	return LevelDetails(title, description, position, color, currentRules, previousRules, streamAmount, null, benefits)
}

private fun generateDetailsForCurrentLevel(userLevel: UserLevelV2, context: Context?): LevelDetails {
	val levelData = userLevel.level
	val isDisplayNextRules = (levelData.showNextLevel ?: 0.0) <= userLevel.levelBalance

	val title = (levelData.title?.let { it.lowerCaseAndCapitalize() } ?: "---")
	val description = context?.getString(
		R.string.cabinet_level_statistic_level_is,
		levelData.title?.let { it.lowerCaseAndCapitalize() }
	) ?: "???"
	val position = LevelDetailsPosition.CURRENT
	val color = levelData.getColor(context)
	// The keep-or-saved block is built only when the current level has both a previous and a next
	// level.
	val currentRules: LevelRules? = if (userLevel.isCurrentLevelHasNextLevel() && userLevel.isCurrentLevelHasPreviousLevel()) {
		val ruleTitle = if (userLevel.needToKeepLevel())
			context?.getString(
				R.string.cabinet_level_statistic_title_save_level,
				levelData.title?.let { it.lowerCaseAndCapitalize() }
			) ?: "???"
		else
			context?.getString(
				R.string.cabinet_level_statistic_level_saved,
				levelData.title?.let { it.lowerCaseAndCapitalize() }
			) ?: "???"
		// Amount and balance are rounded separately before subtracting; for example amount 1000.0
		// and balance 640.4 give 1000 - 640 = 360 left.
		val ruleLeftAmount = if (userLevel.needToKeepLevel())
			(levelData.amount.roundToInt()) - (userLevel.levelBalance.roundToInt()) else 0
		// With the same numbers the percent is 640.4 * 100 / 1000.0 = 64.04, rounded to 64; once
		// the level is secured the block shows 0 left and 100 percent.
		val ruleCompletionPercent = if (userLevel.needToKeepLevel())
			(((userLevel.levelBalance * 100) / levelData.amount).roundToInt()) else 100

		LevelRules(ruleTitle, ruleLeftAmount, ruleCompletionPercent)
	} else null
	// This is the same condition as isDisplayNextLevelNeedRules in generateDetailsForLevels, so
	// the current card carries next-level progress exactly when a separate next card is also
	// added.
	val nextRules: LevelRules? = if (userLevel.isCurrentLevelHasNextLevel()
		&& userLevel.levelBalance >= levelData.nextLevel!!.minVisibilityAmount && isDisplayNextRules
	) {
		val ruleTitle = context?.getString(
			R.string.cabinet_level_statistic_to_level,
			levelData.nextLevel!!.title?.let { it.lowerCaseAndCapitalize() }
		) ?: "???"
		// For example, a next-level amount of 5000.0 and a balance of 3200.0 give 1800 left.
		val ruleLeftAmount = (levelData.nextLevel!!.amount.roundToInt()) - (userLevel.levelBalance.roundToInt())
		// That example gives 64 percent; a zero next-level amount makes the division infinite, or
		// NaN when the balance is also zero, and roundToInt throws on NaN.
		val ruleCompletionPercent = ((userLevel.levelBalance * 100) / levelData.nextLevel!!.amount).roundToInt()

		LevelRules(ruleTitle, ruleLeftAmount, ruleCompletionPercent)
	} else null
	// Only the current card carries the rounded balance; the previous and next cards pass null
	// here.
	val streamAmount = userLevel.levelBalance.roundToInt()
	val localDate = userLevel.levelConfirmationDate
	val benefits = levelData.benefits

	return LevelDetails(title, description, position, color, currentRules, nextRules, streamAmount, localDate, benefits)
}

private fun generateDetailsForNextLevel(userLevel: UserLevelV2, context: Context?): LevelDetails? {
	val nextLevel = userLevel.level.nextLevel ?: return null

	val title = (nextLevel.title?.let { it.lowerCaseAndCapitalize() } ?: "---")
	val description = context?.getString(
		R.string.cabinet_level_statistic_level_is,
		nextLevel.title?.let { it.lowerCaseAndCapitalize() }
	) ?: "???"
	val position = LevelDetailsPosition.NEXT
	val color = nextLevel.getColor(context)
	// The next card puts its own progress toward that level into the currentRules slot, using the
	// same left amount and percent formulas as the current card's next-level block.
	val title1 = context?.getString(
		R.string.cabinet_level_statistic_to_level,
		nextLevel.title?.let { it.lowerCaseAndCapitalize() }
	) ?: "???"
	val leftAmount = (nextLevel.amount.roundToInt()) - (userLevel.levelBalance.roundToInt())
	val percent = ((userLevel.levelBalance * 100) / nextLevel.amount).roundToInt()
	val currentRules = LevelRules(title1, leftAmount, percent)
	val nextRules: LevelRules? = null
	val streamAmount: Int? = null
	val localDate = userLevel.levelConfirmationDate
	val benefits = nextLevel.benefits

	return LevelDetails(title, description, position, color, currentRules, nextRules, streamAmount, localDate, benefits)
}
