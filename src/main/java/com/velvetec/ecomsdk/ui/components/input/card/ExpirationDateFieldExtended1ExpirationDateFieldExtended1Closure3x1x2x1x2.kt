/*
 * Maps cursor positions between the four stored digits and the displayed text, which has one extra
 * character.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.ui.text.input.OffsetMapping

// Accounts for the separator shown after the first two digits
class ExpirationDateFieldExtended1ExpirationDateFieldExtended1Closure3x1x2x1x2 : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (offset <= 1) return offset
        // Offsets 2 to 4 move right by one, e.g. 2 maps to 3. Anything larger is clamped to the
        // end, 5.
        if (offset <= 4) return offset + 1
        return 5
    }

    override fun transformedToOriginal(offset: Int): Int {
        // Displayed offsets 3 to 5 move left by one.
        if (offset <= 2) return offset
        if (offset <= 5) return offset - 1
        return 4
    }
}
