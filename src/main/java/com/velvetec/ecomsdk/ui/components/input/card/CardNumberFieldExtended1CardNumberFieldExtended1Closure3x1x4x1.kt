/*
 * Draws the card-brand icon inside an animated-visibility block, using the drawable resource id
 * held in shared mutable state. The scope argument is not used. Tint Color.Unspecified keeps the
 * drawable's own colours. The icon has no content description.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class CardNumberFieldExtended1CardNumberFieldExtended1Closure3x1x4x1(private val cardBrandIconId: MutableState<Int?>) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // A null id draws nothing. Reading .value during composition makes this content recompose
        // when the id changes.
        cardBrandIconId.value?.let { iconId ->
            Icon(
                painterResource(id = iconId),
                null,
                modifier = Modifier.padding(8.dp),
                tint = Color.Unspecified
            )
        }
    }
}
