/*
 * Draws the card-brand icon in a column and shows or hides it with a horizontal animation. The
 * showCardBrandIcon state decides whether it is visible, and cardBrandIconId picks the drawable.
 * The two states are separate, so a visible block with a null id stays empty.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x1(private val columnScope: ColumnScope, private val showCardBrandIcon: MutableState<Boolean>, private val cardBrandIconId: MutableState<Int?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Enter and exit both last 500 ms and are anchored at Alignment.End. The icon grows out of
        // the end edge and shrinks back toward it.
        columnScope.AnimatedVisibility(
            showCardBrandIcon.value,
            enter = expandHorizontally(tween(durationMillis = 500), expandFrom = Alignment.End),
            exit = shrinkHorizontally(tween(durationMillis = 500), shrinkTowards = Alignment.End)
        ) {
            // A null id draws nothing even while the block is visible.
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
}
