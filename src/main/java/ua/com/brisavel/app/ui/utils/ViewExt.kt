package ua.com.brisavel.app.ui.utils

import android.content.res.Resources
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.widget.ExpressLabelView

/** dp to px by the system display density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Both functions compile to the same static signature in this file's class, and the JvmName keeps
 * them apart.
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun View.show() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.GONE }

fun View.setSize(width: Int, height: Int) = updateParams { it.width = width; it.height = height }

fun View.setHeight(height: Int) = updateParams { it.height = height }

/**
 * Start and end are set as well, because relative margins, once set, take over left and right when
 * the layout resolves them.
 */
fun View.setMargins(start: Int, top: Int, end: Int, bottom: Int) =
    updateMargins { it.setMargins(start, top, end, bottom); it.marginStart = start; it.marginEnd = end }

fun View.setMarginStart(margin: Int) = updateMargins { it.marginStart = margin }

fun View.setMarginEnd(margin: Int) = updateMargins { it.marginEnd = margin }

fun View.setMarginBottom(margin: Int) = updateMargins { it.bottomMargin = margin }

private fun View.updateParams(block: (ViewGroup.LayoutParams) -> Unit) {
    // Reassigning the params makes the view request a new layout. A view with no params yet is
    // left as it is.
    layoutParams?.let { block(it); layoutParams = it }
}

/**
 * Params without margins are left untouched, so the margin setters do nothing on such a view.
 */
private fun View.updateMargins(block: (ViewGroup.MarginLayoutParams) -> Unit) =
    updateParams { (it as? ViewGroup.MarginLayoutParams)?.let(block) }

fun TextView.crossOutText() { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

/**
 * Same signature clash as dpToPxOf, so this one gets its own JVM name too.
 */
@JvmName("crossOutTextOf")
fun crossOutText(textView: TextView) = textView.crossOutText()

/** A trailing no-break space keeps the last glyph of slanted fonts from being clipped. */
private const val CUT_OFF_FIX = "\u00A0"

/**
 * Appends at most once, so repeated calls do not stack spaces.
 */
fun String.withCutOffCharFix(): String = if (endsWith(CUT_OFF_FIX)) this else this + CUT_OFF_FIX

/** Applies [withCutOffCharFix] to the text the view shows now, keeping its spans. */
fun TextView.applyCutOffCharFix() {
    // TextUtils.concat keeps the spans of styled text, which string concatenation would drop.
    if (!text.endsWith(CUT_OFF_FIX)) text = TextUtils.concat(text, CUT_OFF_FIX)
}

/** Colours every case-insensitive occurrence of [word] in [text], whose spans this string holds. */
fun SpannableString.highlightWord(text: String, word: String, color: Int) {
    // An empty word matches at every index without advancing, so the loop below would never end.
    if (word.isEmpty()) return
    var start = text.indexOf(word, ignoreCase = true)
    while (start >= 0) {
        setSpan(ForegroundColorSpan(color), start, start + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The search resumes after the match, so overlapping hits, such as "aa" in "aaa", are
        // coloured once.
        start = text.indexOf(word, start + word.length, ignoreCase = true)
    }
}

/** Keeps the links but drops their underline. */
fun TextView.stripUnderlines() {
    // The spans are swapped on a copy, which is then set back as the view's text.
    val string = SpannableString(text)
    string.getSpans(0, string.length, URLSpan::class.java).forEach {
        val start = string.getSpanStart(it)
        val end = string.getSpanEnd(it)
        string.removeSpan(it)
        // The replacement keeps the same URL and range and differs only in how it draws.
        string.setSpan(object : URLSpan(it.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, 0)
    }
    text = string
}

/**
 * Shows the first two [this] labels in [labelFirst] and [labelSecond] in [textColor], and the
 * express and preorder labels by their flags; empty slots are hidden.
 */
fun List<String>?.applyListLabels(
    labelFirst: TextView, labelSecond: TextView, labelExpress: ExpressLabelView, labelPreorder: TextView,
    textColor: Int, express: Boolean?, preOrder: Boolean?
) {
    // The text is set even when the label is hidden, so a recycled row never keeps a stale label.
    listOf(labelFirst, labelSecond).forEachIndexed { index, label ->
        val text = this?.getOrNull(index)
        label.isVisible = !text.isNullOrEmpty()
        label.text = text
        label.setTextColor(textColor)
    }
    // Null flags count as false and hide the label.
    labelExpress.isVisible = express == true
    labelPreorder.isVisible = preOrder == true
}

/** As [applyListLabels], keeping the labels' own colours. */
fun applySimpleLabels(
    labels: List<String>?, labelFirst: TextView, labelSecond: TextView, labelExpress: ExpressLabelView,
    labelPreorder: TextView, expressText: Boolean?, preorderText: Boolean?
) {
    listOf(labelFirst, labelSecond).forEachIndexed { index, label ->
        label.text = labels?.getOrNull(index)
        label.isVisible = !label.text.isNullOrEmpty()
    }
    labelExpress.isVisible = expressText == true
    labelPreorder.isVisible = preorderText == true
}

fun RecyclerView.smoothScrollToTopOfPosition(position: Int) =
    smoothScrollTo(position, LinearSmoothScroller.SNAP_TO_START, null)

/** [durationMs] bounds the time of the scroll. */
fun RecyclerView.smoothScrollToBottomOfPosition(position: Int, durationMs: Int) =
    smoothScrollTo(position, LinearSmoothScroller.SNAP_TO_END, durationMs)

/**
 * The same snap applies on both axes, so this works for vertical and horizontal lists alike.
 */
private fun RecyclerView.smoothScrollTo(position: Int, snap: Int, durationMs: Int?) {
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference() = snap
        override fun getHorizontalSnapPreference() = snap
        // The duration only caps the time. It never makes a short scroll slower.
        override fun calculateTimeForScrolling(dx: Int) =
            super.calculateTimeForScrolling(dx).let { if (durationMs != null) minOf(it, durationMs) else it }
    }
    scroller.targetPosition = position
    // Without a layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(scroller)
}

/** The list without [element], or null when nothing is left. */
fun <T> List<T>.minusElementOrNullIfEmpty(element: T): List<T>? = minus(element).takeIf { it.isNotEmpty() }

/** The list with the item that [RecyclerViewItem.isSame] as [item] replaced by it. */
fun <T : RecyclerViewItem> List<T>.withUpdatedItem(item: T): List<T> = map { if (it.isSame(item)) item else it }
