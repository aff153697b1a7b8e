package ua.com.brisavel.app.ui.main.catalog.filter.di

import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState

/**
 * Filter state shared by the pages of one filter dialog; every new state goes to all listeners.
 */
class FilterRepository {

    interface StateChangeListener {
        fun onFilterStateChange(state: FilterState)
    }

    /**
     * A linked set keeps listeners in the order they were added, and adding the same listener
     * twice keeps one entry.
     */
    private val mListeners = linkedSetOf<StateChangeListener>()

    var state: FilterState? = null
        set(value) {
            field = value
            // Iterates over a copy, so a listener may add or remove listeners from inside its
            // callback. Setting null updates the field but notifies nobody.
            value?.let { state -> mListeners.toList().forEach { it.onFilterStateChange(state) } }
        }

    fun addStateChangeListener(listener: StateChangeListener, invokeNow: Boolean) {
        mListeners.add(listener)
        // With invokeNow, a new listener gets the current state at once, but only if one has been
        // set.
        if (invokeNow) state?.let { listener.onFilterStateChange(it) }
    }

    fun removeStateChangeListener(listener: StateChangeListener) {
        mListeners.remove(listener)
    }
}
