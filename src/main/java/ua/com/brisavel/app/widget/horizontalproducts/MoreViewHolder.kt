/*
 * Binds a fixed-width RecyclerView cell whose title comes from MoreItem string resources and whose
 * debounced click calls an optional listener. newInstance inflates the binding against the parent
 * without attaching it, and bind must run for each position.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.MoreCellItemBinding
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class MoreViewHolder constructor(
    private val itemWidth: Int,
    private val mBinding: MoreCellItemBinding,
    private val listener: (() -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {
    private val logTag = logTag()

    companion object {
        fun newInstance(
            itemWidth: Int,
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: (() -> Unit)?
        ) = MoreViewHolder(
            itemWidth = itemWidth,
            mBinding = MoreCellItemBinding.inflate(inflater, parent, false),
            listener = listener
        )
    }

    fun bind(moreItem: MoreItem, position: Int) {
        // Inflating with the parent gives the root layout params, so the width can be set
        // directly.
        mBinding.root.layoutParams.width = itemWidth

        var referencedStringText: String
        try {
            // With both text and textParam, textParam is both quantity and format argument, so 5
            // gives getQuantityString(id, 5, 5). Text alone uses getString, and no text uses
            // catalog_look_all.
            referencedStringText = moreItem.text?.let { moreTextId ->
                moreItem.textParam?.let { moreTextParam ->
                    context().resources.getQuantityString(moreTextId, moreTextParam, moreTextParam) /*int pluralResId, int quantity, Object... formatArgs*/
                } ?: context().getString(moreTextId)
            } ?: context().getString(R.string.catalog_look_all)

        } catch (e: Exception) {
            // Any failed lookup falls back to the default label.
            Log.e(logTag, "Can not get string resource", e)
            referencedStringText = context().getString(R.string.catalog_look_all)
        }
        mBinding.run {
            titleText.text = referencedStringText

            // A null listener leaves the click doing nothing.
            root.setDebouncedOnClickListener { listener?.invoke() }
        }
    }

    private fun context(): Context = mBinding.root.context
}
