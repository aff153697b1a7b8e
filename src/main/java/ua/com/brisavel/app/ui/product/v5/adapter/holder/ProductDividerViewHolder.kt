/*
 * Builds a plain spacer row for the product list in code, with no layout inflation and no bind
 * step.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.utils.dpToPx

class ProductDividerViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    companion object {
        fun newInstance(parent: ViewGroup): ProductDividerViewHolder {
            val view = View(parent.context)
            // Full parent width and a fixed height of 8 dp converted to pixels; LinearLayout
            // params are used here rather than RecyclerView ones.
            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(8)
            )
            view.background = ContextCompat.getDrawable(parent.context, R.color.moon_blue_light)
            return ProductDividerViewHolder(view)
        }
    }

}
