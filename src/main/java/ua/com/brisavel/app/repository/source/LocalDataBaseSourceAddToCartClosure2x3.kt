/*
 * Callback that stores the received number in a shared AtomicReference, writing 0.0 whenever null
 * arrives.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x3(
    private val iCount: AtomicReference<Double?>
) : (Double?) -> Unit {
    override fun invoke(d: Double?) {
        iCount.set(d ?: 0.0)
    }
}
