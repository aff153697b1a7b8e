/*
 * UI state for a load that is not paged. Error and Loading keep the earlier data so it stays
 * visible during a reload or after a failure.
 */
package ua.com.brisavel.app.model.wrappers

sealed class UiResource<out T> {
    object Initial : UiResource<Nothing>()
    class Success<T>(val data: T) : UiResource<T>()
    class Error<T>(val error: Throwable, val oldData: T?, val isConsumed: Boolean = false) : UiResource<T>()
    class Loading<T>(val oldData: T?) : UiResource<T>()
}

/**
 * Initial is the only case with no data to return.
 */
fun <T> UiResource<T>.dataOrNull(): T? = when (this) {
    is UiResource.Success -> data
    is UiResource.Error -> oldData
    is UiResource.Loading -> oldData
    else -> null
}
