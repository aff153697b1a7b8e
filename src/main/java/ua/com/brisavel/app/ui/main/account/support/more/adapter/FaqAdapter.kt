/*
 * Lists the questions of a Faq, with one layout_faq_item row per question. A tap on a row is sent
 * to the OnQuestionClickListener given at construction. The question list is read from the Faq
 * only once, when the adapter is built.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Faq
import ua.com.brisavel.app.model.Question
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class FaqAdapter(faq: Faq, private val listener: OnQuestionClickListener) :
    RecyclerView.Adapter<FaqAdapter.ViewHolder>() {
    /**
     * A null list gives an item count of 0, so onBindViewHolder is never called and its !! never
     * runs on null.
     */
    private val questions: List<Question>? = faq.questions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_faq_item, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questions!![position])
    }

    override fun getItemCount() = questions?.size ?: 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val questionView: TextView = itemView.findViewById(R.id.questionText)

        fun bind(item: Question) {
            // The click handler is set again on every bind and replaces the previous item's
            // handler, so a tap always reports the question the row shows now.
            itemView.setDebouncedOnClickListener {
                listener.onQuestionClick(item)
            }
            questionView.text = item.question
        }
    }
}
