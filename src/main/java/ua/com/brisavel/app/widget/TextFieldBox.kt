/*
 * A boxed text input that switches between a hint panel, shown while the field is empty and
 * unfocused, and an input panel holding the editable MaskEditText. The constructors inflate the
 * layout, look up the child views and then apply the XML attributes: hint and label text, input
 * type, and a visibility toggle for password types. After that, the text setter, the container
 * click handler and editText's focus listener decide which panel is visible. The focus listener
 * also swaps the box background and then calls an optional extra listener. showError and hideError
 * show or hide the error line and switch the background to match.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.utils.StringUtils

class TextFieldBox : LinearLayout {

    private lateinit var hintLayout: ViewGroup
    private lateinit var inputLayout: ViewGroup
    private lateinit var fieldLayout: ViewGroup
    internal lateinit var hint1Text: TextView
    private lateinit var hint2Text: TextView
    lateinit var labelText: TextView
        private set
    lateinit var editText: MaskEditText
        private set
    private lateinit var toggleView: View
    private lateinit var errorText: TextView

    /**
     * Extra listener called at the end of the focus handler set on editText. It is registered
     * through setOnFocusChangeListenerSticket, because setting editText.onFocusChangeListener
     * directly would replace the handler that switches panels and backgrounds.
     */
    private var onFocusChangeListenerSticked: OnFocusChangeListener? = null

    /**
     * Shared instance put back on editText when the toggle hides the password again.
     */
    val passwordTransformation: TransformationMethod = PasswordTransformationMethod.getInstance()

    var text: String?
        get() {
            return editText.getRawText()
        }
        set(value) {
            // Non-empty text always shows the input panel. Empty or null text shows the hint panel
            // only while editText lacks focus, so clearing the field while the user types keeps
            // the input panel visible.
            if (StringUtils.isNotEmpty(value)) {
                editText.setText(value)
                showInputLayout()
            } else {
                editText.setText(value)
                if (!editText.hasFocus()) {
                    showHintLayout()
                }
            }
        }

    /**
     * The setter copies the value into the hint1Text view. The getter returns only what was last
     * assigned here, not hint text that came from XML attributes.
     */
    var hint1text: String? = null
        set(value) {
            field = value
            hint1Text.setText(value)
        }

    /**
     * Every constructor inflates the child views, but only the constructors that receive attrs
     * apply XML attributes.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    fun setMask(mask: String) {
        editText.setMask(mask)
    }

    /**
     * Forwards only to editText. The container click handler checks editText.isEnabled, so a
     * disabled box also ignores taps.
     */
    override fun setEnabled(enabled: Boolean) {
        editText.setEnabled(enabled)
    }

    /**
     * A null resid keeps the previously shown message but still makes the error line visible and
     * sets the error background. A later focus change replaces that background with the focused or
     * unfocused drawable.
     */
    fun showError(resid: Int?) {
        if (resid != null) {
            errorText.setText(resid)
        }
        errorText.setVisibility(View.VISIBLE)
        fieldLayout.setBackgroundResource(R.drawable.bg_text_field_box_error)
    }

    fun hideError() {
        errorText.setVisibility(View.GONE)
        fieldLayout.setBackgroundResource(R.drawable.bg_text_field_box)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * initViews must run first, because initAttributes writes into the lateinit views it assigns.
     */
    private fun init(attrs: AttributeSet?) {
        initViews()
        if (attrs != null) {
            initAttributes(attrs)
        }
    }

    private fun initViews() {
        orientation = VERTICAL
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // so the findViewById calls below search that tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_field_box, this, true)
        fieldLayout = findViewById(R.id.fieldLayout)
        inputLayout = findViewById(R.id.inputLayout)
        hintLayout = findViewById(R.id.hintLayout)
        hint1Text = findViewById(R.id.hint1Text)
        hint2Text = findViewById(R.id.hint2Text)
        labelText = findViewById(R.id.labelText)
        editText = findViewById(R.id.valueText)
        errorText = findViewById(R.id.errorText)
        toggleView = findViewById(R.id.toggleView)
        // Picks the starting panel from any text the inflated editText already holds.
        if (!TextUtils.isEmpty(editText.getText())) {
            showInputLayout()
        } else {
            showHintLayout()
        }
        val manager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A tap anywhere on the box opens the input panel, focuses editText, puts the cursor after
        // the last character and asks for the soft keyboard.
        setOnClickListener {
            if (editText.isEnabled) {
                showInputLayout()
                editText.requestFocus()
                editText.setSelection(editText.text!!.length)
                manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Losing focus with empty text goes back to the hint panel. Either way, the focus state
        // picks the background drawable before the extra listener is called.
        editText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && TextUtils.isEmpty(editText.getText())) {
                showHintLayout()
            }
            if (hasFocus) {
                fieldLayout.background = view.context.getDrawable(R.drawable.bg_edittext_focused)
            } else {
                fieldLayout.background = view.context.getDrawable(R.drawable.bg_edittext_unfocused)
            }
            onFocusChangeListenerSticked?.onFocusChange(view, hasFocus)
        }
        toggleView.setOnClickListener { view: View -> changePasswordVisibility(view) }
    }

    private fun initAttributes(attrs: AttributeSet) {
        // Values are read by index within the TextFieldBox styleable. Index 1 gives the text for
        // both the hint and the label, index 2 gives the second hint, and index 0 gives the input
        // type.
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.TextFieldBox)
        val text = array.getString(1)
        hint1Text.setText(text)
        labelText.setText(text)
        val hint2Text = array.getString(2)
        if (hint2Text != null) {
            this.hint2Text.setText(hint2Text)
        }
        // Falls back to plain text input when the attribute is absent.
        var inputType = array.getInteger(0, InputType.TYPE_CLASS_TEXT)
        editText.inputType = inputType
        editText.typeface = Typeface.SANS_SERIF
        // Bit test on the variation bits. For example, textPassword is 0x1 | 0x80 = 0x81, and 0x81
        // and 0x80 gives 0x80, so the toggle appears. A numeric password is 0x2 | 0x10 = 0x12,
        // which gives 0, so it gets no toggle.
        val isPassword = inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0
        if (isPassword) {
            toggleView.visibility = View.VISIBLE
        }
        array.recycle()
    }

    private fun showHintLayout() {
        // INVISIBLE keeps the hidden panel's space, so switching panels does not change the box
        // height.
        inputLayout.visibility = INVISIBLE
        hintLayout.visibility = View.VISIBLE
    }

    private fun showInputLayout() {
        hintLayout.visibility = INVISIBLE
        inputLayout.visibility = View.VISIBLE
    }

    // An activated toggle means the password is currently shown in plain text
    private fun changePasswordVisibility(toggle: View) {
        // When activated, masking is put back; otherwise a null transformation shows the raw
        // characters. The cursor is then moved to the end, and the toggle state is flipped to
        // match.
        val forPassword = toggle.isActivated
        editText.transformationMethod = if (forPassword) passwordTransformation else null
        editText.setSelection(editText.text!!.length)
        toggle.isActivated = !forPassword
    }

    /**
     * Only one extra listener is kept, so a later call replaces the earlier one.
     */
    fun setOnFocusChangeListenerSticket(onFocusChangeListener: OnFocusChangeListener) {
        this.onFocusChangeListenerSticked = onFocusChangeListener
    }

}
