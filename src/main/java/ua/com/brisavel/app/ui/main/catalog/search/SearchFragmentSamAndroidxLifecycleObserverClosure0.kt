/*
 * Adapts a Kotlin function into a LiveData Observer: each value given to onChanged goes straight
 * to the wrapped function.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * The hash comes from the wrapped function, matching equals, so two adapters around the same
     * lambda count as one observer.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
