/*
 * Captures a ScrollState and a pixel amount, so that a coroutine scope can run the captured action
 * to scroll forward by that amount.
 */
package com.velvetec.ecomsdk.ui.success

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the success screen content by the keyboard height.
 */
internal class SuccessScreenSuccessScreenClosure1x1x1(
    private val scrollState: ScrollState,
    private val keyboardHeight: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // scrollBy suspends until the scroll is applied, so the calling coroutine waits for it.
        scrollState.scrollBy(keyboardHeight.toFloat())
    }
}
