/*
 * Renders statistics state in one of two ways, chosen by the state's mode: a pie chart paired with
 * a swipeable details pager, or a vertical recycler list. Each value from the parent
 * StatsFragment's statsData is handed to StatsContentViewModel.setupData, and the view model's
 * state LiveData drives the views through observeState. The chart and the pager follow each other
 * both ways. Selecting a page selects the chart section whose index equals the page's stableIndex,
 * and clicking a section scrolls the pager to the page found from the section's tag. The last
 * rendered state is kept so that identical or unchanged states skip rebuilding.
 */
package ua.com.brisavel.app.ui.main.account.stats.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.AccountStatsContentFragmentBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.stats.StatsFragment
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.StatsAdapter
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.BaseStatsItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DetailsRowItem
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.InfiniteDetailsAdapter
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.data.DetailsPageItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.hide
import ua.com.brisavel.app.ui.utils.show
import ua.com.brisavel.app.widget.PieChartView

class StatsContentFragment : BaseFragment() {

    // region variables

    private lateinit var mViewModel: StatsContentViewModel

    /**
     * The state most recently rendered. Each new emission is compared with it to skip duplicates
     * and to decide whether chart mode needs a rebuild.
     */
    private var mLastConsumedState: StatsContentViewModel.State? = null

    /**
     * Both adapters are created once with the fragment rather than with its view, so they outlive
     * view recreation and are attached again in initUI.
     */
    private val vpAdapter = InfiniteDetailsAdapter()
    private val rvAdapter = StatsAdapter()

    private var _binding: AccountStatsContentFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val mBinding: AccountStatsContentFragmentBinding get() = _binding!!

    // endregion

