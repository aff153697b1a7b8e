/*
 * Builds a contact row in code as a single text view with a leading phone icon.
 */
package ua.com.brisavel.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Contact
import ua.com.brisavel.app.ui.utils.dpToPx

/** A store contact row: phone icon, then the contact's description and number. */
@SuppressLint("ViewConstructor")
class ContactItem(context: Context, contact: Contact) : AppCompatTextView(context) {
    init {
        // Null parts are dropped before joining, so a contact with only a number shows no stray
        // leading space.
        text = listOfNotNull(contact.getDescription(), contact.getContact()).joinToString(" ")
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(ContextCompat.getColor(context, R.color.dark))
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_phone, 0, 0, 0)
        // 8 dp becomes 16 px on a density-2 display.
        compoundDrawablePadding = 8.dpToPx()
    }
}
