/*
 * Helpers that read RecyclerView's package-private LayoutParams fields. fetchItemViewParams climbs
 * from any view nested inside an item to the first RecyclerView.LayoutParams above it,
 * fetchViewHolder reads the holder stored there, and accepts tells whether such params belong to a
 * given RecyclerView.
 */
package androidx.recyclerview.widget

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

object RecyclerViewUtils {

    fun accepts(recyclerView: RecyclerView, layoutParams: RecyclerView.LayoutParams?): Boolean {
        if (layoutParams == null) return false
        // Params with no holder attached yet are accepted; otherwise the holder's owning
        // RecyclerView must equal the one passed in.
        return layoutParams.run { mViewHolder == null || mViewHolder.mOwnerRecyclerView == recyclerView }
    }

    fun fetchItemViewParams(target: View): RecyclerView.LayoutParams? {
        var result: RecyclerView.LayoutParams? = null
        var params: ViewGroup.LayoutParams? = target.layoutParams
        var parent: ViewParent? = target.parent

        // The loop stops at the first RecyclerView.LayoutParams found. It returns null once an
        // ancestor is not a View or has no layout params.
        while (params != null) {
            when {
                params is RecyclerView.LayoutParams -> {
                    result = params
                    break
                }
                else -> {
                    val view = parent as? View
                    params = view?.layoutParams
                    parent = parent?.parent
                }
            }
        }

        return result
    }

    fun fetchViewHolder(target: View): RecyclerView.ViewHolder? {
        return fetchItemViewParams(target)?.run {
            mViewHolder
        }
    }

}