    // region override

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container supplies layout params only, because attachToRoot is false and the
        // fragment manager adds the returned root itself.
        _binding = AccountStatsContentFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initUI runs before the observers so that the adapters, the indicator and the page
        // callback are in place before the first state is rendered.
        initUI()
        animIn()
        observeState()
        observeCommands()
        observeDataFromParent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtained in onAttach so that mViewModel is set before onViewCreated uses it. The view
        // model is scoped to this fragment, not to its view.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(StatsContentViewModel::class.java)
    }

    override fun onDestroyView() {
        // Cleared so that the first state delivered to a recreated view is fully rendered instead
        // of being skipped as equal to the old one.
        mLastConsumedState = null
        _binding = null
        super.onDestroyView()
    }

    // endregion

    // region private methods

    private fun initUI() {
        // ViewPager
        mBinding.viewPager.adapter = vpAdapter
        mBinding.indicator.attachToPager(mBinding.viewPager)

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any exception from getPage is printed and turned into -1, which skips the chart
                // selection below.
                val index =  try {
                    vpAdapter.getPage(position).stableIndex
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                if (index >= 0) {
                    // The page's stableIndex is used directly as the chart section index, so pages
                    // and sections must share one numbering.
                    mBinding.chart.postSelectSection(index)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The event is logged once the scroll settles. A missing state value falls into
                // the month branch.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (mViewModel.state().value?.viewPresentation == StatsViewModel.ViewPresentation.ALL_TIME) {
                        logFirebaseEvent("statictics_all_time_swipe")
                    } else {
                        logFirebaseEvent("statistics_month_swipe")
                    }
                }
            }
        })

        // RecyclerView
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rv.adapter = rvAdapter

        // PieChartView
        mBinding.chart.sectionClickListener = object : PieChartView.SectionClickListener {
            override fun onSectionClicked(section: PieChartView.Section) {
                // The pager scrolls smoothly to the section's page, and its onPageSelected then
                // selects that section on the chart.
                section?.let(this@StatsContentFragment::sweepPageToSelectedSection)
            }

            override fun onSectionSelected(section: PieChartView.Section) {

            }
        }
    }

    private fun animIn() {
        // The chart grows from 75% scale and 10% alpha, and the pager rises from 35 dp below while
        // it fades in. Both animations last 350 ms after a 50 ms delay.
        val offset = dpToPx(35)

        mBinding.chart.apply {
            scaleX = .75f
            scaleY = .75f
            alpha = .1f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(350)
                .setStartDelay(50)
                .start()
        }

        mBinding.viewPager.apply {
            translationY = offset.toFloat()
            alpha = 0f
            animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(350)
                .setStartDelay(50)
                .start()
        }
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            if (mLastConsumedState != null && mLastConsumedState == state) {
                return@observe
            }
            if (state.mode == StatsViewModel.Mode.CHART) {
                if (state.isLoading) {
                    // While loading, only the chart container is hidden; the pager stays visible.
                    mBinding.flChartContainer.hide()
                } else {
                    mBinding.flChartContainer.show()
                }
                // The indicator is made invisible first, and applyPagerProperties just below then
                // sets its final visibility from the page count.
                mBinding.indicator.visibility = View.INVISIBLE
                mBinding.viewPager.visibility = View.VISIBLE
                mBinding.rv.visibility = View.GONE
                applyPagerProperties(state.toPagesList().size)
                // Chart and pages are rebuilt only when the page content differs from the last
                // state consumed in chart mode, so an unchanged state keeps the current pager
                // position and chart selection.
                if (!pagesSameAs(state.toPagesList(), mLastConsumedState?.takeIf { it.mode == state.mode }?.toPagesList())) {
                    // A previous list-mode state, or no previous state, gives null, which
                    // pagesSameAs treats as different. Switching back to chart mode therefore
                    // always rebuilds the chart and the pages.
                    applyChartData(data = state.toChartData())
                    applyDetailsData(data = state.toPagesList())
                }
            } else {
                mBinding.flChartContainer.visibility = View.GONE
                mBinding.indicator.visibility = View.GONE
                mBinding.viewPager.visibility = View.GONE
                mBinding.rv.visibility = View.VISIBLE
                // List mode relies on applyDiffUtil for its updates instead of the page comparison
                // used in chart mode.
                applyListData(data = state.toListData())
            }
            // Recorded after rendering in either mode, so the next emission is compared with what
            // is on screen.
            mLastConsumedState = state
        }
    }

    /**
     * With 0 pages the indicator is detached. With 1 page it is attached but invisible and swiping
     * is off. With 2 or more pages it is shown and swiping is allowed.
     */
    private fun applyPagerProperties(pages: Int) {
        if (pages == 0) {
            mBinding.indicator.detachFromPager()
        } else {
            mBinding.indicator.attachToPager(mBinding.viewPager)
        }
        mBinding.viewPager.isUserInputEnabled = pages >= 2
        mBinding.indicator.visibility = if (pages < 2) View.INVISIBLE else View.VISIBLE
    }

    private fun applyDetailsData(data: List<DetailsPageItem>) {
        vpAdapter.setupData(data)
        // Jumps without animation to the adapter's first element position, so each rebuild resets
        // the pager.
        mBinding.viewPager.setCurrentItem(vpAdapter.firstElementPosition(), false)
    }

    private fun applyChartData(data: List<PieChartView.Section>) {
        mBinding.chart.setupSections(sections = data)
    }

    private fun sweepPageToSelectedSection(section: PieChartView.Section) {
        // The section tag must hold an Int, which findPageIndex maps to a pager position.
        mBinding.viewPager.setCurrentItem(vpAdapter.findPageIndex(section.tag as Int), true)
    }

    private fun applyListData(data: List<BaseStatsItem>) {
        rvAdapter.applyDiffUtil(data)
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeDataFromParent() {
        // Nothing is observed when StatsFragment.instance is null, and a null emission makes the
        // !! throw.
        StatsFragment.instance?.statsData()?.observe(viewLifecycleOwner) { data ->
            mViewModel.setupData(data = data!!)
        }
    }

    // endregion

    // region validation methods

    private fun pagesSameAs(current: List<DetailsPageItem>?, another: List<DetailsPageItem>?) =
        if (current != null && another != null) {
            (another.size == current.size) && another
                .zip(current)
                .all { (pageA, pageB) ->
                    (pageA.stableIndex == pageB.stableIndex) &&
                        pageA.titleRow.isSameContent(pageB.titleRow) &&
                        rowsSameAs(pageA.details, pageB.details)
                }
        } else false

    /**
     * As in pagesSameAs, a null on either side counts as different. Otherwise the two lists must
     * have the same length and match pair by pair, in order, through isSameContent; for example, 3
     * rows against 4 rows never match.
     */
    private fun rowsSameAs(current: List<DetailsRowItem>?, another: List<DetailsRowItem>?) =
        if (current != null && another != null) {
            (another.size == current.size) && another
                .zip(current)
                .all { (rowA, rowB) -> rowA.isSameContent(rowB) }
        } else false

    // endregion
}
