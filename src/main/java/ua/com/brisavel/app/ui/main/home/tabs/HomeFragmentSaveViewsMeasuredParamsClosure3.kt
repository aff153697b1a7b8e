/*
 * Captures the measurement state as a no-argument function whose call continues the
 * HomeFragment.checkNext sequence with the stored values.
 */
package ua.com.brisavel.app.ui.main.home.tabs

import java.util.concurrent.atomic.AtomicReference

internal class HomeFragmentSaveViewsMeasuredParamsClosure3 (
    private val viewsDone: AtomicReference<Int?>,
    private val viewsCounter: AtomicReference<Int?>,
    private val fragment: HomeFragment,
    private val params: HashMap<Int, HashMap<HomeFragment.ViewParam, Float>>
): () -> Unit{
    override fun invoke() {
        // The AtomicReference objects are shared, not copied, between calls.
        HomeFragment.checkNext(viewsDone, viewsCounter, fragment, params)
    }

}
