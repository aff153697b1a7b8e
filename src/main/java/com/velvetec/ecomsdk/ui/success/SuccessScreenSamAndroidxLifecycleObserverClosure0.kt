/*
 * Adapts a lambda into a LiveData Observer that passes each new value to it, with equality and
 * hash taken from the wrapped function.
 */
package com.velvetec.ecomsdk.ui.success

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SuccessScreenSamAndroidxLifecycleObserverClosure0<T>(private val function: Function1<T?, Unit>) :
    Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) = function(value)

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal.
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
