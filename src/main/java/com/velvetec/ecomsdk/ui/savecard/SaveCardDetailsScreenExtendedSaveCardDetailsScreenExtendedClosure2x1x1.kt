package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope

// Scrolls the content by the keyboard height so the focused field stays visible.
internal class SaveCardDetailsScreenExtendedSaveCardDetailsScreenExtendedClosure2x1x1(
    private val scrollState: androidx.compose.foundation.ScrollState,
    private val keyboardHeight: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the scroll runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // scrollBy suspends until the scroll finishes and is clamped to the scroll range, so near
        // the bottom it may move less than keyboardHeight pixels.
        scrollState.scrollBy(value = keyboardHeight.toFloat())
    }
}
