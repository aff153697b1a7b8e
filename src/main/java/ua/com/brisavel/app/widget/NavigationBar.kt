/*
 * Bottom navigation bar with four sections: home, catalog, cart and account, each a child view
 * tagged with its Section. A tap passes through one shared debounced listener into setSection.
 * setSection moves the activated state, counts repeated taps on the same section, reports the
 * section and a ClickNature to the registered listener, then runs an optional callback 250 ms
 * later on the main thread. updateBadge shows numbers on the cart and account badges. The cart
 * text switcher keeps its last value in its tag, so the next update can choose between grow and
 * shrink animations.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class NavigationBar : LinearLayout {

    enum class Section(val index: Int) {
        HOME(0), CATALOG(1), CART(2), ACCOUNT(3)
    }

    /**
     * DEFAULT means a different section than last time, REPEATED means the second tap in a row on
     * one section, and REPETITIVE means the third tap onward.
     */
    enum class ClickNature {
        DEFAULT, REPEATED, REPETITIVE
    }

    interface OnSectionClickListener {
        fun onSectionClick(section: Section, clickNature: ClickNature)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var homeView: View

    private lateinit var catalogView: View
    private lateinit var catalogBadge: View
    private lateinit var catalogBadgeText: TextView

    private lateinit var cartBadge: View
    private lateinit var cartBadgeText: TextSwitcher
    private lateinit var cartIcon: ImageView
    private lateinit var cartView: View

    private lateinit var accountBadge: View
    private lateinit var accountBadgeText: TextSwitcher
    private lateinit var accountView: View

    private var listener: OnSectionClickListener? = null
    private var longClickListener: OnSectionClickListener? = null

    /**
     * Counts consecutive setSection calls for one section. It is zeroed when the section changes
     * or by resetClicksHistory.
     */
    private var sameSectionClickAttempts: Int = 0
    private var oldSection: Section? = null
    private var currentSection: Section? = null
    private var currentSectionView: View? = null

    fun setOnSectionClickListener(listener: OnSectionClickListener) {
        this.listener = listener
    }

    fun setOnSectionLongClickListener(listener: OnSectionClickListener) {
        this.longClickListener = listener
    }

    /**
     * Goes through the same path as a tap, so it also counts toward click history and notifies the
     * listener. It sends no analytics event.
     */
    fun requestSectionSwitch(section: Section, finishCallback: (() -> Unit)? = null) {
        setSection(section, finishCallback)
    }

    /**
     * Changes only the highlight; oldSection and the counter stay as they were. For example, after
     * syncing to CART with the counter at 0, a tap on CART stores CART as oldSection, sets the
     * counter to 1 and reports REPEATED.
     */
    fun syncSelectedSectionUi(section: Section) {
        currentSectionView?.isActivated = false
        currentSection = section
        currentSectionView = getSectionView(section)
        currentSection = section
        currentSectionView?.isActivated = true
    }

    private fun invokeCallback(function: (() -> Unit)?) {
        // The callback runs after the listener has returned, and it is scheduled even when no
        // listener is set. A null function posts a delayed no-op.
        Handler(Looper.getMainLooper()).postDelayed({ function?.invoke() }, 250)
    }

    private fun setSection(section: Section, finishCallback: (() -> Unit)? = null) {
        currentSectionView?.isActivated = false
        // The previous section must be captured before currentSection is overwritten, or the
        // comparison below would always match.
        oldSection = currentSection
        currentSection = section
        currentSectionView = getSectionView(section)
        currentSectionView?.isActivated = true
        // Example: HOME, HOME, HOME gives counters 0, 1, 2, reported as DEFAULT, REPEATED,
        // REPETITIVE. A later tap on CART resets the counter to 0.
        if (currentSection == oldSection) {
            sameSectionClickAttempts++
        } else {
            sameSectionClickAttempts = 0
        }
        if (listener != null) {
            listener?.onSectionClick(section, determineNature())
            invokeCallback(finishCallback)
        } else {
            invokeCallback(finishCallback)
        }
    }

    private fun determineNature(): ClickNature {
        // Enum constants are singletons, so identity comparison here behaves like equality.
        return if (oldSection === currentSection && sameSectionClickAttempts == 1) {
            //User have double clicked the same section (clicked once).
            ClickNature.REPEATED
        } else if (oldSection === currentSection && sameSectionClickAttempts > 1) {
            //User have kept on clicking the same section from the second time.
            ClickNature.REPETITIVE
        } else {
            ClickNature.DEFAULT
        }
    }

    /**
     * Shared by all four section views. It depends on each view's tag holding its Section, which
     * init sets before attaching the listener.
     */
    private val sectionClickListener: DebouncedOnClickListener = object : DebouncedOnClickListener() {
        override fun onDebouncedClick(v: View?) {
            setSection(v!!.tag as Section)

            // Home taps change the section but log no event.
            if (v.tag == Section.CATALOG) {
                logFirebaseEvent("catalog_clicked")
            } else if (v.tag == Section.CART) {
                logFirebaseEvent("cart_clicked")
            } else if (v.tag == Section.ACCOUNT) {
                logFirebaseEvent("account_clicked")
            }
        }
    }

    private fun init() {
        orientation = HORIZONTAL
        // attachToRoot is true, so the layout's children become direct children of this bar. Every
        // findViewById below depends on this inflation happening first.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this, true)

        homeView = findViewById(R.id.home)
        homeView.tag = Section.HOME
        homeView.setDebouncedOnClickListener(sectionClickListener)

        catalogView = findViewById(R.id.catalog)
        catalogView.tag = Section.CATALOG
        catalogView.setDebouncedOnClickListener(sectionClickListener)

        cartView = findViewById(R.id.cart)
        cartView.tag = Section.CART
        cartView.setDebouncedOnClickListener(sectionClickListener)
        cartIcon = findViewById(R.id.cartIcon)
        cartBadge = findViewById(R.id.cartBadge)
        cartBadgeText = findViewById(R.id.cartBadgeText)

        accountBadge = findViewById(R.id.accountBadge)
        accountBadgeText = findViewById(R.id.accountBadgeText)
        catalogBadge = findViewById(R.id.catalogBadge)
        catalogBadgeText = findViewById(R.id.catalogBadgeText)

        accountView = findViewById(R.id.account)
        accountView.tag = Section.ACCOUNT
        accountView.setDebouncedOnClickListener(sectionClickListener)
        accountView.isLongClickable = false
        // A long press bypasses setSection, so the highlight and click history stay unchanged. It
        // always reports ACCOUNT with DEFAULT to the separate long-click listener, and returning
        // true consumes the event.
        accountView.setOnLongClickListener {
            longClickListener?.onSectionClick(Section.ACCOUNT, ClickNature.DEFAULT)
            true
        }
    }

    /**
     * Visibility is applied before the early return below, so hiding or showing works even when
     * the value is unchanged. HOME and CATALOG fall into the empty branch.
     */
    fun updateBadge(section: Section, value: String, showBadge: Boolean) {
        when (section) {
            Section.CART -> {

                cartBadge.visibility = if (!showBadge) View.GONE else View.VISIBLE

                // The tag holds the text shown last. A missing or non-numeric tag is treated as
                // -1.
                val oldCount = try {
                    (cartBadgeText.tag as String).toInt()
                } catch (_: Exception) {
                    -1
                }

                val newCount = try {
                    value.toInt()
                } catch (_: Exception) {
                    -1
                }

                // Two non-numeric values both map to -1, so the second one returns here and is not
                // displayed.
                if (oldCount == newCount) return

                // Example: 3 to 5 uses the add animations and 5 to 2 uses the remove ones. A first
                // value, or a non-numeric value on either side, falls back to the add pair.
                val (inAnim, outAnim) = if (oldCount != -1 && newCount != -1) {
                    if (newCount > oldCount) {
                        Pair(
                            AnimationUtils.loadAnimation(context, R.anim.badge_add_in_animation),
                            AnimationUtils.loadAnimation(context, R.anim.badge_add_out_animation)
                        )
                    } else {
                        Pair(
                            AnimationUtils.loadAnimation(context, R.anim.badge_remove_in_animation),
                            AnimationUtils.loadAnimation(context, R.anim.badge_remove_out_animation)
                        )
                    }
                } else {
                    //first time
                    Pair(
                        AnimationUtils.loadAnimation(context, R.anim.badge_add_in_animation),
                        AnimationUtils.loadAnimation(context, R.anim.badge_add_out_animation)
                    )
                }
                cartBadgeText.inAnimation = inAnim
                cartBadgeText.outAnimation = outAnim
                // setCurrentText writes the visible child without animating. setText then writes
                // the other child and switches to it using the animations set above.
                cartBadgeText.setCurrentText(value)
                cartBadgeText.setText(value)
                // Stored for the comparison on the next update.
                cartBadgeText.tag = value

                // The icon bounces only when the count rises, and moving from -1 to any count
                // counts as a rise. For example, a first value of 2 compares -1 against 2 and
                // triggers the bounce.
                if (newCount > oldCount) {
                    animateCartSection()
                }
            }

            Section.ACCOUNT -> {

                accountBadge.visibility = if (!showBadge) View.GONE else View.VISIBLE

                // For example, 7 shows as 7 and 150 shows as 99+. A non-numeric value is logged,
                // the catch yields null, and the elvis operator falls back to showing the raw
                // value.
                accountBadgeText.setText(try {
                    if (value.toInt() <= 99) {
                        value
                    } else {
                        "99+"
                    }
                } catch (e: Exception) {
                    Log.e("NavigationBar", "Error", e)
                    null
                } ?: value)
            }

            else -> {}
        }
    }

    /**
     * The when is exhaustive over Section, so adding a constant forces a new branch here.
     */
    fun getSectionView(section: Section): View {
        return when (section) {
            Section.HOME -> homeView
            Section.CATALOG -> catalogView
            Section.CART -> cartView
            Section.ACCOUNT -> accountView
        }
    }

    /**
     * Only the counter is cleared and oldSection is kept. The next tap on the same section
     * therefore reports REPEATED again rather than REPETITIVE.
     */
    fun resetClicksHistory() {
        sameSectionClickAttempts = 0
    }

    private fun animateCartSection() {
        // This is a two-step press: 100 ms moving down 3 pixels while shrinking to 95 percent,
        // then 100 ms back to rest with an overshoot. The return step is started from the first
        // step's end action so the two steps run in order.
        cartIcon.animate()
            .translationY(3f)
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                cartIcon.animate()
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
