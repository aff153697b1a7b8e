/*
 * Wraps a Kotlin function as an androidx Observer, so a lambda can be registered as an observer
 * and later matched by the function it wraps.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("MemberVisibilityCanBePrivate", "unused")
internal class AccountNotificationsFragmentSamAndroidxLifecycleObserverClosure0<U>(private val function: (U) -> Unit) :
    Observer<U>, FunctionAdapter {

    override fun onChanged(value: U) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers are equal when both wrap the same function, so a fresh wrapper of one lambda
     * matches an earlier one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else false

    /**
     * Hashes the wrapped function so equal wrappers share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
