/*
 * Shows an account card's levels in a swipeable pager whose background colour blends between the
 * levels' colours as the user scrolls. On attach the view model is created and given the optional
 * level title passed in through newInstance; once the view exists, initUI wires the pager, its
 * indicator and the observers, and animIn slides the card and close button into place. Each new
 * state rebuilds the colour animator, hands the pages to the adapter, picks the opening page and
 * fills in the card name, level and image. The animator is never run on its own: the pager's
 * scroll callback sets its play time from the scroll position.
 */
package ua.com.brisavel.app.ui.main.account.level

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.AccountLevelFragmentBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.level.data.LevelDetailsPosition
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoPage
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.StringUtils.lowerCaseAndCapitalize
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class LevelFragment : BaseFragment() {

    private lateinit var mViewModel: LevelFragmentViewModel

    /**
     * Last state rendered. It is used to skip repeat deliveries and as the source of the fallback
     * colour. It is cleared in onDestroyView so that a recreated view renders even the same state
     * instance again.
     */
    private var lastConsumedState: LevelFragmentViewModel.State? = null

    private val vpAdapter = LevelDetailsAdapter()
    /**
     * One colour per page, in page order; these are the animator's keyframes.
     */
    private val colors = mutableListOf<Int>()

    private var colorAnimation: ValueAnimator? = null

    // Play time per page of the background color animation, driven by the pager scroll offset
    private val animationMagicNumber = 10000000000

    private var _binding: AccountLevelFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AccountLevelFragmentBinding.inflate(inflater, container, false)

        enterTransition =
            Fade(Fade.IN).addTarget(binding.root)

        // These names let a shared-element transition pair these two text views with views
        // carrying the same names on the other screen.
        ViewCompat.setTransitionName(binding.nameText, "level_transition_name")
        ViewCompat.setTransitionName(binding.levelText, "level_transition_level")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        animIn()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(LevelFragmentViewModel::class.java)
        // This runs before any view exists. The level is null when the fragment was not built
        // through newInstance.
        mViewModel.init(context, arguments?.getString(EX_LEVEL))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastConsumedState = null
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    private fun initUI() {
        binding.closeButtonBg.setDebouncedOnClickListener { NavigationUtils.back(navigator) }

        with(binding) {
            vp.adapter = vpAdapter
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    try {
                        // Because keyframes are evenly spaced, play time maps straight to pager
                        // position. With three levels the duration is 2 × 10^10; at position 1
                        // with offset 0.5 the play time is 1.5 × 10^10, which is three quarters
                        // through, halfway between the second and third colours.
                        colorAnimation?.currentPlayTime =
                            ((position + positionOffset) * animationMagicNumber).toLong()
                    } catch (e: Exception) {
                        Log.e(logTag, "Can not apply color animation")
                        // If seeking fails, fall back to the solid colour of the level marked
                        // CURRENT in the last rendered state.
                        lastConsumedState?.levels?.firstOrNull { it.position == LevelDetailsPosition.CURRENT }
                            ?.let {
                                try {
                                    binding.root.setBackgroundColor(it.color)
                                } catch (e: Exception) {
                                    Log.e(logTag, "Can not apply static color")
                                }
                            }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        logFirebaseEvent("account_levels_scroll")
                    }
                }
            })
            // The empty configuration callback leaves the tabs without text, so the indicator only
            // marks pages.
            TabLayoutMediator(
                indicator,
                vp
            ) { _, _ -> }.attach()
        }

        observeState()
        observeCommands()
    }

    private fun animIn() {
        binding.cardContainer.apply {
            translationY = -dpToPx(24).toFloat()
            alpha = 0.75f
            visibility = View.VISIBLE
            animate().translationY(0f).alpha(1f).setStartDelay(50).setDuration(350).start()
        }

        mutableListOf<View>().apply {
            // These are the ids referenced by the close button group; ids with no matching view
            // are skipped.
            binding.closeButtonGroup.referencedIds.forEach { id ->
                var view: View? = null
                try {
                    view = binding.root.findViewById<View>(id)
                } catch (e: Exception) {
                }
                view?.let { add(it) }
            }
        }.forEach { v ->
            v.apply {
                // The close button rises from below, while the card drops from above.
                translationY = dpToPx(24).toFloat()
                alpha = 0f
                visibility = View.VISIBLE
                animate().translationY(0f).alpha(1f).setStartDelay(50).setDuration(350).start()
            }
        }
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { s ->
            // Skip only when the very same state instance is delivered again
            if (!(lastConsumedState != null && lastConsumedState === s)) {
                lastConsumedState = s

                val levels = s.toLevelInfoModels()
                val levelToShow = s.levelToShow
                applyLevels(levels, levelToShow)
                applyCardDetails(s.cardName, s.cardLevel, s.cardImage)
            }
        }
    }

    private fun applyLevels(levels: List<LevelInfoPage>, levelToShow: String?) {
        colors.clear()
        colors.addAll(levels.map { it.levelDetails.color })
        if (levels.isNotEmpty()) {
            // With a single level the duration is 0 and the background stays that level's colour.
            // Update listeners fire whenever the scroll callback sets the play time, without
            // start() being called.
            colorAnimation =
                ValueAnimator.ofObject(ArgbEvaluator(), *colors.toTypedArray()).apply {
                    // Each gap between adjacent pages gets one animationMagicNumber of play time.
                    duration = ((levels.size - 1) * animationMagicNumber).toLong()
                    addUpdateListener { animation ->
                        try {
                            binding.root.setBackgroundColor(animation.animatedValue as Int)
                        } catch (e: Exception) {
                            Log.e(logTag, "Can not apply animated color")
                        }
                    }
                }
        }

        vpAdapter.applyDiffUtil(levels)
        // Child 0 of ViewPager2 is its internal RecyclerView; this turns off its overscroll
        // effect.
        binding.vp.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER

        levelToShow?.let {
            try {
                // The title match ignores case, so "gold" matches a page titled "Gold". With no
                // match, or only one page, the pager stays where it is.
                val ind = levels.indexOfFirst { it.levelDetails.title.equals(levelToShow, ignoreCase = true) }
                if (ind != -1) {
                    if (levels.size > 1) binding.vp.setCurrentItem(ind, false)
                }
            } catch (t: Exception) {
                Log.e(logTag, "Error occurred", t)
            }
        } ?: run {
            try {
                val ind = levels.indexOfFirst { it.levelDetails.position == LevelDetailsPosition.CURRENT }
                if (ind != -1) {
                    if (levels.size > 1) binding.vp.setCurrentItem(ind, false)
                }
            } catch (t: Exception) {
                Log.e(logTag, "Error occurred", t)
            }
        }

        // INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
        binding.indicator.visibility = if (levels.size <= 1) View.INVISIBLE else View.VISIBLE
    }

    private fun applyCardDetails(cardName: String?, cardLevel: String?, cardImage: String?) {
        binding.nameText.text = cardName
        binding.levelText.text = cardLevel?.lowerCaseAndCapitalize()
        // With no image the background view is left unchanged.
        cardImage?.let {
            Glider.loadResized(
                it,
                binding.backgroundImage,
                BACKGROUND_IMAGE_WIDTH,
                placeholder = R.drawable.rectangle_rounded_moon_blue_light
            )
        }
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    companion object {
        private const val EX_LEVEL = "ex_level"
        const val BACKGROUND_IMAGE_WIDTH = 800

        /**
         * This is the way to pass a level title that the view model receives in onAttach.
         */
        fun newInstance(level: String) = LevelFragment().apply {
            arguments = Bundle().apply { putString(EX_LEVEL, level) }
        }
    }
}
