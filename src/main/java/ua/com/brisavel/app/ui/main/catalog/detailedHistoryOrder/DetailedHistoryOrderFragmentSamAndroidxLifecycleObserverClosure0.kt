/*
 * Adapts a plain function to a LiveData Observer, with equality and hash based on the wrapped
 * function. As a result, two adapters around the same function compare equal.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DetailedHistoryOrderFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
