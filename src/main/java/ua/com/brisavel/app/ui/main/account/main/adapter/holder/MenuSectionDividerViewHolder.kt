/*
 * Builds the divider row in code: a frame dpToPx(1) tall whose child view fills it with a pale
 * grey colour.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.holder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.utils.dpToPx

class MenuSectionDividerViewHolder(context: Context) :
    RecyclerView.ViewHolder(createLayout(context)) {

    companion object {
        /**
         * Lives in the companion because the view must exist before the superclass constructor
         * runs, when no instance is available yet.
         */
        private fun createLayout(context: Context): View {
            val layout = FrameLayout(context)

            val height = dpToPx(1)

            layout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )

            // The side padding of dpToPx(24) insets the grey child, which fills only the area
            // inside the padding.
            layout.setPadding(
                dpToPx(24), 0, dpToPx(24), 0
            )

            val divider = View(context)
            divider.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            divider.background = ColorDrawable(context.getColor(R.color.pale_grey))
            layout.addView(divider)

            return layout
        }
    }
}
