package ua.com.brisavel.app.ui.main.catalog.search.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] px between the cells of a grid: before every column but the first and under
 * every cell. Full-width rows get no gap.
 */
class GridLayoutItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Layouts other than a grid get no offsets.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        // An item spanning every column is a full-width row and gets no gap.
        if (params.spanSize >= layoutManager.spanCount) return
        // The left gap applies only from the second column on. With 2 columns, cell 0 gets (0, 0,
        // 0, s) and cell 1 gets (s, 0, 0, s).
        outRect.set(if (params.spanIndex > 0) spacing else 0, 0, 0, spacing)
    }
}
