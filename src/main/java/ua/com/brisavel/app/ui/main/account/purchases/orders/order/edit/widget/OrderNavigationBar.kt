/*
 * A horizontal three-tab bar that tracks the selected section, counts repeated selections of the
 * same tab and animates the order badge count. Taps go through one shared debounced listener into
 * setSection, which moves the activated highlight, updates the repeat counter and reports the
 * section and click nature to the registered listener. requestSectionSwitch takes the same path
 * without notifying that listener. In every case an optional finish callback runs 250 ms later on
 * the main looper. updateBadge keeps the last shown count in the badge text view's tag to pick add
 * or remove animations.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LayoutOrderNavigationBarBinding
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var listener: OnSectionClickListener? = null
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout itself.
     */
    val binding = LayoutOrderNavigationBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var oldSection: Section? = null
    private var currentSection: Section? = null
    private var currentSectionView: View? = null
    /**
     * Counts consecutive setSection calls that land on the already current section; any change of
     * section, or resetClicksHistory, sets it back to 0.
     */
    private var sameSectionClickAttempts = 0

    interface OnSectionClickListener {
        fun onSectionClick(section: Section, clickNature: ClickNature)
    }

    enum class Section(val index: Int) {
        ORDER(0),
        CATALOG(1),
        WISH_LIST(2)
    }

    enum class ClickNature {
        DEFAULT,
        REPEATED,
        REPETITIVE
    }

    private val sectionClickListener = object : DebouncedOnClickListener() {
        override fun onDebouncedClick(v: View?) {
            // The cast relies on each tab's tag holding its Section, which init sets before
            // attaching this listener.
            setSection(v!!.tag as Section)
        }
    }

    init {
        orientation = HORIZONTAL
        // The tags must be set here because the shared click listener reads the section from them.
        binding.order.tag = Section.ORDER
        binding.order.setDebouncedOnClickListener(sectionClickListener)
        binding.catalog.tag = Section.CATALOG
        binding.catalog.setDebouncedOnClickListener(sectionClickListener)
        binding.wishList.tag = Section.WISH_LIST
        binding.wishList.setDebouncedOnClickListener(sectionClickListener)
    }

    fun setOnSectionClickListener(listener: OnSectionClickListener) {
        this.listener = listener
    }

    /**
     * Updates the highlight and repeat counter exactly like a tap, but never calls onSectionClick;
     * finishCallback still fires after the delay.
     */
    fun requestSectionSwitch(section: Section, finishCallback: (() -> Unit)? = null) {
        setSection(section, false, finishCallback)
    }

    /**
     * Moves only the highlight and currentSection; oldSection and the counter stay as they are, so
     * a following tap on this same section counts as a repeat.
     */
    fun syncSelectedSectionUi(section: Section) {
        currentSectionView?.isActivated = false
        currentSectionView = getSectionView(section)
        currentSection = section
        currentSectionView!!.isActivated = true
    }

    // Обертка для безопасного вызова колбека
    private fun invokeFinishCallback(finishCallback: (() -> Unit)?) {
        // Posting to the main looper runs the callback 250 ms later on the main thread, after
        // onSectionClick has already returned when it was called.
        Handler(Looper.getMainLooper()).postDelayed({
            finishCallback?.invoke()
        }, 250)
    }

    private fun setSection(section: Section, callClickListener: Boolean = true, finishCallback: (() -> Unit)? = null) {
        currentSectionView?.isActivated = false
        oldSection = currentSection
        currentSection = section
        currentSectionView = getSectionView(section)
        currentSectionView!!.isActivated = true

        // Example: ORDER to CATALOG gives 0, CATALOG again gives 1, a third CATALOG gives 2.
        if (currentSection == oldSection) ++sameSectionClickAttempts else sameSectionClickAttempts = 0

        // Вызов коллбека с задержкой после обработки слушателя
        listener?.apply {
            // Every branch ends in invokeFinishCallback; onSectionClick runs first only when a
            // listener is set and callClickListener is true.
            if (callClickListener) {
                onSectionClick(section, determineNature())
                invokeFinishCallback(finishCallback)
            } else {
                invokeFinishCallback(finishCallback)
            }
        } ?: invokeFinishCallback(finishCallback)
    }

    private fun determineNature(): ClickNature {
        // Counter 1 reports REPEATED, 2 or more REPETITIVE, anything else DEFAULT.
        return if (oldSection == currentSection && sameSectionClickAttempts == 1) {
            ClickNature.REPEATED
        } else if (oldSection == currentSection && sameSectionClickAttempts > 1) {
            ClickNature.REPETITIVE
        } else {
            ClickNature.DEFAULT
        }
    }

    fun updateBadge(section: Section, value: String, showBadge: Boolean) {
        when (section) {
            Section.ORDER -> {
                binding.orderBadge.visibility = if (showBadge) VISIBLE else GONE

                val oldValue = try {
                    // The previous count comes from the tag, not the displayed text; a missing or
                    // non-numeric tag falls back to -1.
                    Integer.parseInt(binding.orderBadgeText.tag as String)
                } catch (e: Exception) { -1 }

                val newValue = try {
                    Integer.parseInt(value)
                } catch (e: Exception) { -1 }

                // Visibility is already applied at this point; two non-numeric values both map to
                // -1 and also return here without changing the text.
                if (oldValue == newValue) return

                val inAnim: Animation
                val outAnim: Animation

                // When either side is non-numeric, the add animations are used.
                if (oldValue == -1 || newValue == -1) {
                    inAnim = AnimationUtils.loadAnimation(context, R.anim.badge_add_in_animation)
                    outAnim =
                        AnimationUtils.loadAnimation(context, R.anim.badge_add_out_animation)
                } else {
                    // Example: 2 to 3 uses the add animations, 3 to 2 the remove ones.
                    if (newValue > oldValue) {
                        inAnim = AnimationUtils.loadAnimation(context, R.anim.badge_add_in_animation)
                        outAnim =
                            AnimationUtils.loadAnimation(context, R.anim.badge_add_out_animation)
                    } else {
                        inAnim =
                            AnimationUtils.loadAnimation(context, R.anim.badge_remove_in_animation)
                        outAnim =
                            AnimationUtils.loadAnimation(context, R.anim.badge_remove_out_animation)
                    }
                }

                binding.orderBadgeText.inAnimation = inAnim
                binding.orderBadgeText.outAnimation = outAnim
                binding.orderBadgeText.setCurrentText(value)
                binding.orderBadgeText.setText(value)
                // The tag is stored after the text so the next call compares against this value.
                binding.orderBadgeText.tag = value

                // Also true when the old tag was missing and the new value is numeric, since any
                // count is greater than -1.
                if (newValue > oldValue) {
                    animateOrderSection()
                }
            }

            else -> {
            }
        }
    }

    fun getSectionView(section: Section): View {
        return when (section) {
            Section.ORDER -> binding.order
            Section.CATALOG -> binding.catalog
            Section.WISH_LIST -> binding.wishList
        }
    }

    /**
     * After this, the next tap on the current section reports REPEATED rather than REPETITIVE.
     */
    fun resetClicksHistory() { sameSectionClickAttempts = 0 }

    /**
     * Two chained 100 ms phases: the icon moves down 3 px and shrinks to 95%, then its end action
     * brings it back with an overshoot.
     */
    private fun animateOrderSection() {
        binding.orderIcon
            .animate()
            .translationY(3f)
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                binding.orderIcon
                    .animate()
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }
            .start()
    }
}
