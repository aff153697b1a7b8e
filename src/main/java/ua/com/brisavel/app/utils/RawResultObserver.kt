package ua.com.brisavel.app.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource

/**
 * Hands every Resource to the consumer whatever its status; the consumer decides what reaches
 * result (unlike [ResultObserver], which passes on failures itself).
 */
class RawResultObserver<T, R>(
    @Suppress("UNUSED_PARAMETER") result: MediatorLiveData<Resource<T>>,
    private val consumer: Consumer<Resource<R>>
) : Observer<Resource<R>> {

    override fun onChanged(value: Resource<R>) {
        consumer.accept(value)
    }
}
