/*
 * Comparator that orders map entries ascending by their String key.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import kotlin.comparisons.compareValues

class ForYouViewModelStateToListLambdaInlinedSortedByClosure32x1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // compareValues puts a null key before any non-null key; a non-entry or a non-String key
        // throws.
        val keyA = (a as Map.Entry<*, *>).key as String?
        val keyB = (b as Map.Entry<*, *>).key as String?
        return compareValues(keyA, keyB)
    }
}
