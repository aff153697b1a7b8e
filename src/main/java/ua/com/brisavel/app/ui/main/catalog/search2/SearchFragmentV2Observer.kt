/*
 * Adapts a Kotlin function into a LiveData Observer that passes every value on to it.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class SearchFragmentV2Observer(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hash comes from the wrapped function so it agrees with equals, and two wrappers around one
     * function behave as the same observer.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
