package ua.com.brisavel.app.widget.pincode

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import ua.com.brisavel.app.databinding.PopupwindowBinding
import ua.com.brisavel.app.ui.utils.dpToPx

/** A small "Paste" popup over the code field, which puts the clipboard's text into the field. */
class MyPopUpWindow(context: Context) : PopupWindow(context) {

    private val binding = PopupwindowBinding.inflate(LayoutInflater.from(context))
    private val pasteText = TextView(context).apply {
        setText(android.R.string.paste)
        setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }

    init {
        binding.popuplayout.addView(pasteText)
        contentView = binding.root
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
    }

    fun addListeners(onPaste: () -> Unit) {
        pasteText.setOnClickListener { onPaste() }
    }

    /** Replaces the field's text with the clipboard's, cut to the field's length filter. */
    fun performPastTo(editText: EditText) {
        val clipboard = editText.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clipboard leaves the field as it is. Only the first clip item is pasted,
        // converted to text.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(editText.context) ?: return
        // setText runs the field's input filters, which cut the pasted text to the allowed length.
        editText.setText(text)
        // The cursor is placed at the end of the pasted text.
        editText.setSelection(editText.length())
    }

    /** Shows the popup above [anchor] (the long-pressed view), at the field's start. */
    fun showPopUp(field: View, anchor: View, context: Context) {
        // The popup is measured first, because its height is needed to place it above the anchor
        // before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The negative y offset moves the popup from below the anchor to above it. An anchor of 48
        // px and a popup of 40 px give -88.
        showAsDropDown(anchor, field.left - anchor.left, -anchor.height - contentView.measuredHeight)
    }

    fun dismissPopup() = dismiss()
}
