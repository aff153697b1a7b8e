/*
 * Helper functions for the level screen: null-tolerant checks on the current level's neighbours, a
 * title-based colour choice, and the conversion of one LevelDetails card into recycler rows. The
 * conversion builds up to two progress rows and a spent row, orders them by which are present,
 * then appends a benefits header and one row per benefit.
 */
package ua.com.brisavel.app.ui.main.account.level.data

import android.content.Context
import android.graphics.Color
import android.util.Log
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.LevelV2
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.BaseLevelDetailsItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoBenefitItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoProgressItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSimpleTitleItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSpentItem
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.StringUtils.lowerCaseAndCapitalize
import ua.com.brisavel.app.utils.TimeUtil
import ua.com.brisavel.app.utils.logTag

/**
 * A null receiver yields false, and so do the two neighbour checks below.
 */
fun UserLevelV2?.needToKeepLevel(): Boolean {
	return this?.run {
		// For example, a level amount of 1000.0 with a balance of 999.9 means the level must still
		// be kept; a balance of 1000.0 or more does not.
		isCurrentLevelHasPreviousLevel() && levelBalance < level.amount
	} ?: false
}

fun UserLevelV2?.isCurrentLevelHasPreviousLevel(): Boolean {
	return this?.run {
		level.previousLevel != null
	} ?: false
}

fun UserLevelV2?.isCurrentLevelHasNextLevel(): Boolean {
	return this?.run {
		level.nextLevel != null
	} ?: false
}

fun LevelV2.getColor(context: Context?): Int {
	// A missing title becomes "", which matches neither check and falls to green.
	val levelTitle = title ?: ""

	// Without a Context the function skips resources and returns Color.GREEN.
	return context?.run {
		when {
			// The match is case-sensitive and GOLD is tested first, so a title containing both
			// words gets the gold colour.
			levelTitle.contains("GOLD") -> resources.getColor(R.color.level_gold)
			levelTitle.contains("BLACK") -> resources.getColor(R.color.level_black)
			else -> resources.getColor(R.color.level_green)
		}
	} ?: Color.GREEN
}

/**
 * userLevelV2 is a level name string; if it contains "green" in any case, every progress row shows
 * a fixed green-level text instead of the formatted confirmation date.
 */
fun LevelDetails.toLevelPageContentList(context: Context, userLevelV2: String): List<BaseLevelDetailsItem> {
	val resultList = mutableListOf<BaseLevelDetailsItem>()

	// Current rules
	val level1 = currentRules?.run {
		val levelConfirmationDate =
			TimeUtil.parseZonedDateTime(this@toLevelPageContentList.levelConfirmationDate)

		LevelInfoProgressItem(
			title = ruleTitle,
			progress = ruleCompletionPercent,
			dateText = if (levelConfirmationDate != null) {
				if (userLevelV2.contains("green", true))
					context.getString(R.string.cabinet_level_statistic_green)
				else
					context.getString(
						R.string.cabinet_level_statistic_amount_left_to_date,
						shortDateFormatted(levelConfirmationDate)
					)
			} else "",
			amount = ruleLeftAmount,
			animateProgress = position == LevelDetailsPosition.CURRENT
		)
	}
	// The spent row's "from" date is one year before the level confirmation date, and it shows an
	// empty text when the date does not parse.
	val level2 = spentAmount?.run {
		val levelConfirmationDate =
			TimeUtil.parseZonedDateTime(this@toLevelPageContentList.levelConfirmationDate)
		val date = levelConfirmationDate?.minusYears(1)

		LevelInfoSpentItem(
			dateText = date?.run {
				context.getString(
					R.string.stats_from_date,
					shortDateFormatted(this)
				)
			} ?: "",
			amount = this
		)
	}
	// animateProgress depends on the card position, so both progress rows on the current card
	// animate and neither does on other cards.
	val level3 = nextRules?.run {
		val levelConfirmationDate =
			TimeUtil.parseZonedDateTime(this@toLevelPageContentList.levelConfirmationDate)

		LevelInfoProgressItem(
			title = ruleTitle,
			progress = ruleCompletionPercent,
			dateText = if (levelConfirmationDate != null) {
				if (userLevelV2.contains("green", true))
					context.getString(R.string.cabinet_level_statistic_green)
				else
					context.getString(
						R.string.cabinet_level_statistic_amount_left_to_date,
						shortDateFormatted(levelConfirmationDate)
					)
			} else "",
			amount = ruleLeftAmount,
			animateProgress = position == LevelDetailsPosition.CURRENT
		)
	}

	// Order rules: the current rules, then the spent row, then the next rules; with no current
	// rules the spent row follows the next rules; with neither it stands alone. For example, next
	// rules plus spent amount give the next rules row, then the spent row.
	if (level1 != null) {
		resultList.add(level1) // |--|------
		level2?.run {
			resultList.add(this) // --|--|---
		}
	}
	level3?.run {
		resultList.add(this) // ---|--|--
		if (level1 == null) level2?.run {
			resultList.add(this)
		}
	}
	// This branch adds the spent row only when neither earlier branch did, so it never appears
	// twice.
	level2?.run {  // --|--|---
		if (level1 == null && level3 == null)
			resultList.add(this)
	}

	// Title
	if (levelBenefits.isNotEmpty()) {
		// The header is added only when benefits exist, and its title is re-cased before being
		// inserted into the string.
		val upperCasedTitle = title.lowerCaseAndCapitalize()
		resultList.add(LevelInfoSimpleTitleItem(
			title = context.getString(
				R.string.cabinet_level_statistic_benefits_title,
				upperCasedTitle
			)
		))
	}

	// Levels
	levelBenefits.forEach {
		resultList.add(LevelInfoBenefitItem(
			title = it
		))
	}

	return resultList
}

/**
 * The date is formatted in I18n.lastKnownLocale; it returns null when the date is null or when
 * formatting throws, after logging the error.
 */
private fun LevelDetails.shortDateFormatted(date: ZonedDateTime?): String? =
	if (date != null) {
		try {
			date.format(
				DateTimeFormatter.ofPattern(
					"d MMMM yyyy",
					I18n.lastKnownLocale
				)
			)
		} catch (e: Exception) {
			Log.e(logTag(), "Error", e)
			null
		}
	} else null
