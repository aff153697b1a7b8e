/*
 * Holds the two counters, the fragment and the measured params so that a later no-argument call
 * can pass them to HomeFragment.checkNext.
 */
package ua.com.brisavel.app.ui.main.home.tabs

import java.util.concurrent.atomic.AtomicReference

internal class HomeFragmentSaveViewsMeasuredParamsClosure2(
    private val viewsDone: AtomicReference<Int?>,
    private val viewsCounter: AtomicReference<Int?>,
    private val fragment: HomeFragment,
    private val params: HashMap<Int, HashMap<HomeFragment.ViewParam, Float>>
) : () -> Unit {
    override fun invoke() {
        // Forwards the held references themselves, so updates to them are seen by every holder.
        HomeFragment.checkNext(viewsDone, viewsCounter, fragment, params)
    }
}
