/*
 * Read-only level display data, with a progress balance and a description text derived from it.
 */
package ua.com.brisavel.app.model

import kotlin.math.roundToInt
import ua.com.brisavel.app.utils.StringUtils

class Level {

    var backgroundColor: String? = null
        private set
    var backgroundImageUrl: String? = null
        private set
    var benefits: Array<String>? = null
        private set
    var description: String? = null
        private set
    var nextLevel = 0.0
        private set
    var amount = 0.0
        private set
    var ratioToShowProgress = 0.0
        private set
    var textForConfirmation: String? = null
        private set
    var textForNextLevel: String? = null
        private set
    var title: String? = null
        private set

    /**
     * Each value is rounded before the integer math, so ratio 49.6 becomes 50; with nextLevel 1000
     * and amount 400 that gives 50*600/100 = 300, and the division truncates.
     */
    val balanceToShowProgress: Int
        get() = (ratioToShowProgress.roundToInt() * (nextLevel.roundToInt() - amount.roundToInt())) / 100

    /**
     * The confirmation text is used whenever StringUtils.isNotEmpty accepts it; otherwise the
     * next-level text is used, which may be null.
     */
    val levelDescription: String?
        get() = if (StringUtils.isNotEmpty(textForConfirmation)) textForConfirmation else textForNextLevel
}
