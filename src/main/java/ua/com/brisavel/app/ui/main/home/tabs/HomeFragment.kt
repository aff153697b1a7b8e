/*
 * Hosts a three-page ViewPager2 whose page changes only through taps on custom header tabs, and
 * animates those tabs as the app bar collapses and expands. A tap rotates tabOrder so the chosen
 * section moves into the first slot, recolours the labels and pushes the new names through
 * TextSwitcher animations. Header geometry is measured asynchronously: resetHeaderViewParams
 * schedules a delayed measurement of three views, and once all three have reported, the map is
 * published through headerViewParams. The observer of headerViewParams copies the map into
 * _headerViewsParams and rebuilds the expand and collapse animators, which the app bar listener
 * plays when the bar reaches either edge.
 */
package ua.com.brisavel.app.ui.main.home.tabs

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout

import java.util.concurrent.atomic.AtomicReference

import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentHomeV5Binding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.common.AppBarStateChangeListener
import ua.com.brisavel.app.ui.main.home.tabs.events.EventsFragment
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouFragment
import ua.com.brisavel.app.ui.main.home.tabs.trends.TrendsFragment
import ua.com.brisavel.app.ui.main.home.tabs.vp.FadePageTransformer
import ua.com.brisavel.app.ui.main.home.tabs.vp.HomeViewPagerAdapter
import ua.com.brisavel.app.ui.qr.QRCodeActivity
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.withCutOffCharFix
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class HomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; scrollCurrentFragmentToTop checks isInitialized because it is
     * public and can run before that.
     */
    private lateinit var mBinding: FragmentHomeV5Binding

    /**
     * Index i of each list is the slot that shows the section at position i of tabOrder, first
     * slot then second.
     */
    private var tabHorizontalContainersList: List<TextSwitcher>? = null
    /**
     * Nav containers always animate vertically; toolbar containers animate vertically only while
     * the bar is expanded, otherwise horizontally.
     */
    private var tabVerticalContainersList: List<TextSwitcher>? = null
    /**
     * All eight labels, two per TextSwitcher, so both children of a slot share its click handling
     * and colour.
     */
    private var tabsList: List<TextView>? = null
    private var vpAdapter: HomeViewPagerAdapter? = null

    /**
     * Cache from view id to measured WIDTH, HEIGHT, X and Y, where X is the layout position
     * without translationX; the animation builder reads the two toolbar containers' X from it.
     */
    private val _headerViewsParams = HashMap<Int, HashMap<ViewParam, Float>>()

    /**
     * Receives only complete measurement maps; its observer in onCreateView is where the cache is
     * filled and the animators are rebuilt.
     */
    private val headerViewParams = MediatorLiveData<HashMap<Int, HashMap<ViewParam, Float>>>()

    /**
     * Read by applyTabsOrder to choose the toolbar containers' animation direction; it changes
     * only at the two edge states.
     */
    private var currentAppBarState = AppBarStateChangeListener.State.EXPANDED
    /**
     * Both lists are rebuilt together on each published measurement, and the app bar listener
     * plays one of them at each edge.
     */
    private val expandAnimations = mutableListOf<Animator>()
    private val collapseAnimations = mutableListOf<Animator>()

    /**
     * Once any tab has been selected, prevTabSection and tabSection always differ, because a tap
     * only selects the section that is not current; from then on every app bar state change
     * re-measures the header.
     */
    private var tabSection = TabSection.FOR_YOU
    private var prevTabSection = TabSection.FOR_YOU

    /**
     * Maps a section to its slot position, and each value equals the entry's insertion index;
     * applyTabsOrder and the click handler rely on this when they address entries by position.
     * TRENDS has no entry here.
     */
    private var tabOrder = linkedMapOf(
        TabSection.FOR_YOU to 0,
        TabSection.EVENTS to 1,
    )

    companion object {
        fun newInstance(extras: Bundle): HomeFragment =
            HomeFragment()
                .apply {
                    arguments = extras
                }

        // Base duration in milliseconds: fades use 350/2 = 175 and 350/4 = 87, and slides use
        // 350/3 = 116 after integer division.
        private const val stable = 350L

        // Labels each switcher with the section at the same position in tabOrder, so the list must
        // not be longer than tabOrder. setCurrentText writes the visible child without animation,
        // then setText writes the other child and switches to it with the chosen in and out
        // animations. The four Animation objects are loaded once per call and shared by every
        // switcher in the list.
        private fun applyStringsToContainers(homeFragment: HomeFragment, list: List<TextSwitcher>, isExpanded: Boolean) {
            val slideInUp = AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.home_nav_bar_slide_in_up)
            val slideOutUp = AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.home_nav_bar_slide_out_up)

            val slideInRight = AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.home_nav_bar_slide_in_right)
            val slideOutLeft = AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.home_nav_bar_slide_out_left)

            list.forEachIndexed { index, textSwitcher ->
                textSwitcher.inAnimation = if (isExpanded) slideInUp else slideInRight
                textSwitcher.outAnimation = if (isExpanded) slideOutUp else slideOutLeft
                textSwitcher.setCurrentText(homeFragment.getLinkedText(homeFragment.tabOrder.entries.elementAt(index).key))
                textSwitcher.setText(homeFragment.getLinkedText(homeFragment.tabOrder.entries.elementAt(index).key))
            }
        }

        // Publishes the collected params once every view has reported its measurements.
        internal fun checkNext(count: AtomicReference<Int?>, size: AtomicReference<Int?>, homeFragment: HomeFragment, viewsParams: HashMap<Int, HashMap<ViewParam, Float>>) {
            count.set(count.get()!! + 1)
            // size already equals 3 before any callback runs, because saveParamsForView returns
            // before its posted block executes, so publishing waits for all three views.
            if (count.get() == size.get()) {
                // LiveData.setValue must run on the main thread; the runOnUiThread block in
                // saveParamsForView provides that.
                homeFragment.headerViewParams.value = viewsParams
            }
        }
    }

    /**
     * pageNumber is the ViewPager2 page index and matches the order in which setupViewPager adds
     * the fragments.
     */
    private enum class TabSection(val pageNumber: Int)  {
        FOR_YOU(0),
        TRENDS(1),
        EVENTS(2);
    }

    internal enum class ViewParam {
        WIDTH, HEIGHT, X, Y
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHomeV5Binding.inflate(inflater, container, false)

        initCustomTabs()

        // Swiping is disabled, so pages change only through setCurrentItem in
        // onTabSectionSelected.
        mBinding.viewPager.isUserInputEnabled = false
        setupViewPager(mBinding.viewPager)

        // Observed with the view lifecycle, so each new view gets its own subscription. Each
        // published map replaces the whole cache and rebuilds both animator lists.
        headerViewParams.observe(viewLifecycleOwner) {
            _headerViewsParams.clear()
            _headerViewsParams.putAll(it)
            logViewParams("NEW")
            initAppBarLayoutAnimations()
        }

        initAppBarLayout()

        initColdLaunchAnimations()

        mBinding.btnQr.setDebouncedOnClickListener {
            requireActivity().let {
                QRCodeActivity.start(requireContext())
            }
        }

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-measures about 100 ms after each resume, so animators built earlier are replaced with
        // targets taken from the current layout.
        resetHeaderViewParams()
    }

    private fun initColdLaunchAnimations() {
        // On a cold launch the button first fades out with the default duration and then fades in
        // over 500 ms; otherwise it only fades to fully opaque.
        if (BrisaVelApp.brisaVelApp.coldLaunch) {
            mBinding.btnQr.animate().alpha(0F).withEndAction {
                mBinding.btnQr.animate().alpha(1F).setDuration(500).start()
            }.start()
        } else {
            mBinding.btnQr.animate().alpha(1F).start()
        }
    }

    /**
     * Needs entries for both toolbar containers in the cache. It runs only from the
     * headerViewParams observer, after all three views have reported; a missing entry would throw
     * at the !!. Collapse snaps the second toolbar container to the first container's X in 0 ms,
     * fades its children in over 175 ms and slides the container to its own measured X over 116
     * ms. Expand fades the children out over 87 ms and slides the container back to the first
     * container's X over 116 ms.
     */
    private fun initAppBarLayoutAnimations() {
        collapseAnimations.clear()
        expandAnimations.clear()
        collapseAnimations.addAll(
            listOf(
                ObjectAnimator.ofFloat(mBinding.toolbarSecondContainer, "x", _headerViewsParams[mBinding.toolbarFirstContainer.id]!![ViewParam.X]!!).apply { duration = 0 },
            )
        )
        collapseAnimations.addAll(
            mBinding.toolbarSecondContainer.children().map { ObjectAnimator.ofFloat(it, "alpha", 1F).apply { duration = stable / 2; interpolator = AccelerateInterpolator() }}
        )
        collapseAnimations.addAll(
            listOf(
                ObjectAnimator.ofFloat(mBinding.toolbarSecondContainer, "x", _headerViewsParams[mBinding.toolbarSecondContainer.id]!![ViewParam.X]!!).apply { duration = stable / 3 },
            )
        )
        expandAnimations.addAll(
            mBinding.toolbarSecondContainer.children().map { ObjectAnimator.ofFloat(it, "alpha", 0F).apply { duration = stable / 4; interpolator = AccelerateInterpolator() }}
        )
        expandAnimations.addAll(
            listOf(
                ObjectAnimator.ofFloat(mBinding.toolbarSecondContainer, "x", _headerViewsParams[mBinding.toolbarFirstContainer.id]!![ViewParam.X]!!).apply { duration = stable / 3 },
            ),
        )
    }

    private fun initAppBarLayout() {
        mBinding.homeAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {

            // One set per direction is reused for every edge. Each edge cancels both sets and
            // removes their listeners before starting again, so an animation still running in the
            // other direction stops where it is.
            val expandAnimatorSet = AnimatorSet()
            val collapseAnimatorSet = AnimatorSet()
            // prevState is the last state handled without an exception; lastEdgeState is the last
            // EXPANDED or COLLAPSED state seen, and it is updated before the try block.
            var prevState: State? = null
            var lastEdgeState = State.EXPANDED

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                Log.d(logTag, "AppBarLayout state: $state")
                // Repeats of the same edge return here, while any other state passes because it
                // never equals an edge. Example: expanded, then an intermediate state, then
                // expanded again does not replay the expand animation, since lastEdgeState is
                // still EXPANDED.
                if (state == lastEdgeState) return
                if (state == State.EXPANDED || state == State.COLLAPSED) {
                    lastEdgeState = state
                }
                try {
                    when (state) {
                        State.EXPANDED -> {
                            expandAnimatorSet.removeAllListeners()
                            expandAnimatorSet.cancel()
                            collapseAnimatorSet.removeAllListeners()
                            collapseAnimatorSet.cancel()
                            expandAnimatorSet.playTogether(expandAnimations)
                            expandAnimatorSet.start()

                            // Only one of the two second-slot copies accepts taps at a time: the
                            // nav copy while expanded and the toolbar copy while collapsed.
                            mBinding.toolbarSecondContainer.children().forEach { it.isClickable = false }
                            mBinding.navSecondContainer.children().forEach { it.isClickable = true }

                            currentAppBarState = state
                        }
                        State.COLLAPSED -> {
                            expandAnimatorSet.removeAllListeners()
                            expandAnimatorSet.cancel()
                            collapseAnimatorSet.removeAllListeners()
                            collapseAnimatorSet.cancel()
                            collapseAnimatorSet.playTogether(collapseAnimations)
                            collapseAnimatorSet.start()

                            mBinding.toolbarSecondContainer.children().forEach { it.isClickable = true }
                            mBinding.navSecondContainer.children().forEach { it.isClickable = false }

                            currentAppBarState = state
                        }
                        else -> {
                        }
                    }

                    // After a tab switch has happened, the header is re-measured once for each new
                    // state.
                    if (prevState != state && prevTabSection != tabSection) resetHeaderViewParams()
                    prevState = state
                } catch (e: Exception) {
                    Log.d(logTag, "Not ready yet", e)
                }
            }
        })
    }

    /*
     * HEADER
     */

    private fun TextSwitcher.children(): List<View> = children.toList()

    /**
     * Each TextSwitcher owns two of these TextViews, and the cut-off fix is applied to all eight
     * before any label is set.
     */
    private fun initTabsList() {
        tabsList = mutableListOf<TextView>().apply {
            add(mBinding.navFirstText)
            add(mBinding.navFirstText2)
            add(mBinding.navSecondText)
            add(mBinding.navSecondText2)
            add(mBinding.toolbarFirstText)
            add(mBinding.toolbarFirstText2)
            add(mBinding.toolbarSecondText)
            add(mBinding.toolbarSecondText2)
        }
        tabVerticalContainersList = mutableListOf<TextSwitcher>().apply {
            add(mBinding.navFirstContainer)
            add(mBinding.navSecondContainer)
        }
        tabHorizontalContainersList = mutableListOf<TextSwitcher>().apply {
            add(mBinding.toolbarFirstContainer)
            add(mBinding.toolbarSecondContainer)
        }
        tabsList?.forEach { it.applyCutOffCharFix() }
    }

    private fun initCustomTabs() {
        initTabsList()
        val onClickListener = object : DebouncedOnClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    mBinding.navFirstText.id,
                    mBinding.navFirstText2.id,
                    mBinding.toolbarFirstText.id,
                    mBinding.toolbarFirstText2.id -> {
                        // The first entry always holds position 0, so a tap on the first slot,
                        // which already shows the current section, selects nothing.
                        if (tabOrder.entries.elementAt(0).value != 0) {
                            onTabSectionSelected(tabOrder.entries.find { entry -> entry.value == 0 }!!.key)
                        }
                    }
                    mBinding.navSecondText.id,
                    mBinding.navSecondText2.id,
                    mBinding.toolbarSecondText.id,
                    mBinding.toolbarSecondText2.id -> {
                        // The first entry never holds 1, so a tap on the second slot selects the
                        // section at position 1, which then rotates into the first slot.
                        if (tabOrder.entries.elementAt(0).value != 1) {
                            onTabSectionSelected(tabOrder.entries.find { entry -> entry.value == 1 }!!.key)
                        }
                    }
                    else -> return
                }
            }
        }
        // One debounced listener serves all eight labels and dispatches on the view id.
        tabsList?.forEach { it.setDebouncedOnClickListener(onClickListener) }
    }

    /**
     * prevTabSection must be captured before tabSection changes, and tabSection must be set before
     * updateTabsViews, whose rotation centres on it. The posted measurement runs after
     * updateTabsViews has already set the new labels.
     */
    private fun onTabSectionSelected(tabSection: TabSection) {
        prevTabSection = this.tabSection
        this.tabSection = tabSection
        mBinding.viewPager.setCurrentItem(tabSection.pageNumber, true)
        resetHeaderViewParams()
        updateTabsViews()
    }

    /**
     * Clearing and re-measuring happen at least 100 ms later on the main looper. Animators that
     * are already built keep their captured targets until the new map is published.
     */
    private fun resetHeaderViewParams() {
        logViewParams("OLD")
        Handler(Looper.getMainLooper()).postDelayed({
            _headerViewsParams.clear()
            saveViewsMeasuredParams()
        }, 100)
    }

    private fun logViewParams(title: String) {
        _headerViewsParams.forEach { (id, params) ->
            val paramsList = params.entries.map { "${it.key.name}: ${it.value}" }
            Log.d(logTag, "--- View: $id")
        }
    }

    /**
     * Each call uses its own map and counters, so overlapping measurements publish separately
     * instead of mixing. Each callback object receives doneCount and viewsCount in the order
     * checkNext takes count and size.
     */
    private fun saveViewsMeasuredParams() {
        val viewsParams = hashMapOf<Int, HashMap<ViewParam, Float>>()

        val viewsCount = AtomicReference<Int?>(0)
        val doneCount = AtomicReference<Int?>(0)

        viewsCount.set(viewsCount.get()!! + saveParamsForView(mBinding.homeToolbar, viewsParams,
            HomeFragmentSaveViewsMeasuredParamsClosure(doneCount, viewsCount, this, viewsParams)))
        viewsCount.set(viewsCount.get()!! + saveParamsForView(mBinding.toolbarFirstContainer, viewsParams,
            HomeFragmentSaveViewsMeasuredParamsClosure2(doneCount, viewsCount, this, viewsParams)))
        viewsCount.set(viewsCount.get()!! + saveParamsForView(mBinding.toolbarSecondContainer, viewsParams,
            HomeFragmentSaveViewsMeasuredParamsClosure3(doneCount, viewsCount, this, viewsParams)))
    }

    /**
     * Returns 1 at once, before any measuring, so the caller can count the views it is waiting on.
     * The block runs later on the main thread; if the fragment has no activity by then, nothing is
     * recorded and callback is not called, so that measurement is never published.
     */
    private fun saveParamsForView(view: View, viewsParams: HashMap<Int, HashMap<ViewParam, Float>>, callback: () -> Unit): Int {
        view.post {
            activity?.runOnUiThread {
                Log.d(
                        logTag,
                        "${view.id}: [" +
                                "width=${view.width}; " +
                                "height=${view.height}; " +
                                "x=${view.x}; " +
                                "y=${view.y}; " +
                                "translationX=${view.translationX}; " +
                                "translationY=${view.translationY}" +
                                "]"
                )
                // X is read with translationX temporarily set to zero, which gives the layout
                // position without any animation offset. Example: left 40 and translationX 60 give
                // view.x 100, but 40 is stored. Y keeps its translationY.
                val translationX = view.translationX
                view.translationX = 0F
                val x = view.x
                view.translationX = translationX

                viewsParams[view.id] = hashMapOf(
                        ViewParam.WIDTH to view.width.toFloat(),
                        ViewParam.HEIGHT to view.height.toFloat(),
                        ViewParam.X to x,
                        ViewParam.Y to view.y,
                )
                callback()
            }
        }
        return 1
    }

    /**
     * Colours all eight labels silver and then the four first-slot labels dark, because after the
     * rotation below, the first slot shows the selected section.
     */
    private fun updateTabsViews() {
        val activeTabs = listOf(
                mBinding.navFirstText, mBinding.navFirstText2,
                mBinding.toolbarFirstText, mBinding.toolbarFirstText2
        )

        tabsList?.forEach {
            it.setTextColor(requireContext().getColor(R.color.silver))
        }
        activeTabs.forEach {
            it.setTextColor(requireContext().getColor(R.color.dark))
        }
        applyTabsOrder()
    }

    /**
     * Rotates tabOrder so the selected section gets position 0 and the others keep their cyclic
     * order. With {FOR_YOU:0, EVENTS:1} and EVENTS selected, the first loop maps index 1 (EVENTS)
     * to 0 and the second loop maps index 0 (FOR_YOU) to 1, giving {EVENTS:0, FOR_YOU:1}. The new
     * map keeps each value equal to its index.
     */
    private fun applyTabsOrder() {
        Log.d(logTag, "PREV TAB ORDER ----> ")
        tabOrder.forEach { (key, value) -> Log.d(logTag, "--- $key:$value") }
        Log.d(logTag, "PREV TAB ORDER ----X ")
        val stubHash = linkedMapOf<TabSection, Int>()
        var increment = -1
        for (it in tabOrder[tabSection]!! until tabOrder.values.size) {
            stubHash[tabOrder.keys.elementAt(it)] = ++increment
        }
        for (it in 0 until tabOrder[tabSection]!!) {
            stubHash[tabOrder.keys.elementAt(it)] = ++increment
        }
        tabOrder = stubHash
        Log.d(logTag, "NEW TAB ORDER ----> ")
        tabOrder.forEach { (key, value) -> Log.d(logTag, "--- $key:$value") }
        Log.d(logTag, "NEW TAB ORDER ----X ")

        // Nav containers always get the vertical animations; toolbar containers get them only
        // while the bar is expanded.
        applyStringsToContainers(this, tabVerticalContainersList!!, true)
        applyStringsToContainers(this, tabHorizontalContainersList!!, currentAppBarState == AppBarStateChangeListener.State.EXPANDED)
    }

    private fun getLinkedText(tab: TabSection) =
        when (tab) {
            TabSection.FOR_YOU -> getString(R.string.home_nav_for_you).withCutOffCharFix()
            TabSection.TRENDS -> getString(R.string.home_nav_trends).withCutOffCharFix()
            TabSection.EVENTS -> getString(R.string.home_nav_events).withCutOffCharFix()
        }

    /*
     * Tabs Views
     */

    private fun setupViewPager(viewPager: ViewPager2) {
        // Fragments are added in pageNumber order, which setCurrentItem relies on.
        vpAdapter = HomeViewPagerAdapter(childFragmentManager, lifecycle).apply {
            addFragment(ForYouFragment(), "for you")
            addFragment(TrendsFragment(), "trends")
            addFragment(EventsFragment(), "events")
        }
        viewPager.setPageTransformer(FadePageTransformer())
        viewPager.adapter = vpAdapter
    }

    /**
     * Only FOR_YOU does anything. The fragment is looked up by the tag "f" plus the current page
     * index; if no fragment has that tag, or it is not a ForYouFragment, the as? cast yields null
     * and nothing happens.
     */
    fun scrollCurrentFragmentToTop() {
        when (tabSection) {
            TabSection.FOR_YOU -> if (::mBinding.isInitialized) {
                (childFragmentManager.findFragmentByTag("f" + mBinding.viewPager.currentItem) as? ForYouFragment)?.scrollToTop()
            }
            TabSection.TRENDS -> null
            TabSection.EVENTS -> null
        }
    }
}
