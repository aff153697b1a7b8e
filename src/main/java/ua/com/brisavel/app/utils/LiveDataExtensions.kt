/*
 * LiveData extensions that observe a source only until a terminal value arrives, then detach
 * themselves. Each wraps the caller's observer, forwards every value to it, and then removes the
 * wrapper. Where a remover lambda is returned, calling it detaches early. The mediator helpers
 * register a source on the result mediator with the unshown ResultObserver or RawResultObserver
 * wrappers.
 */
package ua.com.brisavel.app.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

fun <T> LiveData<Resource<T>>.observeUntilComplete(lifecycleOwner: LifecycleOwner? = null, observer: Observer<Resource<T>>): () -> Unit =
    this.observeUntilComplete(lifecycleOwner, 1, observer)

/**
 * Forwards every value, counts SUCCESS events, and stops after expectedCompleteEvents of them or
 * at the first ERROR; other statuses only forward. Example with 2 expected: SUCCESS, LOADING,
 * SUCCESS removes the observer on the second SUCCESS.
 */
fun <T> LiveData<Resource<T>>.observeUntilComplete(lifecycleOwner: LifecycleOwner? = null, expectedCompleteEvents: Int = 1, observer: Observer<Resource<T>>): () -> Unit {
    var expectedCompleteUpdates = expectedCompleteEvents

    val innerObserver = object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            observer.onChanged(value)
            when(value.status) {
                Status.SUCCESS -> {
                    expectedCompleteUpdates--
                    if (expectedCompleteUpdates <= 0)
                        this@observeUntilComplete.removeObserver(this)
                }
                Status.ERROR -> this@observeUntilComplete.removeObserver(this)
                else -> {}
            }
        }
    }

    // Without an owner, observeForever is posted to the main looper because LiveData allows
    // observer registration only on the main thread.
    if (lifecycleOwner != null) this.observe(lifecycleOwner, innerObserver)
    else Handler(Looper.getMainLooper()).post {
        this.observeForever(innerObserver)
    }

    return {
        this.removeObserver(innerObserver)
    }
}



/**
 * Detaches after the first value of any kind, whatever its status.
 */
fun <T> LiveData<ua.com.brisavel.app.model.wrappers.Resource<T>>.observeUntilComplete2(
    lifecycleOwner: LifecycleOwner? = null,
    observer: Observer<ua.com.brisavel.app.model.wrappers.Resource<T>>
) : () -> Unit {
    val innerObserver = object : Observer<ua.com.brisavel.app.model.wrappers.Resource<T>> {
        override fun onChanged(value: ua.com.brisavel.app.model.wrappers.Resource<T>) {
            observer.onChanged(value)
            this@observeUntilComplete2.removeObserver(this)
        }
    }

    if (lifecycleOwner != null) this.observe(lifecycleOwner, innerObserver)
    else this.observeForever(innerObserver)

    return { this.removeObserver(innerObserver) }
}

/**
 * Detaches after the first response; no remover is returned, so it stays attached until a value
 * arrives.
 */
fun <T> LiveData<ApiResponse<T>>.observeUntilResponse(observer: Observer<ApiResponse<T>>) {
    this.observeForever(object : Observer<ApiResponse<T>> {
        override fun onChanged(value: ApiResponse<T>) {
            observer.onChanged(value)
            this@observeUntilResponse.removeObserver(this)
        }
    })
}

/**
 * The source is added to result, not to the receiver, and consumerCallback receives the unwrapped
 * value.
 */
fun <T, R> MediatorLiveData<Resource<T>>.addSourceAndConsumeResult(
    source: LiveData<Resource<R>>,
    result: MediatorLiveData<Resource<T>>,
    consumerCallback: (t: R) -> Unit
) {
    result.addSource(source, ResultObserver<R, T>(result, object : Consumer<R> {
        override fun accept(t: R) {
            consumerCallback(t)
        }
    }))
}

/**
 * Like addSourceAndConsumeResult, but consumerCallback receives the whole Resource wrapper.
 */
fun <T, R> MediatorLiveData<Resource<T>>.addSourceAndConsumeRawResult(
        source: LiveData<Resource<R>>,
        result: MediatorLiveData<Resource<T>>,
        consumerCallback: (t: Resource<R>) -> Unit
) {
    result.addSource(source, RawResultObserver<T, R>(result, object : Consumer<Resource<R>> {
        override fun accept(t: Resource<R>) {
            consumerCallback(t)
        }
    }))
}
