/*
 * Shows the account notifications list with two switchable sections, a collapsing app bar and a
 * context menu, all driven by AccountNotificationsViewModel. The view model is fetched in
 * onAttach. onCreateView then builds the tab views, the toolbar fade animators and the app bar
 * listener, and onViewCreated wires the RecyclerView, swipe refresh and LiveData observers. Each
 * new state instance is rendered once: its items go to the adapter, and its counters feed the tab
 * badges. Tab taps report the section to the view model and rotate tabOrder so the chosen section
 * sits in the first slot of both the nav and toolbar switchers. App bar collapse and expand fade
 * the toolbar copies in and out.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountNotificationsFragmentBinding
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.common.AppBarStateChangeListener
import ua.com.brisavel.app.ui.main.account.notifications.adapter.NotificationsAdapter
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.NotificationItem
import ua.com.brisavel.app.ui.main.account.notifications.menu.AccountNotificationsContextMenuDialog
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AccountNotificationsFragment : BaseFragment() {
    /* ================= Binding / VM ================= */
    private var _binding: AccountNotificationsFragmentBinding? = null
    /**
     * Non-null accessor over _binding. It throws once onDestroyView has cleared _binding, which is
     * why the delayed callback and the app bar callbacks below wrap their view access in
     * try/catch.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: AccountNotificationsViewModel
    /**
     * Created once per fragment instance, so it outlives each view; initUI attaches it to every
     * new RecyclerView.
     */
    private val mAdapter: NotificationsAdapter = NotificationsAdapter()

    /**
     * The last state instance rendered, compared by identity so a redelivered same object is
     * skipped. The context menu and badge code read the current mode and counters from it. It is
     * null until the first state arrives, and until then badges treat every counter as 0.
     */
    private var mLastConsumedState: AccountNotificationsViewModel.State? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must run before the three init calls, which all reach views through mBinding.
        _binding = AccountNotificationsFragmentBinding.inflate(inflater, container, false)

        // initCustomTabs reports NOTIFICATIONS to the view model right away, so mViewModel has to
        // exist already; onAttach guarantees this.
        initCustomTabs()
        // The animator lists are filled before the app bar listener that plays them is attached.
        initAppBarLayoutAnimations()
        initAppBarLayout()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // Re-renders tab colors, titles and badges. With the selected section already at position
        // 0, the rotation in applyTabsOrder leaves tabOrder unchanged: {NOTIFICATIONS:0, NEWS:1}
        // stays as it is. The switchers still receive setText again.
        updateTabsViews()
        // Re-registered on every resume, which replaces the previous listener.
        mBinding.btnBack.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so the view model is ready when tab setup calls onTabSelected.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(AccountNotificationsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cleared so the next view renders the first state it is given, even when LiveData
        // redelivers the same instance.
        mLastConsumedState = null
    }

    /**
     * Hands the binding's error state layout to the base class. Like mBinding, it requires a live
     * view.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding? = mBinding.errorStateView

    /* ================= UI Init ================= */
    fun initUI() {
        // Item taps are forwarded to the view model rather than handled here.
        mAdapter.notificationClickListener = { el: NotificationItem -> mViewModel.onNotificationClicked(el) }
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Change animations are switched off just below, so updates to existing rows don't
        // cross-fade them in place.
        mBinding.rv.adapter = mAdapter
        (mBinding.rv.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations =
            false

        mBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(), R.color.tomato_two
            )
        )
        mBinding.swipeRefresh.setOnRefreshListener {
            // The spinner stops at once. Progress is shown instead through loadingGroup when the
            // view model emits a loading state.
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onSwipeRefresh()
        }

        mBinding.dotsMenu.setDebouncedOnClickListener { showContextMenu() }

        // Both observers bind to viewLifecycleOwner, so they stop with the view and are registered
        // again for each new one.
        observeState()
        observeCommands()
    }

    /**
     * Renders each state the view model emits. Order inside the callback matters:
     * mLastConsumedState is stored before updateBadges runs, because the badge code reads its
     * counters from that field and not from the parameter.
     */
    fun observeState() {
        // VM state
        val function: (AccountNotificationsViewModel.State) -> Unit = observe@{ state ->
            if (mLastConsumedState != null && mLastConsumedState === state) return@observe
            mLastConsumedState = state

            updateBadges()

            mAdapter.applyDiffUtil(state.toUiList())
            showLoading(state.loading)
            // INVISIBLE rather than GONE keeps the button's space while loading, and the context
            // menu can't be opened during that time.
            showDotsMenuButton(!state.loading)
        }
        // The lambda is wrapped in
        // AccountNotificationsFragmentSamAndroidxLifecycleObserverClosure0 so it can be passed as
        // the observer.
        mViewModel.state().observe(
            viewLifecycleOwner,
            AccountNotificationsFragmentSamAndroidxLifecycleObserverClosure0(function)
        )
    }

    /**
     * Badges depend only on tabOrder and mLastConsumedState, so a state update needs nothing
     * beyond applyBadgesOrder.
     */
    private fun updateBadges() {
        applyBadgesOrder()
    }

    private fun showLoading(show: Boolean) {
        mBinding.loadingGroup.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showDotsMenuButton(show: Boolean) {
        mBinding.dotsMenu.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Does nothing before the first state arrives. The dialog variant follows the current tab
     * mode: NEWS opens INBOX and SERVICE opens SERVICE. The chosen item is routed back to the
     * matching view model action.
     */
    private fun showContextMenu() {
        val currentState = mLastConsumedState ?: return
        val screenContext = when (currentState.mode) {
            AccountNotificationsViewModel.TabMode.NEWS -> AccountNotificationsContextMenuDialog.ScreenContext.INBOX
            AccountNotificationsViewModel.TabMode.SERVICE -> AccountNotificationsContextMenuDialog.ScreenContext.SERVICE
        }
        AccountNotificationsContextMenuDialog.newInstance(screenContext) {
            when (it) {
                AccountNotificationsContextMenuDialog.ContextMenuItem.MARK_ALL_AS_READ -> {
                    mViewModel.onMarkAllAsReadClicked()
                }
                AccountNotificationsContextMenuDialog.ContextMenuItem.DELETE_ALL -> {
                    mViewModel.onDeleteAllClicked()
                }
            }
        }.show(childFragmentManager, "CTX_MENU")
    }


    /* ================= Commands ================= */

    private fun observeCommands() {
        // Ties command delivery to the view lifecycle and passes this fragment along with it.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    /**
     * Opens OrderDetailsFragmentV5 for the given order number through this fragment's navigator.
     */
    fun showOrder(orderNumber: String) {
        val navigator = this.navigator
        NavigationUtils.navigateToFragment(
            navigator, OrderDetailsFragmentV5.newInstance(
                orderNumber
            )
        )
    }

    /**
     * Opens product details from a Product built with only its id.
     */
    fun showProduct(productId: String) {
        val navigator = this.navigator
        NavigationUtils.navigateToFragment(
            navigator, ProductDetailsFragment.newInstance(
                Product(id = productId)
            )
        )
    }

    /* ================= Custom Tabs Related Logic ================= */

    enum class TabSection(val pageNumber: Int) {
        /**
         * pageNumber is a fixed index per section, independent of the section's current slot in
         * tabOrder.
         */
        NEWS(0), NOTIFICATIONS(1),
    }

    /**
     * All eight tab text views: both slots in both the nav and toolbar groups. They receive the
     * click listener and have their text colors reset.
     */
    private var tabsList: List<TextView>? = null

    /**
     * Nav switchers in slot order. Index i shows the section at position i of tabOrder.
     */
    private var tabVerticalContainersList: List<TextSwitcher>? = null

    /**
     * Toolbar switchers in slot order, indexed the same way as the nav switchers.
     */
    private var tabHorizontalContainersList: List<TextSwitcher>? = null

    private var tabVerticalBadges: Map<Int, View>? = null

    /**
     * Count labels for the nav badges, keyed by container id like tabVerticalBadges.
     */
    private var tabVerticalBadgesTextViews: Map<Int, TextView>? = null

    /**
     * Toolbar badges. Unlike nav badges, these are forced INVISIBLE while the app bar is expanded.
     */
    private var tabHorizontalBadges: Map<Int, View>? = null

    /**
     * The selected section and the one before it. onTabSectionSelected shifts the first into the
     * second.
     */
    private var tabSection: TabSection = TabSection.NEWS
    private var prevTabSection: TabSection = TabSection.NOTIFICATIONS

    /**
     * Last edge state seen by the app bar listener; intermediate states never overwrite it. It
     * decides the toolbar title animation style and whether toolbar badges may show.
     */
    private var currentAppBarState: AppBarStateChangeListener.State =
        AppBarStateChangeListener.State.EXPANDED

    /**
     * Maps each section to its slot, in insertion order. Invariant: the values are 0..n-1 and
     * match each entry's position, because applyTabsOrder reads a value as a key index and
     * rebuilds the map in value order. Position 0 holds the selected section.
     */
    private var tabOrder: LinkedHashMap<TabSection, Int> =
        linkedMapOf(
            TabSection.NEWS to 0,
            TabSection.NOTIFICATIONS to 1,
        )

    /**
     * Base length in ms. The first toolbar container fades over (450 * 0.75).toLong() = 337 ms,
     * the second over the full 450 ms.
     */
    private val animDuration = 450L

    /**
     * Filled in onCreateView from the current binding's views. Both lists are public and are
     * cleared before each refill.
     */
    val expandAnimations = mutableListOf<Animator>()
    val collapseAnimations = mutableListOf<Animator>()

    /**
     * Builds the view lists, selects NOTIFICATIONS as the starting section and hides the
     * second-slot containers and badges. It then attaches one debounced listener object to every
     * tab text view, which tells the views apart by id.
     */
    private fun initCustomTabs() {
        initTabsList()

        val tabNavigationClickListener: DebouncedOnClickListener =
            object : DebouncedOnClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Hides both toolbar containers and expands the app bar, then shows the
                    // containers again 500 ms later. The delayed block reads mBinding when it
                    // runs; if the view is gone by then, the access throws and the catch skips it.
                    fun prepareSwitchAction() {
                        mBinding.apply {
                            toolbarFirstContainer.visibility = View.INVISIBLE
                            toolbarSecondContainer.visibility = View.INVISIBLE

                            appBarLayout.setExpanded(true)

                            Handler(Looper.getMainLooper()).postDelayed({
                                try {
                                    mBinding.apply {
                                        toolbarFirstContainer.visibility = View.VISIBLE
                                        toolbarSecondContainer.visibility = View.VISIBLE
                                    }
                                } catch (e: Exception) {
                                    // Not ready yet
                                }
                            }, 500)
                        }
                    }

                    // The tapped slot is decided by view id. Any of the four views of a slot
                    // counts the same.
                    when (v?.id) {
                        mBinding.navFirstText.id, mBinding.navFirstText2.id, mBinding.toolbarFirstText.id, mBinding.toolbarFirstText2.id -> {
                            // Because values match positions, the first entry's value is always 0,
                            // so taps on the first slot return here. That slot already holds the
                            // selected section.
                            if (tabOrder.entries.elementAt(0).value == 0) {
                                return
                            } else {
                                prepareSwitchAction()

                                // The section is looked up by slot value, then rotated to the
                                // front by onTabSectionSelected.
                                onTabSectionSelected(
                                    tabOrder.entries.find { it.value == 0 }!!.key
                                )
                            }
                        }

                        mBinding.navSecondText.id, mBinding.navSecondText2.id, mBinding.toolbarSecondText.id, mBinding.toolbarSecondText2.id -> {
                            // A tap on the second slot passes this check and selects the section
                            // at value 1. For example, {NOTIFICATIONS:0, NEWS:1} selects NEWS, and
                            // the order becomes {NEWS:0, NOTIFICATIONS:1}.
                            if (tabOrder.entries.elementAt(0).value == 1) {
                                return
                            } else {
                                prepareSwitchAction()

                                onTabSectionSelected(
                                    tabOrder.entries.find { it.value == 1 }!!.key
                                )
                            }
                        }
                    }
                }
            }

        // Initial selection, made before any listener exists. The starting order {NEWS:0,
        // NOTIFICATIONS:1} rotates to {NOTIFICATIONS:0, NEWS:1}, and NOTIFICATIONS is reported to
        // the view model.
        tabOrder.entries.find { it.key == TabSection.NOTIFICATIONS }!!.run {
            onTabSectionSelected(this.key)
        }

        // These start GONE. prepareSwitchAction later makes toolbarSecondContainer VISIBLE, and
        // each applyBadgesOrder call resets both second-slot badges' visibility.
        mBinding.apply {
            toolbarSecondContainer.visibility = View.GONE
            toolbarSecondBadge.visibility = View.GONE
            navSecondContainer.visibility = View.GONE
            navSecondBadge.visibility = View.GONE
        }

        tabsList?.forEach { tab ->
            tab.setDebouncedOnClickListener(tabNavigationClickListener)
        }
    }

    /**
     * Captures the current binding's views. It is called from each onCreateView, so the lists
     * always point at the live hierarchy.
     */
    private fun initTabsList() {
        tabsList = listOf(
            mBinding.navFirstText,
            mBinding.navFirstText2,
            mBinding.navSecondText,
            mBinding.navSecondText2,
            mBinding.toolbarFirstText,
            mBinding.toolbarFirstText2,
            mBinding.toolbarSecondText,
            mBinding.toolbarSecondText2,
        )

        tabVerticalContainersList = listOf(
            mBinding.navFirstContainer,
            mBinding.navSecondContainer,
        )

        tabHorizontalContainersList = listOf(
            mBinding.toolbarFirstContainer,
            mBinding.toolbarSecondContainer,
        )

        // Badges are keyed by the id of the container they belong to
        tabVerticalBadges = mapOf(
            mBinding.navFirstContainer.id to mBinding.navFirstBadge,
            mBinding.navSecondContainer.id to mBinding.navSecondBadge,
        )

        tabVerticalBadgesTextViews = mapOf(
            mBinding.navFirstContainer.id to mBinding.navFirstBadgeText,
            mBinding.navSecondContainer.id to mBinding.navSecondBadgeText,
        )

        tabHorizontalBadges = mapOf(
            mBinding.toolbarFirstContainer.id to mBinding.toolbarFirstBadge,
            mBinding.toolbarSecondContainer.id to mBinding.toolbarSecondBadge,
        )
    }

    /**
     * Records the previous section and reports the new one to the view model. It then re-renders
     * the tabs, which rotates tabOrder so this section lands at slot 0.
     */
    private fun onTabSectionSelected(tabSection: TabSection) {
        prevTabSection = this.tabSection
        this.tabSection = tabSection

        // View Model specific logic
        mViewModel.onTabSelected(tabSection)

        updateTabsViews()
    }

    /**
     * Paints every tab silver, then the first-slot views dark. After rotation the selected section
     * always sits in the first slot, so dark marks the selection.
     */
    private fun updateTabsViews() {
        // Apply color to texts
        val blackTextList = listOf(
            mBinding.navFirstText,
            mBinding.navFirstText2,
            mBinding.toolbarFirstText,
            mBinding.toolbarFirstText2,
        )

        tabsList?.forEach {
            it.setTextColor(requireContext().getColor(R.color.silver))
        }
        blackTextList.forEach {
            it.setTextColor(requireContext().getColor(R.color.dark))
        }

        applyTabsOrder()
        applyBadgesOrder()
    }

    /**
     * Rotates tabOrder so the selected section moves to position 0 while the others keep their
     * cyclic order, then writes section titles into both switcher groups. Example with {A:0, B:1,
     * C:2} and C selected: the first loop assigns C to 0, and the second assigns A to 1 and B to
     * 2.
     */
    private fun applyTabsOrder() {
        // Nav switchers always use the slide-up animations. Toolbar switchers use them only while
        // the app bar is expanded, and fades otherwise. Slot idx gets the title of the section at
        // position idx: the long service title in nav switchers and the short one in toolbar
        // switchers.
        fun applyStringsToContainers(containers: List<TextSwitcher>, longText: Boolean) {
            val slideInUpDuration =
                AnimationUtils.loadAnimation(requireContext(), R.anim.home_nav_bar_slide_in_up)
            val slideOutUpDuration =
                AnimationUtils.loadAnimation(requireContext(), R.anim.home_nav_bar_slide_out_up)
            val slideInUpDurationHorizontal =
                AnimationUtils.loadAnimation(requireContext(), R.anim.nav_bar_fade_in)
            val slideOutUpDurationHorizontal =
                AnimationUtils.loadAnimation(requireContext(), R.anim.nav_bar_fade_out)

            containers.forEachIndexed { idx, container ->
                container.apply {
                    inAnimation = if (longText) slideInUpDuration
                    else slideInUpDurationHorizontal

                    outAnimation = if (longText) slideOutUpDuration
                    else slideOutUpDurationHorizontal

                    setText(
                        tabOrder.entries.elementAt(idx).key.getLinkedText(
                            tabVerticalContainersList?.contains(container) == true
                        )
                    )
                }
            }
        }

        Log.d(logTag, "PREV TAB ORDER ----> ")
        tabOrder.forEach {
            Log.d(logTag, "--- ${it.key}:${it.value}")
        }
        Log.d(logTag, "PREV TAB ORDER ----X ")

        val newOrder = linkedMapOf<TabSection, Int>()

        var counter = -1
        // The selected entry's value is used as its index among the keys, which works only under
        // the tabOrder invariant. The !! throws if tabSection has no entry.
        for (i in tabOrder[this.tabSection]!! until tabOrder.values.size) {
            newOrder[tabOrder.keys.elementAt(i)] = ++counter
        }

        // Entries before the selected one wrap around to the end.
        for (i in 0 until tabOrder[this.tabSection]!!) {
            newOrder[tabOrder.keys.elementAt(i)] = ++counter
        }

        this.tabOrder = newOrder

        Log.d(logTag, "NEW TAB ORDER ----> ")
        tabOrder.forEach {
            Log.d(logTag, "--- ${it.key}:${it.value}")
        }
        Log.d(logTag, "NEW TAB ORDER ----X ")

        // Both lists are set by initTabsList in onCreateView, so calling this any earlier throws
        // on !!.
        applyStringsToContainers(tabVerticalContainersList!!, true)

        applyStringsToContainers(
            tabHorizontalContainersList!!,
            currentAppBarState == AppBarStateChangeListener.State.EXPANDED
        )
    }

    /**
     * For each slot, finds the section at that position and shows its badge only when its counter
     * is above 0; a missing state counts as 0. Nav badges follow the counter alone. Each container
     * id matches only its own group's maps, and lookups that miss are skipped by the safe calls.
     */
    private fun applyBadgesOrder() {
        fun applyValuesToBadges(containers: List<TextSwitcher>) {
            containers.forEachIndexed { idx, container ->
                tabVerticalBadges?.get(container.id)?.apply {
                    visibility = if (
                        when (tabOrder.entries.elementAt(idx).key) {
                            TabSection.NEWS -> (mLastConsumedState?.newsCounter ?: 0) > 0
                            TabSection.NOTIFICATIONS -> (mLastConsumedState?.serviceNotificationsCounter
                                ?: 0) > 0
                        }
                    ) View.VISIBLE
                    else View.GONE
                }

                // Expanded always hides these. Collapsed with newsCounter 3 and NEWS in slot 0,
                // the first toolbar badge becomes VISIBLE.
                tabHorizontalBadges?.get(container.id)?.apply {
                    visibility =
                        if (currentAppBarState == AppBarStateChangeListener.State.EXPANDED) View.INVISIBLE
                        else if (
                            when (tabOrder.entries.elementAt(idx).key) {
                                TabSection.NEWS -> (mLastConsumedState?.newsCounter ?: 0) > 0
                                TabSection.NOTIFICATIONS -> (mLastConsumedState?.serviceNotificationsCounter
                                    ?: 0) > 0
                            }
                        ) View.VISIBLE
                        else View.INVISIBLE
                }

                // The label is written even when the badge is hidden, so a count of 0 becomes the
                // text "0".
                tabVerticalBadgesTextViews?.get(container.id)?.apply {
                    text = when (tabOrder.entries.elementAt(idx).key) {
                        TabSection.NEWS -> (mLastConsumedState?.newsCounter ?: 0).toString()
                        TabSection.NOTIFICATIONS -> (mLastConsumedState?.serviceNotificationsCounter
                            ?: 0).toString()
                    }
                }
            }
        }

        applyValuesToBadges(tabVerticalContainersList!!)
        applyValuesToBadges(tabHorizontalContainersList!!)
    }

    /**
     * Nav switchers get the full service title and toolbar switchers the short one. The news title
     * is the same in both.
     */
    private fun TabSection.getLinkedText(verticalContainer: Boolean): String {
        return when (this) {
            TabSection.NEWS -> getString(R.string.account_news_notifications)
            TabSection.NOTIFICATIONS -> getString(if (verticalContainer) R.string.account_service_notifications else R.string.account_service_notifications_short)
        }
    }

    /**
     * Clears the lists before filling them, so a recreated view doesn't keep animators bound to
     * old views. Collapse targets alpha 1 to show the toolbar tabs, and expand targets 0 to hide
     * them. Each animator starts from the view's current alpha, and badge alphas jump at once with
     * duration 0.
     */
    private fun initAppBarLayoutAnimations() {
        collapseAnimations.clear()
        expandAnimations.clear()
        collapseAnimations.apply {
            addAll(
                listOf(
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarFirstContainer,
                        "alpha",
                        1f
                    ).apply { duration = (animDuration * 0.75f).toLong() },
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarSecondContainer,
                        "alpha",
                        1f
                    ).apply { duration = animDuration }
                )
            )
            addAll(
                listOf(
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarFirstBadge,
                        "alpha",
                        1f
                    ).apply { duration = 0L },
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarSecondBadge,
                        "alpha",
                        1f
                    ).apply { duration = 0L },
                )
            )
        }


        expandAnimations.apply {
            addAll(
                listOf(
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarFirstContainer,
                        "alpha",
                        0f
                    ).apply { duration = (animDuration * 0.75f).toLong() },
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarSecondContainer,
                        "alpha",
                        0f
                    ).apply { duration = animDuration }
                )
            )
            addAll(
                listOf(
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarFirstBadge,
                        "alpha",
                        0f
                    ).apply { duration = 0L },
                    ObjectAnimator.ofFloat(
                        mBinding.toolbarSecondBadge,
                        "alpha",
                        0f
                    ).apply { duration = 0L },
                )
            )
        }
    }

    /**
     * Turns app bar movement into the toolbar fade. The anonymous listener keeps its own edge
     * state and two animator sets. collapse and expand do nothing when repeated, thanks to
     * alreadyCollapsed and alreadyExpanded, which start in the expanded state.
     */
    private fun initAppBarLayout() {
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            var lastEdgeState: State = State.EXPANDED
            var alreadyCollapsed: Boolean = false
            var alreadyExpanded: Boolean = true

            val expandAnimatorSet: AnimatorSet = AnimatorSet()
            val collapseAnimatorSet: AnimatorSet = AnimatorSet()

            fun collapse() {
                if (alreadyCollapsed) return

                alreadyCollapsed = true
                alreadyExpanded = false
                // Listeners are removed before cancel, so cancelling a running set fires no
                // callbacks. The collapse fade then starts from the current alphas.
                expandAnimatorSet.apply {
                    removeAllListeners()
                    cancel()
                }
                collapseAnimatorSet.apply {
                    removeAllListeners()
                    cancel()
                }
                collapseAnimatorSet.apply {
                    playTogether(collapseAnimations)
                    start()
                }

                // While collapsed, the toolbar copies of the second slot take taps and the nav
                // copies don't; expand swaps this back.
                mBinding.toolbarSecondContainer.children().forEach { it.isClickable = true }
                mBinding.navSecondContainer.children().forEach { it.isClickable = false }
            }

            fun expand() {
                if (alreadyExpanded) return

                alreadyExpanded = true
                alreadyCollapsed = false
                expandAnimatorSet.apply {
                    removeAllListeners()
                    cancel()
                }
                collapseAnimatorSet.apply {
                    removeAllListeners()
                    cancel()
                }
                expandAnimatorSet.apply {
                    playTogether(expandAnimations)
                    start()
                }

                mBinding.toolbarSecondContainer.children().forEach { it.isClickable = false }
                mBinding.navSecondContainer.children().forEach { it.isClickable = true }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(
                    appBarLayout,
                    verticalOffset
                )

                // Starts the expand fade before the EXPANDED edge is reached, once the bar is
                // within 80% of its scroll range after a collapsed edge. A totalScrollRange of 300
                // gives 240, so an offset of -200 calls expand(); with no layout, 200 is assumed,
                // giving 160. The guard in expand() stops repeats.
                if (abs(verticalOffset) < ((appBarLayout?.totalScrollRange
                        ?: 200) * 0.8f).toInt() &&
                    lastEdgeState == State.COLLAPSED
                ) {
                    expand()
                }
            }

            // Only the two edge states change lastEdgeState, currentAppBarState and the fade, but
            // every state reapplies badges. collapse and expand read mBinding, which throws
            // without a view; such calls are logged and dropped.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                Log.d(logTag, "AppBarLayout state: $state")

                if (state == State.EXPANDED || state == State.COLLAPSED) {
                    lastEdgeState = state
                }

                try {
                    when (state) {
                        State.COLLAPSED -> {
                            collapse()
                            // Set after collapse() so that applyBadgesOrder below already sees the
                            // new edge.
                            currentAppBarState = state
                        }

                        State.EXPANDED -> {
                            expand()
                            currentAppBarState = state
                        }

                        else -> {

                        }
                    }

                    applyBadgesOrder()

                } catch (e: Exception) {
                    Log.d(logTag, "Not ready yet", e)
                }
            }
        })
    }

    /**
     * A snapshot list of the switcher's child views, used to toggle their clickability.
     */
    private fun TextSwitcher.children() =
        this.children.toList()
}
