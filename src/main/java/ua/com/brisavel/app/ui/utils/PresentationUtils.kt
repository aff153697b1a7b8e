package ua.com.brisavel.app.ui.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object PresentationUtils {
    /** "title count" with the count in [countColor]; the title alone when there is no count. */
    fun toCountSpannable(title: String, count: Int?, countColor: Int): CharSequence {
        // With no count the plain title comes back, carrying no span.
        if (count == null) return title
        val text = SpannableString("$title $count")
        // The span starts past the title and its space: for "Shoes" and 12 the text is "Shoes 12"
        // and the span covers indices 6 to 8.
        text.setSpan(ForegroundColorSpan(countColor), title.length + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
