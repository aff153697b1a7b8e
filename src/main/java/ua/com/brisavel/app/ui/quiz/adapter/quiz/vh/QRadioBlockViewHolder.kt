/*
 * Shows a question as a title above a nested list of its answers in a quiz RecyclerView.
 * newInstance inflates the row layout without attaching it to the parent and keeps the click
 * listener it is given. bind fills the title and, when there are answers, builds a new
 * AnswersAdapter in RB mode from the question and its answers, wiring in that listener.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ItemQuizMultiBinding
import ua.com.brisavel.app.ui.quiz.adapter.answers.AnswersAdapter
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionRadioBlock

class QRadioBlockViewHolder(
    private val mBinding: ItemQuizMultiBinding,
    private val listener: AnswersAdapter.OnCheckableAnswerClickListener
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: AnswersAdapter.OnCheckableAnswerClickListener
        ): QRadioBlockViewHolder =
            QRadioBlockViewHolder(ItemQuizMultiBinding.inflate(inflater, parent, false), listener)
    }

    fun bind(item: QuestionRadioBlock) {
        mBinding.title.text = item.title.orEmpty()
        // A null or empty title hides the view, so no blank line is left above the answers.
        mBinding.title.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A null or empty answer list skips all setup and leaves the nested list as it was.
        item.answers?.let {
            if (it.isNotEmpty()) {
                mBinding.rvVariants.layoutManager = LinearLayoutManager(context())
                // The adapter gets a new mutable copy of the answers plus the question itself, and
                // a new adapter is made on every bind.
                mBinding.rvVariants.adapter =
                    AnswersAdapter(
                        context(),
                        item,
                        item.answers!!.toMutableList(),
                        AnswersAdapter.ViewType.RB
                    ).apply { itemClickListener = listener }
            }
        }
    }

    private fun context(): Context = mBinding.root.context
}
