/*
 * Plays an auto-scrolling splash screen and then hands control back through a callback. A vertical
 * RecyclerView shows a fixed list of logo and text items, and a snap helper advances it one item
 * per timed step. onCreateView must run before onViewCreated, because the wiring it builds
 * (adapter, layout manager and snap helper) is what the animation needs. onViewCreated starts a
 * chain of delayed posts on a shared Handler, and onDestroyView cancels that chain.
 * currentPosition counts the steps so far and decides when the chain stops.
 */
package ua.com.brisavel.app.ui.splash

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.SplashWheelFragmentBinding
import ua.com.brisavel.app.ui.login.BaseLoginFlowFragment
import ua.com.brisavel.app.ui.splash.adapter.EmptyItem
import ua.com.brisavel.app.ui.splash.adapter.ImageItem
import ua.com.brisavel.app.ui.splash.adapter.TextItem
import ua.com.brisavel.app.ui.splash.adapter.WheelAdapter
import ua.com.brisavel.app.ui.splash.adapter.WheelItem
import ua.com.brisavel.app.ui.splash.widget.ControllableSnapHelper
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.dpToPx

class SplashWheelFragment : BaseLoginFlowFragment() {

    private lateinit var mBinding: SplashWheelFragmentBinding
    private var adapter: WheelAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var snapHelper: ControllableSnapHelper? = null
    /**
     * Set only by newInstance and held in memory, not in the fragment arguments; if it is null,
     * the chain still ends but nothing is notified.
     */
    private var endSplash: (() -> Unit)? = null
    /**
     * Number of snaps done so far; only nextPosition changes it.
     */
    private var currentPosition = 0
    private val animationHandler = Handler()
    /**
     * Each run either snaps one item and reposts itself, or ends the splash; the chain runs on
     * animationHandler until finished or the view is destroyed.
     */
    private val animationRunnable = Runnable { animateNext { endSplash?.invoke() } }

    private val animationDelayTime = 500L

    /**
     * With six items there are three snaps, so the callback fires about 500 + 3 × 500 = 2000 ms
     * after onViewCreated.
     */
    private val animationIterationTime = 500L

    companion object {
        fun newInstance(endSplash: () -> Unit): SplashWheelFragment {
            val fragment = SplashWheelFragment()
            fragment.endSplash = endSplash
            return fragment
        }
    }

    /**
     * The order sets the scroll sequence, and the list size feeds the stop rule in nextPosition.
     */
    private val data: MutableList<WheelItem> =
        mutableListOf<WheelItem>().apply {
            add(ImageItem().apply { src = R.drawable.logo_brisavel })
            add(TextItem().apply { text = R.string.splash_one })
            add(TextItem().apply { text = R.string.splash_two })
            add(TextItem().apply { text = R.string.splash_three })
            add(TextItem().apply {
                text = R.string.splash_five
                color = R.color.silver
            })
            add(EmptyItem())
        }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = SplashWheelFragmentBinding.inflate(inflater, container, false)
        adapter = WheelAdapter(requireContext(), data)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        snapHelper = ControllableSnapHelper().apply { snapToPadding = true }
        mBinding.rv.adapter = adapter
        mBinding.rv.layoutManager = layoutManager
        // Shows the first item offset 8 dp from the top before the snap helper attaches.
        layoutManager?.scrollToPositionWithOffset(0, dpToPx(8))
        snapHelper?.attachToRecyclerView(mBinding.rv)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the cold launch on the application object before the animation begins.
        BrisaVelApp.brisaVelApp.coldLaunch = true
        beginAnimation()
    }

    override fun onResume() {
        super.onResume()
        toolBar?.visibility = View.GONE
        backButton?.visibility = View.GONE
        backButton?.visibility = View.GONE

        currentActivity?.let { ActivityUtils.changeStatusBarColor(it, false) }

    }

    override fun onDestroyView() {
        // Drops any pending step, so no snap or callback runs after the view is gone.
        animationHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun beginAnimation() {
        mBinding.logo.visibility = View.GONE
        animationHandler.postDelayed(animationRunnable, animationDelayTime)
    }

    private fun animateNext(finishCallback: () -> Unit) {
        if (nextPosition() != -1) {
            snapHelper?.snapToNext()
            animationHandler.postDelayed(animationRunnable, animationIterationTime)
        } else {
            // Clears any queued step so the finish callback runs once.
            animationHandler.removeCallbacksAndMessages(null)
            finishCallback.invoke()
        }
    }

    private fun nextPosition(): Int {
        // Stops when three or fewer items remain from currentPosition onward. With six items it
        // returns 1, 2 and 3, then returns -1 once currentPosition reaches 3.
        return if (data.size - currentPosition > 3) {
            ++currentPosition
        } else -1
    }
}
