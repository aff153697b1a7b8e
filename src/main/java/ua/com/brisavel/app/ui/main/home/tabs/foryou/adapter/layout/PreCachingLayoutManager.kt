/*
 * Makes a linear layout manager lay out extra space past both visible edges, so items just off
 * screen are built before scrolling reaches them; the amount comes from setExtraLayoutSpace or
 * falls back to 600 pixels.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class PreCachingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val defaultExtraLayoutSpace = 600
    private var extraLayoutSpace = -1

    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    private fun getCustomExtraLayoutSpace(): Int {
        val extraLayout = extraLayoutSpace
        // Zero or negative values, including the starting -1, count as unset, so the 600 default
        // applies.
        return if (extraLayout > 0) extraLayoutSpace else defaultExtraLayoutSpace
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = getCustomExtraLayoutSpace()
        extraLayoutSpace[1] = getCustomExtraLayoutSpace()
    }
}
