/*
 * Callback that stores each received string, null included, into a caller-owned AtomicReference
 * for later reading.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x1(
    private val iComment: AtomicReference<String?>
) : (String?) -> Unit {
    override fun invoke(element: String?) {
        iComment.set(element)
    }
}
