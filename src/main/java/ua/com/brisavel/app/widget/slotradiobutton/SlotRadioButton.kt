/*
 * A radio-style row view that inflates a layout holding a check icon, title, description, value
 * and divider, and swaps drawables between checked and unchecked looks. Text and flags come from
 * properties or XML attributes, and each assignment re-runs setupView, which recolours the texts
 * and shows or hides them. The checked state lives in mChecked, whose setter repaints the icon and
 * notifies listeners only when the value really changes. Touches go through an internal listener
 * on the superclass: a press checks the button, a release fires the stored click listener, and a
 * caller's touch listener runs after both.
 */
package ua.com.brisavel.app.widget.slotradiobutton

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R

class SlotRadioButton : RelativeLayout, RadioCheckable {

    private lateinit var srbIconCheck: ImageView
    private lateinit var srbTitle: TextView
    private lateinit var srbDescription: TextView
    private lateinit var srbValue: TextView
    private lateinit var srbDivider: View

    private lateinit var mIconDrawableEmpty: Drawable
    private lateinit var mIconDrawableFull: Drawable
    private lateinit var mIconDrawableFullNonActive: Drawable
    private lateinit var mBgDrawableEmpty: Drawable
    private lateinit var mBgDrawableEmptyNonActive: Drawable
    private lateinit var mBgDrawableFull: Drawable
    private lateinit var mBgDrawableFullNonActive: Drawable

    /**
     * Kept here instead of being passed to the superclass, so it is called only from onTouchUp
     * when ACTION_UP arrives.
     */
    private var mOnClickListener: OnClickListener? = null
    /**
     * Filled by setOnTouchListener and called by TouchListener after the internal handling; its
     * return value is ignored.
     */
    var mOnTouchListener: OnTouchListener? = null

    /**
     * Like the properties below, the setter calls setupView, which reads the lateinit views, so
     * these must not be assigned before init has bound them.
     */
    var mTitle: String? = null
        set(value) {
            field = value
            setupView()
        }
    var mDescription: String? = null
        set(value) {
            field = value
            setupView()
        }
    var mValue: String? = null
        set(value) {
            field = value
            setupView()
        }
    var mBottomDivider: Boolean = false
        set(value) {
            field = value
            setupView()
        }

    /**
     * Picks dark or silver text in setupView and which drawables setCheckedState and
     * setNormalState use.
     */
    var mButtonActive: Boolean = true
        set(value) {
            field = value
            setupView()
        }

    private val mOnCheckedChangeListeners: MutableList<RadioCheckable.OnCheckedChangeListener> = mutableListOf()

