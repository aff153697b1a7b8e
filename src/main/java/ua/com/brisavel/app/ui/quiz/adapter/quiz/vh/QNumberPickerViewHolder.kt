/*
 * Shows a numeric question as a label above a NumberPickerView. bind sets the label, switches the
 * picker to integer mode and loads the stored value. It then installs a change listener that
 * passes the row's layout position and the new and old values, cut to Int, to the callback given
 * at creation.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ItemQuizNumberPickerBinding
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionNumberPickerItem
import ua.com.brisavel.app.widget.NumberPickerView

class QNumberPickerViewHolder(
    private val mBinding: ItemQuizNumberPickerBinding,
    private val listener: (Int, Int, Int) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: (Int, Int, Int) -> Unit
        ): QNumberPickerViewHolder =
            QNumberPickerViewHolder(ItemQuizNumberPickerBinding.inflate(inflater, parent, false), listener)
    }

    fun bind(item: QuestionNumberPickerItem) {

        mBinding.text.text = item.title.orEmpty()
        // The label is hidden when the title is null or empty.
        mBinding.text.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        mBinding.picker.setInteger(true)
        mBinding.picker.value = item.value

        mBinding.picker.setNumberPickerChangeListener(object : NumberPickerView.NumberPickerChangeListener {
            // Going past the picker's limit reports nothing to the callback.
            override fun onNumberOverLimit() {
            }

            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                // toInt truncates toward zero, so a new value of 2.9 reaches the callback as 2.
                // The position is read when the change happens, not when bind runs.
                listener(layoutPosition, newValue.toInt(), oldValue.toInt())
            }
        })
    }


}
