/*
 * Runs inside a coroutine, taking a ScrollState and a pixel amount fixed at construction, and
 * moves the content by that amount each time it is invoked.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope

// Scrolls the content by the keyboard height.
internal class CardPaymentScreenCardPaymentScreenClosure2x1x1(
    private val scrollState: ScrollState,
    private val keyboardHeight: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // scrollBy takes a Float delta, so the Int is converted; a positive height such as 300
        // moves the offset toward the end of the content.
        scrollState.scrollBy(keyboardHeight.toFloat())
    }
}
