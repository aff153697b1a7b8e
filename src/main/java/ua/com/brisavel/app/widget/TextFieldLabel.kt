/*
 * A read-only labelled field that shows a hint panel until a value is set and then shows an input
 * panel with the label and value. The constructors inflate the layout, find the child views and
 * pick the starting panel from the value view's text. The XML attribute at index 0 of the
 * TextFieldLabel styleable then fills both the hint and the label. setText is the only way the
 * code switches to the value panel afterwards.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.utils.StringUtils

class TextFieldLabel : LinearLayout {

    private lateinit var hintLayout: ViewGroup
    private lateinit var inputLayout: ViewGroup
    private lateinit var fieldLayout: ViewGroup
    private lateinit var hint1Text: TextView
    private lateinit var labelText: TextView
    private lateinit var valueText: TextView

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Empty text is ignored: the value view keeps its previous text, and the panel is never
     * switched back to the hint.
     */
    fun setText(text: String) {
        if (StringUtils.isNotEmpty(text)) {
            valueText.setText(text)
            showInputLayout()
        }
    }

    /**
     * Passes the flag to the container itself and also to the value view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        valueText.setEnabled(enabled)
    }

    /**
     * initViews must run first, because initAttributes writes into the views it assigns.
     */
    private fun init(attrs: AttributeSet?) {
        initViews()
        if (attrs != null) {
            initAttributes(attrs)
        }
    }

    private fun initViews() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_text_field_label, this, true)
        fieldLayout = findViewById(R.id.fieldLayout)
        inputLayout = findViewById(R.id.inputLayout)
        hintLayout = findViewById(R.id.hintLayout)
        hint1Text = findViewById(R.id.hint1Text)
        labelText = findViewById(R.id.labelText)
        valueText = findViewById(R.id.valueText)
        // Starts on the value panel only when the inflated value view already contains text.
        if (!TextUtils.isEmpty(valueText.getText())) {
            showInputLayout()
        } else {
            showHintLayout()
        }
    }

    private fun initAttributes(attrs: AttributeSet) {
        // Index 0 of the styleable supplies the text for both the hint and the label, and the
        // array is recycled after that single read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TextFieldLabel)
        val text = array.getString(0)
        hint1Text.setText(text)
        labelText.setText(text)
        array.recycle()
    }

    private fun showHintLayout() {
        // INVISIBLE keeps the hidden panel's space, so switching between hint and value does not
        // change the height.
        inputLayout.visibility = INVISIBLE
        hintLayout.visibility = View.VISIBLE
    }

    private fun showInputLayout() {
        hintLayout.visibility = INVISIBLE
        inputLayout.visibility = View.VISIBLE
    }

}
