/*
 * Builds a horizontal menu row holding an icon, a title and a chevron, inflated from a layout into
 * this LinearLayout. Every constructor calls init, which reads optional XML attributes to set the
 * icon, text color, title and chevron visibility.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.utils.ActivityUtils

class MenuItem : LinearLayout {

    lateinit var iconView: ImageView
    lateinit var titleText: TextView
    lateinit var chevronView: ImageView

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Adds a 24dp left inset, converted to pixels; the other sides get none.
        setPadding(ActivityUtils.convertDpToPx(context, 24), 0, 0, 0)

        // attachToRoot is true, so the inflated children belong to this view, and the findViewById
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_menu_item, this, true)
        iconView = findViewById(R.id.iconView)
        titleText = findViewById(R.id.titleText)
        chevronView = findViewById(R.id.chevronView)

        // Without attributes, as with the code-only constructor, the views keep their layout
        // defaults.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItem)

            // Raw indices into R.styleable.MenuItem: icon, text color, title, chevron flag
            val iconRes = typedArray.getResourceId(20, 0)
            // A resource id of 0 means no icon was given, so the icon view is hidden.
            if (iconRes != 0) iconView.setImageResource(iconRes) else iconView.visibility = GONE

            // Falls back to R.color.dark when no text color is given.
            val textColor = typedArray.getResourceId(25, R.color.dark)
            titleText.setTextColor(context.getColor(textColor))

            titleText.text = typedArray.getString(21)
            val showChevron = typedArray.getBoolean(24, false)
            chevronView.visibility = if (showChevron) VISIBLE else GONE

            // Must come after all reads, because the typed array cannot be used once recycled.
            typedArray.recycle()
        }
    }
}
