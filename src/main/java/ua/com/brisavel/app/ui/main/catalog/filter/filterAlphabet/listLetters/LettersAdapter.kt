/*
 * Creates a LetterViewHolder for VIEW_TYPE_LETTER and binds LetterUiModel items to it; other view
 * types and items go to BaseRecyclerViewAdapter.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.LiAlphabetLetterBinding
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

/**
 * The letter column beside the alphabet filter list.
 */
class LettersAdapter : BaseRecyclerViewAdapter<LettersAdapter.Item>() {

    companion object {
        const val VIEW_TYPE_LETTER = 1
    }

    interface Item : RecyclerViewItem

    class LetterViewHolder(private val mBinding: LiAlphabetLetterBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bind(item: LetterUiModel) {
            mBinding.letter.text = item.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Uses the base class's inflater when it is set, otherwise one from the parent's
            // context.
            VIEW_TYPE_LETTER -> LetterViewHolder(
                LiAlphabetLetterBinding.inflate(mInflater ?: LayoutInflater.from(parent.context), parent, false)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on LetterUiModel reporting VIEW_TYPE_LETTER, which gives it a
        // LetterViewHolder.
        when (val item = getItem(position)) {
            is LetterUiModel -> (holder as LetterViewHolder).bind(item)
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
