/*
 * Passes a successful source Resource's data to a callback, and copies every non-success status
 * into the result MediatorLiveData through Resource.from. Loading and error states therefore reach
 * the result directly, while success is left entirely to the callback.
 */
package ua.com.brisavel.app.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

class ResultObserver<T, V> constructor(
    private val result: MediatorLiveData<Resource<V>>,
    private val onSuccess: Consumer<T>
) : Observer<Resource<T>> {

    override fun onChanged(t: Resource<T>) {
        if (t.status == Status.SUCCESS) {
            // The data is passed on unchecked, null included.
            @Suppress("UNCHECKED_CAST")
            onSuccess.accept(t.data as T)
        } else {
            // Nothing is written to result on success; the callback decides what result receives.
            result.value = Resource.from(t)
        }
    }
}
