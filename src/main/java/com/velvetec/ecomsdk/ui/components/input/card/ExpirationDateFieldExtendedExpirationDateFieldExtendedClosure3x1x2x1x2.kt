/*
 * Converts cursor positions between the stored year-then-month digits and the displayed text,
 * which has one extra character after the second digit and is capped at five characters.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.ui.text.input.OffsetMapping

// Maps cursor positions around the separator shown after the first two digits.
class ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x2x1x2 internal constructor() : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset <= 1 -> offset
            offset <= 4 -> offset + 1
            else -> 5
        }
    }

    override fun transformedToOriginal(offset: Int): Int {
        return when {
            offset <= 2 -> offset
            // Cursor positions 2 and 3, on either side of the separator, both map back to raw
            // offset 2.
            offset <= 5 -> offset - 1
            else -> 4
        }
    }
}
