package ua.com.brisavel.app.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ua.com.brisavel.app.utils.TextWatcherCompact

/**
 * An edit text that formats its input by a mask: each '#' takes one typed digit, other mask
 * characters are inserted as they stand. Without a mask the text stays as typed.
 */
class MaskEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var mask: String? = null
    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                val mask = mask ?: return
                // The flag stops the replace below from formatting its own change again.
                if (formatting || s == null) return
                val formatted = format(mask, raw(mask, s))
                // Skipping the replace when nothing changes ends the chain of watcher calls.
                if (formatted == s.toString()) return
                formatting = true
                s.replace(0, s.length, formatted)
                formatting = false
            }
        })
    }

    fun setMask(mask: String) {
        this.mask = mask
        // Reassigning the text runs the watcher, so any existing text is formatted with the new
        // mask.
        text = text
    }

    /** The typed digits without the mask's own characters. */
    fun getRawText(): String? {
        val mask = mask ?: return text?.toString()
        return text?.let { raw(mask, it) }
    }

    /**
     * A digit is dropped where it equals the mask's literal at that index. With mask "7-###", the
     * text "7-123" gives raw "123".
     */
    private fun raw(mask: String, s: CharSequence) =
        s.filterIndexed { i, c -> c.isDigit() && !(i < mask.length && mask[i] != '#' && mask[i] == c) }.toString()

    private fun format(mask: String, digits: CharSequence): String {
        val out = StringBuilder()
        var next = 0
        for (m in mask) {
            // Output stops when the digits run out, so trailing literals are not shown. With mask
            // "(###) ###", the digits "12" give "(12".
            if (next >= digits.length) break
            out.append(if (m == '#') digits[next++] else m)
        }
        return out.toString()
    }
}
