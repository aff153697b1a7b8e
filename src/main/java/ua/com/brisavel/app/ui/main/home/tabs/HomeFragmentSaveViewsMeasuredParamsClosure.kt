/*
 * Wraps the shared measurement counters, the fragment and the params map in a no-argument function
 * that hands them all to HomeFragment.checkNext.
 */
package ua.com.brisavel.app.ui.main.home.tabs

import java.util.concurrent.atomic.AtomicReference

internal class HomeFragmentSaveViewsMeasuredParamsClosure (
    private val viewsDone: AtomicReference<Int?>,
    private val viewsCounter: AtomicReference<Int?>,
    private val fragment: HomeFragment,
    private val params: HashMap<Int, HashMap<HomeFragment.ViewParam, Float>>
): () -> Unit{
    override fun invoke() {
        // The same references are passed on each call, so changes made through them are shared.
        HomeFragment.checkNext(viewsDone, viewsCounter, fragment, params)
    }

}
