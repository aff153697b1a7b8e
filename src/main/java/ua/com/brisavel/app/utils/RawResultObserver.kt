package ua.com.brisavel.app.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

/**
 * Hands each finished Resource (success or error) to the consumer, which decides what reaches
 * result (unlike [ResultObserver], which passes on failures itself); loading states are skipped.
 */
class RawResultObserver<T, R>(
    @Suppress("UNUSED_PARAMETER") result: MediatorLiveData<Resource<T>>,
    private val consumer: Consumer<Resource<R>>
) : Observer<Resource<R>> {

    override fun onChanged(value: Resource<R>) {
        // Loading states never reach the consumer. Success, error and any other status pass
        // through unchanged.
        if (value.status != Status.LOADING) consumer.accept(value)
    }
}
