/*
 * Callback that stores the received string in a shared AtomicReference, writing an empty string
 * whenever null arrives.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x5(
    private val iLists: AtomicReference<String?>
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        iLists.set(s ?: "")
    }
}
