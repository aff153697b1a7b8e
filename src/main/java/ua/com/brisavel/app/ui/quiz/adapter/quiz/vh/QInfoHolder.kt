/*
 * Shows an informational quiz row made of a single title text. newInstance inflates the layout
 * without attaching it to the parent, and bind writes the title, using an empty string when it is
 * null.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ItemQuizInfoBinding
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionInfoItem

class QInfoHolder(private val mBinding: ItemQuizInfoBinding) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): QInfoHolder =
            QInfoHolder(ItemQuizInfoBinding.inflate(inflater, parent, false))
    }

    fun bind(item: QuestionInfoItem) {
        mBinding.title.text = item.title.orEmpty()
    }

}
