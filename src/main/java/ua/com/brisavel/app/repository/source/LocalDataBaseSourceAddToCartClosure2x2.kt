/*
 * Callback that stores the received string and the current time in whole seconds, each into its
 * own caller-owned AtomicReference.
 */
package ua.com.brisavel.app.repository.source

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class LocalDataBaseSourceAddToCartClosure2x2(
    private val iQuiz: AtomicReference<String?>,
    private val iQuizResultTime: AtomicReference<Long?>
) : (String?) -> Unit {
    override fun invoke(element: String?) {
        iQuiz.set(element)
        // Milliseconds are truncated, not rounded, to seconds: 12999 ms becomes 12.
        iQuizResultTime.set(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        )
    }
}
