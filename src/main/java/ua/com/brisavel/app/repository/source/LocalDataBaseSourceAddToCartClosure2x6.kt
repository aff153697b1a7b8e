/*
 * Callback that stores the received flag in a shared AtomicReference, so null is recorded as
 * false.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x6(
    private val iStockSubscription: AtomicReference<Boolean?>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        iStockSubscription.set(b ?: false)
    }
}
