/*
 * Adapts a Kotlin function to an androidx Observer, calling it with each changed value.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ForYouFragmentSamAndroidxLifecycleObserverClosure0<T> (
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter{
    override fun onChanged(value: T) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the wrapped function to match equals, so two equal adapters always share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
