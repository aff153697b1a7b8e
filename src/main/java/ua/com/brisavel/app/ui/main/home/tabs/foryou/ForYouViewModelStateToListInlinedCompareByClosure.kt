/*
 * Orders Numbers ascending by toInt(), so 2.7 and 2.1 tie; non-Numbers throw ClassCastException.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import kotlin.comparisons.compareValues

class ForYouViewModelStateToListInlinedCompareByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Number).toInt(), (b as Number).toInt())
}
