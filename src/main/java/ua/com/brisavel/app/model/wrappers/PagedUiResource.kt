/*
 * Models the state of a paged UI load. Error, Loading and LoadingMore keep the earlier data so the
 * screen can still show it.
 */
package ua.com.brisavel.app.model.wrappers

sealed class PagedUiResource<out T> {
    object Initial : PagedUiResource<Nothing>()
    class Success<T>(val data: T) : PagedUiResource<T>()
    class Error<T>(val error: Throwable, val oldData: T?, val isConsumed: Boolean = false) : PagedUiResource<T>()
    class Loading<T>(val oldData: T?) : PagedUiResource<T>()
    class LoadingMore<T>(val oldData: T?) : PagedUiResource<T>()
}

/**
 * Returns the current or retained data. Initial carries no data, so it is the only case that
 * yields null.
 */
fun <T> PagedUiResource<T>.dataOrNull(): T? = when (this) {
    is PagedUiResource.Success -> data
    is PagedUiResource.Error -> oldData
    is PagedUiResource.Loading -> oldData
    is PagedUiResource.LoadingMore -> oldData
    else -> null
}
