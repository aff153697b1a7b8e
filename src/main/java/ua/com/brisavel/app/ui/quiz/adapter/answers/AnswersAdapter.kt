/*
 * Shows one question's answers in a RecyclerView, as either checkboxes or radio buttons, with the
 * choice fixed for the whole adapter by registeredViewType. Clicks are handled in the view
 * holders. They change the selected flag directly on the shared data items, notify
 * itemClickListener, and then ask for the affected rows to be rebound. onBindViewHolder reads that
 * flag back to choose the slot and icon drawables, so the data list holds both the content and the
 * selection state. Every item must be an AnswerCheckItem for CB or an AnswerRadioItem for RB, or
 * the casts throw.
 */
package ua.com.brisavel.app.ui.quiz.adapter.answers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerCheckItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerRadioItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AnswersAdapter(val context: Context, val parentQuestion: QuestionBaseItem, val data: List<AnswerBaseItem>, val registeredViewType: ViewType) :
    RecyclerView.Adapter<AnswersAdapter.CheckableItemViewHolder>() {

    interface OnCheckableAnswerClickListener {
        fun onCheckableItemClicked(item: AnswerBaseItem, parentQuestion: QuestionBaseItem, questions: List<QuestionBaseItem>?)
    }

    /**
     * value is what getItemViewType reports, but onCreateViewHolder uses registeredViewType, not
     * the viewType argument.
     */
    enum class ViewType(val value: Int) {
        CB(0),
        RB(1)
    }

    /**
     * When null, clicks still change selection but nothing is told.
     */
    var itemClickListener: OnCheckableAnswerClickListener? = null

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableItemViewHolder {
        // lateinit is safe because the when covers both enum values.
        lateinit var holder: CheckableItemViewHolder

        when(registeredViewType) {
            ViewType.CB -> {
                val view = mInflater.inflate(R.layout.item_quiz_multi_cb, parent, false)
                holder = CheckBoxViewHolder(view)
            }
            ViewType.RB -> {
                val view = mInflater.inflate(R.layout.item_quiz_multi_rb, parent, false)
                holder = RadioButtonViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: CheckableItemViewHolder, position: Int) {
        holder.tv.text = data[position].title

        when(registeredViewType) {
            ViewType.CB -> {
                val model = data[position] as AnswerCheckItem
                // Both drawables are set in each branch because holders are recycled, so an
                // unselected row must clear the icon left by an earlier selected one.
                if (model.selected) {
                    holder.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_cb_full)
                    holder.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_ok))
                } else {
                    holder.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_cb_empty)
                    holder.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_img))
                }
            }
            ViewType.RB -> {
                val model = data[position] as AnswerRadioItem
                if (model.selected) {
                    holder.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_rb_full)
                    holder.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_white))
                } else {
                    holder.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_rb_empty)
                    holder.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_img))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the same value for every position, so only one holder kind is ever created.
     */
    override fun getItemViewType(position: Int): Int {
        return registeredViewType.value
    }

    inner class RadioButtonViewHolder(itemView: View) : CheckableItemViewHolder(itemView) {
        init {
            itemView.setDebouncedOnClickListener {
                // Tapping the already selected radio does nothing, so the group cannot be emptied
                // by a tap.
                if ((data[layoutPosition] as AnswerRadioItem).selected) {
                    return@setDebouncedOnClickListener
                }
                // Find and deselect previously selected item, then select clicked one
                var selectedPos = data.indexOfFirst {
                    (it as AnswerRadioItem).selected
                }
                // indexOfFirst gives -1 when nothing was selected yet, for example on the first
                // choice in the group.
                if (selectedPos != -1) {
                    (data[selectedPos] as AnswerRadioItem).selected = false
                }
                (data[layoutPosition] as AnswerRadioItem).selected = true

                (data[layoutPosition] as AnswerRadioItem).also {
                    // The listener sees the item after the flags change. Example: with 0 selected,
                    // tapping 2 sets 0 false and 2 true, calls the listener, then rebinds rows 0
                    // and 2.
                    itemClickListener?.onCheckableItemClicked(it, parentQuestion, it.questions)
                }

                // Only the old and new rows are rebound, not the whole list.
                if (selectedPos != -1) {
                    notifyItemChanged(selectedPos)
                }
                notifyItemChanged(layoutPosition)
            }
        }
    }

    inner class CheckBoxViewHolder(itemView: View) : CheckableItemViewHolder(itemView) {
        init {
            // Each tap flips the flag, and the listener receives the item in its new state.
            itemView.setDebouncedOnClickListener {
                (data[layoutPosition] as AnswerCheckItem).selected = !(data[layoutPosition] as AnswerCheckItem).selected

                (data[layoutPosition] as AnswerCheckItem).also {
                    itemClickListener?.onCheckableItemClicked(it, parentQuestion, it.questions)
                }

                notifyItemChanged(layoutPosition)
            }

        }
    }

    /**
     * Both layouts must contain views with ids iconCheck and text, which are looked up once per
     * holder.
     */
    abstract class CheckableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconCheck: ImageView
        var tv: TextView

        init {
            iconCheck = itemView.findViewById(R.id.iconCheck)
            tv = itemView.findViewById(R.id.text)
        }
    }
}
