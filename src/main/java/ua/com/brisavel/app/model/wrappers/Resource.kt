/*
 * Plain result of an operation: either data or a throwable, with no loading state.
 */
package ua.com.brisavel.app.model.wrappers

sealed class Resource<out T> {
    class Success<T>(val data: T) : Resource<T>()
    class Error(val error: Throwable) : Resource<Nothing>()
}
