/*
 * Wraps a Kotlin function as a lifecycle Observer and passes each onChanged value straight to that
 * function.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ForYouViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when they wrap the same function, and hashCode follows that function
     * too, so the two stay consistent.
     */
    override fun equals(other: kotlin.Any?) = other is Observer<*> &&
        other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

}
