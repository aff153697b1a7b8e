/*
 * Callback that stores the received flag in a shared AtomicReference, writing false whenever null
 * arrives.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x4(
    private val iWish: AtomicReference<Boolean?>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        iWish.set(b ?: false)
    }
}
