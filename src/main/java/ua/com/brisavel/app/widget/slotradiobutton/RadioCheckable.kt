package ua.com.brisavel.app.widget.slotradiobutton

import android.view.View
import android.widget.Checkable

/** A checkable view that reports its check changes to any number of listeners. */
interface RadioCheckable : Checkable {
    /**
     * Add and remove are separate calls because a view may report to several listeners at once.
     */
    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)
    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)

    interface OnCheckedChangeListener {
        // Receives the view passed as radioGroup and its new check state.
        fun onCheckedChanged(radioGroup: View, isChecked: Boolean)
    }
}
