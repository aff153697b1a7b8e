package ua.com.brisavel.app.utils

/**
 * Represents a function that accepts one argument and produces a result.
 *
 */
interface Function<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    fun apply(t: T): R
}
