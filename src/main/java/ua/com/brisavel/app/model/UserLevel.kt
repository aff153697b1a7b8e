/*
 * Derives progress-bar values from a Level and the user's balance. Each computed property first
 * checks whether level.textForConfirmation is non-empty, and then uses level.amount as the target.
 * Otherwise it falls back to nextLevel. All three read level through a non-null assertion.
 */
package ua.com.brisavel.app.model

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.roundToInt

import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.DateUtils
import ua.com.brisavel.app.utils.StringUtils

class UserLevel {
    var level: Level? = null
        private set
    var levelBalance: Double = 0.toDouble()
        private set
    // Stored as "yyyy-MM-dd" text, exposed as a Date
    private var levelConfirmationDate: String? = null
    fun getLevelConfirmationDate(): Date? =
        DateUtils.tryParse(SimpleDateFormat("yyyy-MM-dd", I18n.lastKnownLocale), levelConfirmationDate)

    /**
     * With confirmation text, progress shows while the balance is still below amount. Without it,
     * progress shows once the balance reaches balanceToShowProgress: a balance of 500 against a
     * threshold of 400 shows it.
     */
    val isShowProgress: Boolean
        get() = if (StringUtils.isNotEmpty(level!!.textForConfirmation))
            level!!.amount > levelBalance
        else
            levelBalance >= level!!.balanceToShowProgress

    /**
     * Both sides are rounded before subtracting: a target of 1000.4 and a balance of 250.6 give
     * 1000 - 251 = 749.
     */
    val amount: Int
        get() = if (StringUtils.isNotEmpty(level!!.textForConfirmation))
            level!!.amount.roundToInt() - levelBalance.roundToInt()
        else
            level!!.nextLevel.roundToInt() - levelBalance.roundToInt()

    /**
     * The same target as in amount, rounded on its own, to serve as the bar's upper bound.
     */
    val max: Int
        get() = if (StringUtils.isNotEmpty(level!!.textForConfirmation))
            level!!.amount.roundToInt()
        else
            level!!.nextLevel.roundToInt()
}
