/*
 * Wraps a lambda as a LiveData Observer: onChanged forwards each value to it, and equals and
 * hashCode both go through getFunctionDelegate, so a new wrapper of the same lambda matches one
 * made earlier wherever observers are compared with equals.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to LiveData's Observer; equality follows the wrapped function
internal class SamLiveDataObserver<T>(private val function: (T) -> Unit) : FunctionAdapter, Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only objects that are both an Observer and a FunctionAdapter can be equal; a plain Observer
     * that does the same work is never equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    /**
     * Hashes the delegate, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
