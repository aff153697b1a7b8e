package ua.com.brisavel.app.utils

/**
 * Represents an operation that accepts a single input argument and returns no
 * result.
 */
fun interface Consumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    fun accept(t: T)
}
