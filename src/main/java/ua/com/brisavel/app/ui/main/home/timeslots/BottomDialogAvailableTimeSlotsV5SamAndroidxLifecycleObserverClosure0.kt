/*
 * Wraps a Kotlin function as an androidx Observer. Equality and hash code follow the wrapped
 * function, so two wrappers of the same function count as one observer.
 */
package ua.com.brisavel.app.ui.main.home.timeslots

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BottomDialogAvailableTimeSlotsV5SamAndroidxLifecycleObserverClosure0<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    /**
     * Only objects that are both Observer and FunctionAdapter with an equal delegate match.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(t: T?) = function.invoke(t)
}
