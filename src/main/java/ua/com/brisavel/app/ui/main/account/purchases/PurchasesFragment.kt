/*
 * Shows a purchases screen whose orders and receipts pages sit in a ViewPager2 that is switched
 * only through custom tab labels. The labels live in TextSwitchers: a pair inside the expanded app
 * bar and a pair in the toolbar. tabOrder records which section each slot shows, and every
 * selection rotates it so the chosen section takes the first slot, moves the pager and re-animates
 * the labels. An AppBarLayout listener fades the toolbar labels in on collapse and out on expand,
 * and moves clickability between the second slots. When the arguments carry EX_FORCE_SHOW_ORDER,
 * the view also opens that order's details once.
 */
package ua.com.brisavel.app.ui.main.account.purchases

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentPurchasesBinding
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.common.AppBarStateChangeListener
import ua.com.brisavel.app.ui.common.AppBarStateChangeListener.State
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.OrdersFragmentV2
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.main.account.purchases.receipts.ReceiptsFragment
import ua.com.brisavel.app.ui.main.account.purchases.vp.PurchasesViewPagerAdapter
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PurchasesFragment : BaseFragment() {

    /**
     * pageNumber is the ViewPager2 position of the section's page, so it must match the order of
     * addFragment calls in setupViewPager (orders first, receipts second).
     */
    private enum class TabSection(val pageNumber: Int) {
        ORDERS(0), RECEIPTS(1)
    }

    companion object {
        /**
         * Argument key read in checkForceShowOrderFlag; the flag is written back as false after
         * use, so one arguments bundle opens the order at most once.
         */
        const val EX_FORCE_SHOW_ORDER = "force_show_order"
    }

    private var _binding: FragmentPurchasesBinding? = null
    /**
     * Throws NullPointerException outside onCreateView..onDestroyView, which is why the delayed
     * runnable and the app bar listener wrap binding access in try/catch.
     */
    private val mBinding get() = _binding!!

    private var vpAdapter: PurchasesViewPagerAdapter? = null
    private var currentAppBarState: State = State.EXPANDED
    private var tabsList: List<TextView>? = null

    private var tabHorizontalContainersList: List<TextSwitcher>? = null
    private var tabVerticalContainersList: List<TextSwitcher>? = null
    private var tabSection: TabSection = TabSection.ORDERS
    private var prevTabSection: TabSection = TabSection.RECEIPTS
    /**
     * Maps each section to its label slot, where slot i is the i-th container in each container
     * list. Values always equal the entry's insertion position (0, then 1), and applyTabsOrder
     * relies on that when it mixes map values with elementAt indexes.
     */
    private var tabOrder: LinkedHashMap<TabSection, Int> =
        linkedMapOf(TabSection.ORDERS to 0, TabSection.RECEIPTS to 1)
    /**
     * Rebuilt by initAppBarLayoutAnimations for each new binding and played together by the app
     * bar listener on collapse or expand.
     */
    val expandAnimations = mutableListOf<Animator>()
    val collapseAnimations = mutableListOf<Animator>()
    private val animDuration = 450L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchasesBinding.inflate(inflater, container, false)
        // Tabs are wired before the app bar listener is added because the listener's state
        // handling and applyTabsOrder both read the container lists filled here.
        initCustomTabs()
        initAppBarLayoutAnimations()
        initAppBarLayout()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        checkForceShowOrderFlag()
    }

    override fun onResume() {
        super.onResume()
        changeStatusBarColor()
        // Reapplies colors and label text each time the fragment returns to the foreground, so the
        // slots match tabOrder after a recreated view.
        updateTabsViews()
        mBinding.btnBack.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // ORDER SHOW ---------------------------------------------------------------------------------

    private fun checkForceShowOrderFlag() {
        val arguments = arguments
        val needToOpen =
            arguments != null && arguments.getBoolean(EX_FORCE_SHOW_ORDER, false)
        if (needToOpen) {
            forceShowOrder(
                orderNumber = arguments?.getString("order_number"),
                showPayment = arguments?.getBoolean("show_payment") ?: false
            )
            // Cleared even when the order number was empty and nothing opened, so a later view
            // creation does not retry.
            arguments?.putBoolean(EX_FORCE_SHOW_ORDER, false)
        }
    }

    private fun forceShowOrder(orderNumber: String?, showPayment: Boolean = false) {
        // A null or empty number leaves the screen unchanged.
        if (orderNumber.isNullOrEmpty()) return
        val orderFragmentV5 = OrderDetailsFragmentV5.newInstance(orderNumber, showPayment)
        NavigationUtils.navigateToFragment(
            navigator = navigator,
            fragment = orderFragmentV5
        )
    }

    private fun initUI() {
        // User swipes are off; pages change only through onTabSectionSelected.
        mBinding.viewPager.isUserInputEnabled = false
        setupViewPager(mBinding.viewPager)
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        vpAdapter = PurchasesViewPagerAdapter(childFragmentManager, lifecycle)
        vpAdapter!!.addFragment(OrdersFragmentV2(),  "orders")
        vpAdapter!!.addFragment(ReceiptsFragment(),  "receipts")
        viewPager.adapter = vpAdapter
    }

    // CUSTOM TABS FOR APPBAR ---------------------------------

    private fun initCustomTabs() {
        initTabsList()
        // One debounced listener is shared by all eight labels; the view id decides whether the
        // first or second slot was tapped.
        val tabListener = object : DebouncedOnClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    mBinding.navFirstText.id,
                    mBinding.navFirstText2.id,
                    mBinding.toolbarFirstText.id,
                    mBinding.toolbarFirstText2.id -> {
                        if (tabOrder.entries.elementAt(0).value != 0) {
                            prepareSwitchAction()
                            onTabSectionSelected(tabOrder.entries.first { it.value == 0 }.key)
                        }
                    }
                    // Tapping the second slot selects the section whose slot value is 1. Starting
                    // from ORDERS:0, RECEIPTS:1 this selects RECEIPTS, and the rotation in
                    // applyTabsOrder then moves it into the first slot.
                    mBinding.navSecondText.id,
                    mBinding.navSecondText2.id,
                    mBinding.toolbarSecondText.id,
                    mBinding.toolbarSecondText2.id -> {
                        if (tabOrder.entries.elementAt(0).value != 1) {
                            prepareSwitchAction()
                            onTabSectionSelected(tabOrder.entries.first { it.value == 1 }.key)
                        }
                    }
                }
            }

            // Hides both toolbar containers and expands the app bar so the switch animates in the
            // nav containers; the toolbar containers reappear 500 ms later.
            private fun prepareSwitchAction() {
                mBinding.toolbarFirstContainer.visibility = View.INVISIBLE
                mBinding.toolbarSecondContainer.visibility = View.INVISIBLE
                mBinding.appBarLayout.setExpanded(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    // By the time this runs the view may be destroyed, making mBinding throw; the
                    // empty catch drops that case.
                    try {
                        mBinding.toolbarFirstContainer.visibility = View.VISIBLE
                        mBinding.toolbarSecondContainer.visibility = View.VISIBLE
                    } catch (e: Exception) {
                    }
                }, 500L)
            }
        }
        tabsList?.forEach { it.setDebouncedOnClickListener(tabListener) }
    }

    private fun initTabsList() {
        tabsList = listOf(
            mBinding.navFirstText, mBinding.navFirstText2,
            mBinding.navSecondText, mBinding.navSecondText2,
            mBinding.toolbarFirstText, mBinding.toolbarFirstText2,
            mBinding.toolbarSecondText, mBinding.toolbarSecondText2
        )
        tabVerticalContainersList = listOf(
            mBinding.navFirstContainer,
            mBinding.navSecondContainer
        )
        tabHorizontalContainersList = listOf(
            mBinding.toolbarFirstContainer,
            mBinding.toolbarSecondContainer
        )
    }

    /**
     * Records the section, pages to it with smooth scroll, then recolors and reorders the labels.
     */
    private fun onTabSectionSelected(tabSection: TabSection) {
        prevTabSection = this.tabSection
        this.tabSection = tabSection

        val pageFragmentPosition = tabSection.pageNumber
        mBinding.viewPager.setCurrentItem(pageFragmentPosition, true)
        updateTabsViews()
    }

    private fun updateTabsViews() {
        listOf(
            mBinding.navFirstText, mBinding.navFirstText2,
            mBinding.toolbarFirstText, mBinding.toolbarFirstText2
        ).let { listOrderFirst ->
            tabsList?.forEach { it.setTextColor(requireContext().getColor(R.color.silver)) }
            // Every label is first set to silver, then the first-slot labels to dark, so the
            // selected section, which is always rotated into slot 0, is the dark one.
            listOrderFirst.forEach { it.setTextColor(requireContext().getColor(R.color.dark)) }
        }
        applyTabsOrder()
    }

    private fun applyTabsOrder() {
        Log.d(logTag, "PREV TAB ORDER ----> ")
        tabOrder.forEach { Log.d(logTag, "--- ${it.key}:${it.value}") }
        Log.d(logTag, "PREV TAB ORDER ----X ")

        // Rotate the order so that the selected section comes first, keeping the rest in sequence
        tabOrder = linkedMapOf<TabSection, Int>().apply {
            // Counter for the new slot values; it is incremented before each put, so the first
            // section placed gets 0.
            var desiredSelectedSectionOrder = -1
            val endPositionIndex = tabOrder.values.size - 1

            // First pass copies entries from the selected section's position to the end, e.g. with
            // ORDERS:0, RECEIPTS:1 and RECEIPTS selected, i runs 1..1 and puts RECEIPTS:0.
            for (i in tabOrder[tabSection]!!..endPositionIndex) {
                val tabSectionFound = tabOrder.keys.elementAt(i)
                ++desiredSelectedSectionOrder
                put(tabSectionFound, desiredSelectedSectionOrder)
            }

            // Second pass appends the entries that came before the selected one; in the example
            // its size is 1, so ORDERS is put at 1, giving RECEIPTS:0, ORDERS:1.
            val secondPart = List(tabOrder[tabSection]!!) { null }
            secondPart.forEachIndexed { i, _ ->
                val tabSectionFound = tabOrder.keys.elementAt(i)
                ++desiredSelectedSectionOrder
                put(tabSectionFound, desiredSelectedSectionOrder)
            }
        }
        Log.d(logTag, "NEW TAB ORDER ----> ")
        tabOrder.forEach { Log.d(logTag, "--- ${it.key}:${it.value}") }
        Log.d(logTag, "NEW TAB ORDER ----X ")
        // Nav containers always slide; toolbar containers slide only while the app bar is
        // expanded, where they are transparent, and fade when it is collapsed and they are
        // visible.
        applyStringsToContainers(tabVerticalContainersList!!, true)
        applyStringsToContainers(tabHorizontalContainersList!!, currentAppBarState == State.EXPANDED)
    }

    /**
     * Loads fresh animations on each call and assigns them before setText, so the text change of
     * this call already uses the chosen slide or fade.
     */
    private fun applyStringsToContainers(list: List<TextSwitcher>, vertical: Boolean) {
        val interpolatorIn =
            android.view.animation.AnimationUtils
                .loadAnimation(requireContext(), R.anim.home_nav_bar_slide_in_up)
        val interpolatorOut =
            android.view.animation.AnimationUtils
                .loadAnimation(requireContext(), R.anim.home_nav_bar_slide_out_up)

        val fadeIn =
            android.view.animation.AnimationUtils
                .loadAnimation(requireContext(), R.anim.nav_bar_fade_in)
        val fadeOut =
            android.view.animation.AnimationUtils
                .loadAnimation(requireContext(), R.anim.nav_bar_fade_out)

        // Container i gets the label of the section in slot i; elementAt(i) needs tabOrder to have
        // at least as many entries as the list, which holds with two of each.
        list.forEachIndexed { i, container ->
            container.inAnimation =
                if (vertical) {
                    interpolatorIn
                } else {
                    fadeIn
                }

            container.outAnimation =
                if (vertical) {
                    interpolatorOut
                } else {
                    fadeOut
                }
            // TextSwitcher.setText puts the text on its hidden child and swaps it in, running the
            // out and in animations set above.
            container.setText(
                getLinkedText(tabOrder.entries.elementAt(i).key)
            )
        }
    }

    private fun getLinkedText(tabSection: TabSection): String = when (tabSection) {
        TabSection.ORDERS -> getString(R.string.cabinet_purchases_online_title)
        TabSection.RECEIPTS -> getString(R.string.cabinet_purchases_receipts_title)
    }

    private fun initAppBarLayoutAnimations() {
        collapseAnimations.clear()
        expandAnimations.clear()
        // Collapse fades both toolbar containers to full opacity from their current alpha, the
        // first in 337 ms (450 * 0.75 truncated) and the second in 450 ms, so they finish
        // staggered.
        collapseAnimations.addAll(
            listOf(
                ObjectAnimator.ofFloat(mBinding.toolbarFirstContainer, "alpha", 1f).apply {
                    duration = (animDuration * .75f).toLong()
                },
                ObjectAnimator.ofFloat(mBinding.toolbarSecondContainer, "alpha", 1f).apply {
                    duration = (animDuration).toLong()
                }
            )
        )
        // Expand mirrors collapse, fading the same containers to alpha 0 with the same staggered
        // durations.
        expandAnimations.addAll(
            listOf(
                ObjectAnimator.ofFloat(mBinding.toolbarFirstContainer, "alpha", 0f)
                    .apply { duration = (animDuration * .75f).toLong() },
                ObjectAnimator.ofFloat(mBinding.toolbarSecondContainer, "alpha", 0f)
                    .apply { duration = (animDuration).toLong() }
            )
        )
    }

    private fun initAppBarLayout() {
        // Anonymous listener that keeps its own animator sets and flags across offset and state
        // callbacks for this binding's app bar.
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            var alreadyCollapsed = false
            val expandAnimatorSet = AnimatorSet()
            val collapseAnimatorSet = AnimatorSet()
            var lastEdgeState = State.EXPANDED

            // alreadyCollapsed and alreadyExpanded guard against restarting the animation on
            // repeated reports. Both sets are cancelled before playing, so a half-finished fade in
            // the other direction stops and the new one starts from the current alpha.
            fun collapse() {
                if (alreadyCollapsed) return
                alreadyCollapsed = true
                alreadyExpanded = false
                expandAnimatorSet.removeAllListeners()
                expandAnimatorSet.cancel()
                collapseAnimatorSet.removeAllListeners()
                collapseAnimatorSet.cancel()
                collapseAnimatorSet.playTogether(collapseAnimations)
                collapseAnimatorSet.start()
                // Only the second slots switch clickability: the toolbar pair while collapsed, the
                // nav pair while expanded.
                mBinding.toolbarSecondContainer.children().forEach { it.isClickable = true }
                mBinding.navSecondContainer.children().forEach { it.isClickable = false }
            }

            // Starts true to match the EXPANDED initial state, so the first expand report does
            // nothing.
            var alreadyExpanded = true
            fun expand() {
                if (alreadyExpanded) return
                alreadyExpanded = true
                alreadyCollapsed = false
                expandAnimatorSet.removeAllListeners()
                expandAnimatorSet.cancel()
                collapseAnimatorSet.removeAllListeners()
                collapseAnimatorSet.cancel()
                expandAnimatorSet.playTogether(expandAnimations)
                expandAnimatorSet.start()
                mBinding.toolbarSecondContainer.children().forEach { it.isClickable = false }
                mBinding.navSecondContainer.children().forEach { it.isClickable = true }
            }

            @SuppressLint("LogNotTimber")
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Falls back to 200 px when the layout is null.
                val scrollRange = appBarLayout?.totalScrollRange ?: 200
                val eightyPercentageUnscrolled = (scrollRange * .8f).toInt()
                // Expands early on the way down from collapsed: with a 300 px range the threshold
                // is 240, so an offset of -100 triggers expand() before the EXPANDED state is
                // reported. currentAppBarState is not changed here.
                if ((abs(verticalOffset) < eightyPercentageUnscrolled) &&
                    (lastEdgeState == State.COLLAPSED)
                ) {
                    expand()
                }
            }

            @SuppressLint("LogNotTimber")
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                Log.d(logTag, "AppBarLayout state: $state")
                // Only edge states update lastEdgeState, so intermediate reports do not reset the
                // early-expand check above.
                if (state == State.EXPANDED || state == State.COLLAPSED) {
                    lastEdgeState = state
                }
                // collapse() and expand() touch mBinding, which throws once the view is destroyed;
                // the catch logs that instead of crashing.
                try {
                    when (state) {
                        State.COLLAPSED -> {
                            collapse()
                            currentAppBarState = state
                        }
                        State.EXPANDED -> {
                            expand()
                            currentAppBarState = state
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    Log.d(logTag, "Not ready yet", e)
                }
            }
        })
    }

    /**
     * Lists the switcher's child views, used to toggle their clickability together.
     */
    private fun TextSwitcher.children(): List<View> = (this as ViewGroup).children.toList()

    private fun changeStatusBarColor() {
        ActivityUtils.changeStatusBarColor(requireActivity(), false)
    }

}
