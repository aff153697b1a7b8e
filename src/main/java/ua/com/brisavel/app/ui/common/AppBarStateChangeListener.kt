package ua.com.brisavel.app.ui.common

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns offset changes into [State] changes: EXPANDED at offset 0, COLLAPSED at the full scroll
 * range, IDLE in between; [onStateChanged] runs only when the state changes.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    /**
     * Starts IDLE, so the first offset of 0 already reports EXPANDED.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // With a null layout the range is 0, so any nonzero offset is COLLAPSED. With a range
            // of 300, an offset of -300 is COLLAPSED and -150 is IDLE.
            abs(verticalOffset) >= (appBarLayout?.totalScrollRange ?: 0) -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
}
