package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function.
class ProductDetailsFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Two wrappers of the same function compare equal, so the same observer is recognised for
     * removal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Kept consistent with equals by hashing only the wrapped function.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
