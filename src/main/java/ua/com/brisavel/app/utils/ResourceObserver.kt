/*
 * Sends each Resource update to one of three optional callbacks, chosen by its status; a missing
 * callback makes that status a no-op.
 */
package ua.com.brisavel.app.utils

import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

class ResourceObserver<T> @JvmOverloads constructor(
    private val onSuccess: Consumer<T?>?,
    private val onError: Consumer<Throwable>? = null,
    private val onLoading: Action? = null
) : Observer<Resource<T>> {

    override fun onChanged(t: Resource<T>) {
        when (t.status) {
            Status.SUCCESS -> onSuccess?.accept(t.data)
            // An ERROR resource is expected to carry a non-null error, since the non-null
            // assertion throws otherwise.
            Status.ERROR -> onError?.accept(t.error!!)
            Status.LOADING -> onLoading?.run()
        }
    }
}