    /**
     * Assigning the current value does nothing, so pressing an already-checked button fires no
     * listeners. Because the start value is false and the guard skips it, the icon shows whatever
     * the layout defines until the first real change.
     */
    private var mChecked = false
        set(value) {
            if (value != field) {
                field = value
                if (value) {
                    setCheckedState()
                } else {
                    setNormalState()
                }
                // Listeners run after the repaint and get the new value.
                for (onCheckedChangeListener in mOnCheckedChangeListeners) {
                    onCheckedChangeListener.onCheckedChanged(this, field)
                }
            }
        }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        init(attrs)
    }

    @SuppressLint("ResourceAsColor")
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.slot_radio_button, this, true)
        srbIconCheck = findViewById(R.id.srbIconCheck)
        srbTitle = findViewById(R.id.srbTitle)
        srbDescription = findViewById(R.id.srbDescription)
        srbValue = findViewById(R.id.srbValue)
        srbDivider = findViewById(R.id.srbDivider)

        // A null AttributeSet, as from the one-argument constructor, keeps the field defaults.
        attrs?.let { attr ->
            // Indices into the R.styleable.SlotRadioButton attribute array
            context.obtainStyledAttributes(attr, R.styleable.SlotRadioButton).apply {
                // Each assignment runs setupView, so the views are refreshed once per attribute
                // before recycle frees the array.
                mTitle = getString(4)
                mDescription = getString(2)
                mValue = getString(3)
                mBottomDivider = getBoolean(0, false)
                mButtonActive = getBoolean(1, true)
                recycle()
            }
        }

        // The !! throws if a drawable resource cannot be loaded. The empty and non-active empty
        // backgrounds use the same resource.
        mIconDrawableFull = ContextCompat.getDrawable(context, R.drawable.ic_ok)!!
        mIconDrawableFullNonActive = ContextCompat.getDrawable(context, R.drawable.transparent_img)!!
        mIconDrawableEmpty = ContextCompat.getDrawable(context, R.drawable.transparent_img)!!
        mBgDrawableFull = ContextCompat.getDrawable(context, R.drawable.slot_rb_full)!!
        mBgDrawableEmpty = ContextCompat.getDrawable(context, R.drawable.slot_rb_empty)!!
        mBgDrawableFullNonActive = ContextCompat.getDrawable(context, R.drawable.slot_rb_full_non_active)!!
        mBgDrawableEmptyNonActive = ContextCompat.getDrawable(context, R.drawable.slot_rb_empty)!!

        // Needed when attrs is null, because then no property setter has run setupView.
        setupView()
        setCustomTouchListener()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupView() {
        srbTitle.setTextColor(ContextCompat.getColor(context, if (mButtonActive) R.color.dark else R.color.silver))
        srbDescription.setTextColor(ContextCompat.getColor(context, if (mButtonActive) R.color.dark else R.color.silver))
        srbValue.setTextColor(ContextCompat.getColor(context, if (mButtonActive) R.color.dark else R.color.silver))

        srbTitle.text = mTitle ?: ""
        srbDescription.text = mDescription ?: ""
        srbValue.text = mValue ?: ""

        // The description collapses with GONE when empty, while the value uses INVISIBLE and keeps
        // its space in the layout.
        srbDescription.visibility = if (mDescription.isNullOrEmpty()) View.GONE else View.VISIBLE

        srbValue.visibility = if (mValue.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        srbDivider.visibility = if (mBottomDivider) View.VISIBLE else View.GONE
    }

    /**
     * The superclass never receives this listener, so clicks are raised only by the touch logic.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mOnClickListener = l
    }

    private fun setCustomTouchListener() {
        // The superclass method is called directly because this class's own setOnTouchListener
        // only stores the listener.
        super.setOnTouchListener(TouchListener())
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        mOnTouchListener = l
    }

    private fun onTouchDown(motionEvent: MotionEvent?) {
        // A press only ever checks. Unchecking needs setChecked(false) or toggle from outside.
        isChecked = true
    }

    private fun onTouchUp(motionEvent: MotionEvent?) {
        mOnClickListener?.onClick(this)
    }

    private fun setCheckedState() {
        srbIconCheck.setImageDrawable(if (mButtonActive) mIconDrawableFull else mIconDrawableFullNonActive)
        srbIconCheck.background = if (mButtonActive) mBgDrawableFull else mBgDrawableFullNonActive
    }

    private fun setNormalState() {
        srbIconCheck.setImageDrawable(mIconDrawableEmpty)
        srbIconCheck.background = if (mButtonActive) mBgDrawableEmpty else mBgDrawableEmptyNonActive
    }

    override fun addOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.add(onCheckedChangeListener)
    }

    override fun removeOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.remove(onCheckedChangeListener)
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        // This flips the state through setChecked, so the same change guard and listener calls
        // apply.
        isChecked = !mChecked
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
    }

    inner class TouchListener : OnTouchListener {

        /**
         * This always returns true, so the view keeps the whole gesture and receives ACTION_UP.
         * Other actions, such as a cancel, are only forwarded, so a cancelled press stays checked
         * without a click.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> onTouchDown(event)
                MotionEvent.ACTION_UP -> onTouchUp(event)
            }
            if (mOnTouchListener != null) {
                mOnTouchListener!!.onTouch(v, event)
            }
            return true
        }
    }

}
