/*
 * Shows a free-text question as an edit field whose hint is the question title. bind detaches the
 * watcher left from the previous bind and loads the stored text. It then attaches a new watcher
 * that sends the row's layout position and the full text to the callback after each edit.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.vh

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ItemQuizEtBinding
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionTextItem
import ua.com.brisavel.app.utils.TextWatcherCompact

class QTextViewHolder(
    private val mBinding: ItemQuizEtBinding,
    private val listener: (Int, String) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: (Int, String) -> Unit
        ): QTextViewHolder =
            QTextViewHolder(ItemQuizEtBinding.inflate(inflater, parent, false), listener)
    }

    /**
     * The watcher now on the field, kept so the next bind can remove it.
     */
    private var watcher: TextWatcherCompact? = null

    fun bind(item: QuestionTextItem) {
        mBinding.et.hint = item.title.orEmpty()
        // Removing it before setText stops the loaded text, and later edits, from reaching the
        // callback through a watcher left from an earlier row.
        watcher?.let { mBinding.et.removeTextChangedListener(it) }
        mBinding.et.setText(item.value)
        val textWatcher = object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                listener(layoutPosition, s.toString())
            }
        }
        watcher = textWatcher
        mBinding.et.addTextChangedListener(textWatcher)
    }


}
