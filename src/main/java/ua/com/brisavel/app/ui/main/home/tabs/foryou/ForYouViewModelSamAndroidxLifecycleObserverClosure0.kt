package ua.com.brisavel.app.ui.main.home.tabs.foryou

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ForYouViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T?) {
        function(t)
    }

    override val functionDelegate = function

    /**
     * Equality follows the wrapped function, so removeObserver works with a new adapter around the
     * same lambda.
     */
    override fun equals(other: kotlin.Any?) = other is Observer<*> &&
        other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

}
