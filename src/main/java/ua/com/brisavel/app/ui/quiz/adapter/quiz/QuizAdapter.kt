/*
 * Shows a mutable list of quiz questions in a RecyclerView, with one holder type per question
 * class, and grows or shrinks that list as answers are picked. getItemViewType maps each question
 * class to a ViewType code, and onCreateViewHolder and onBindViewHolder both cast back by that
 * same code, so all three mappings must stay in step. Number and text holders write edits straight
 * into their question in data. Check and radio blocks report answer clicks through
 * onCheckableItemClicked, which splices follow-ups in below their parent and removes them, nested
 * ones included, when they no longer apply.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.quiz.adapter.answers.AnswersAdapter
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerCheckItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerRadioItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionCheckBlock
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionInfoItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionNumberPickerItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionRadioBlock
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionTextItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.vh.QCheckBlockViewHolder
import ua.com.brisavel.app.ui.quiz.adapter.quiz.vh.QInfoHolder
import ua.com.brisavel.app.ui.quiz.adapter.quiz.vh.QNumberPickerViewHolder
import ua.com.brisavel.app.ui.quiz.adapter.quiz.vh.QRadioBlockViewHolder
import ua.com.brisavel.app.ui.quiz.adapter.quiz.vh.QTextViewHolder

class QuizAdapter (
    val context: Context,
    var data: MutableList<QuestionBaseItem>
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), AnswersAdapter.OnCheckableAnswerClickListener {

    /**
     * Integer codes passed through RecyclerView's view type; they only need to be distinct.
     */
    enum class ViewType(val value: Int) {
        CHECK_BLOCK(1),
        RADIO_BLOCK(2),
        NUMBER(3),
        TEXT(4),
        INFO(5)
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.INFO.value) {
            QInfoHolder.newInstance(mInflater, parent)
        } else if (viewType == ViewType.CHECK_BLOCK.value) {
            QCheckBlockViewHolder.newInstance(mInflater, parent, this)
        } else if (viewType == ViewType.RADIO_BLOCK.value) {
            QRadioBlockViewHolder.newInstance(mInflater, parent, this)
        } else if (viewType == ViewType.NUMBER.value) {
            // The reported index must point at a QuestionNumberPickerItem in data or the cast
            // throws; the third callback argument is ignored.
            QNumberPickerViewHolder.newInstance(mInflater, parent) { index, value, _ ->
                (data[index] as QuestionNumberPickerItem).value = value
            }
        } else if (viewType == ViewType.TEXT.value) {
            // Stores typed text into the QuestionTextItem at the reported index.
            QTextViewHolder.newInstance(mInflater, parent) { index, text ->
                (data[index] as QuestionTextItem).value = text
            }
        } else {
            // Reached only if getItemViewType returns a code that this chain does not handle.
            throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.INFO.value -> {
                val viewHolder = holder as QInfoHolder
                // Each cast relies on getItemViewType having chosen the code from the same item.
                viewHolder.bind(data[viewHolder.adapterPosition] as QuestionInfoItem)
            }
            ViewType.CHECK_BLOCK.value -> {
                val viewHolder = holder as QCheckBlockViewHolder
                viewHolder.bind(data[viewHolder.adapterPosition] as QuestionCheckBlock)
            }
            ViewType.RADIO_BLOCK.value -> {
                val viewHolder = holder as QRadioBlockViewHolder
                viewHolder.bind(data[viewHolder.adapterPosition] as QuestionRadioBlock)
            }
            ViewType.NUMBER.value -> {
                val viewHolder = holder as QNumberPickerViewHolder
                viewHolder.bind(data[viewHolder.adapterPosition] as QuestionNumberPickerItem)
            }
            ViewType.TEXT.value -> {
                val viewHolder = holder as QTextViewHolder
                viewHolder.bind(data[viewHolder.adapterPosition] as QuestionTextItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A question class outside the five handled ones throws here, so a new question type needs a
     * branch in all three methods.
     */
    override fun getItemViewType(position: Int): Int {
        val q = data[position]
        return when (q) {
            is QuestionInfoItem -> {
                ViewType.INFO.value
            }
            is QuestionCheckBlock -> {
                ViewType.CHECK_BLOCK.value
            }
            is QuestionRadioBlock -> {
                ViewType.RADIO_BLOCK.value
            }
            is QuestionNumberPickerItem -> {
                ViewType.NUMBER.value
            }
            is QuestionTextItem -> {
                ViewType.TEXT.value
            }
            else -> {
                throw RuntimeException("Can not return view type value for undefined view type")
            }
        }
    }

    override fun onCheckableItemClicked(item: AnswerBaseItem, parentQuestion: QuestionBaseItem, questions: List<QuestionBaseItem>?) {
        // Matches by identity, so an equal but distinct copy of the parent is not found.
        val parentQuestionIndex = data.indexOfFirst {
            it === parentQuestion
        }
        // Only check and radio answers carry a selected flag; any other answer type throws.
        var selected =  if (item is AnswerCheckItem) {
            item.selected
        } else if (item is AnswerRadioItem){
            item.selected
        } else {
            throw RuntimeException("Not a checkable item type")
        }
        val isCheck = item is AnswerCheckItem
        if (!questions.isNullOrEmpty()) {
            if (selected) {
                // Follow-ups go directly below the parent in their given order; for example, a
                // parent at index 2 with two questions puts them at 3 and 4.
                var targetIndex = parentQuestionIndex + 1
                questions.forEach {
                    data.add(targetIndex++, it)
                }
            } else if (isCheck) {
                questions.forEach {
                    removeWithFollowUps(it)
                }
            }
        }
        // A radio choice drops the follow-up questions of the other answers
        if (item is AnswerRadioItem) {
            // Removing a question that is not in data changes nothing, so siblings whose
            // follow-ups were never inserted are harmless.
            val mutableAnswers = parentQuestion.answers
            mutableAnswers?.forEach {
                if (it !== item) {
                    it.questions?.forEach { nested: QuestionBaseItem ->
                        removeWithFollowUps(nested)
                    }
                }
            }
        }
        // Insertions and removals touch scattered positions, so the whole list is rebound.
        notifyDataSetChanged()
    }

    /**
     * Descends through every answer's follow-ups, whether or not that answer is selected.
     */
    private fun removeWithFollowUps(question: QuestionBaseItem) {
        // Removes only the first element equal to question.
        data.remove(question)
        question.answers?.forEach { answer ->
            answer.questions?.forEach { nested: QuestionBaseItem ->
                removeWithFollowUps(nested)
            }
        }
    }

}
