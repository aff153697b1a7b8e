/*
 * Callback that writes the received string, null included, into the captured cart item's quiz
 * field and stamps quizResultTime with the current whole seconds.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.TimeUnit

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x1(
    private val mItem: CartItemEntity
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        mItem.quiz = s
        mItem.quizResultTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }
}
