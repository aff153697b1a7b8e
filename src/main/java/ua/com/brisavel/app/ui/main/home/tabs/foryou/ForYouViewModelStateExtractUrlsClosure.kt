/*
 * Returns group 1 of a regex match; a pattern without that group throws IndexOutOfBoundsException.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import kotlin.text.MatchResult

internal object ForYouViewModelStateExtractUrlsClosure : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String = match.groupValues[1]
}
