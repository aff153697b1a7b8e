package ua.com.brisavel.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ua.com.brisavel.app.R

/** The "express" label of products and orders; it shows the express text unless the layout sets one. */
class ExpressLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // Text set in the layout is already applied by the super constructor, so it wins over the
        // default.
        if (text.isNullOrEmpty()) setText(R.string.product_express_label)
    }
}
