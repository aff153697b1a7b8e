/*
 * Lets items report per position whether they have a divider and its offsets in pixels.
 */
package ua.com.brisavel.app.ui.base.recyclerView.items

import android.graphics.Rect

interface Divisible {

    fun getDividerOffsetsInPx(position: Int, rect: Rect)
    fun hasDivider(position: Int): Boolean

}
