/*
 * Composes an icon button for card scanning. Which click handler it gets depends on hasCardIo().
 * The other click handler does nothing.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import io.card.payment.CreditCard

internal class CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x2(private val scanCardLauncher: ManagedActivityResultLauncher<Unit, CreditCard?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The check runs on every composition, so the handler follows whatever hasCardIo() returns
        // at that moment.
        if (hasCardIo()) {
            // The launcher takes Unit as input. The scanned CreditCard, or null, comes back
            // through the callback the launcher was created with.
            IconButton(onClick = {
                scanCardLauncher.launch(Unit)
            }) {
            }
        } else {
            IconButton(onClick = {
                // Does nothing because card.io is not available
            }) {
            }
        }
    }
}
