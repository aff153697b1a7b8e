package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope

// Scrolls the content by the keyboard height so the focused field stays visible.
internal class SaveCardDetailsScreenSaveCardDetailsScreenClosure2x1x1(
    private val scrollState: ScrollState,
    private val keyboardHeight: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Converts the pixel height to Float for scrollBy; a zero height scrolls nothing, and the
        // result is clamped to the scroll range.
        scrollState.scrollBy(keyboardHeight.toFloat())
    }
}
