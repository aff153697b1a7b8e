/*
 * Draws the border box of an outlined text field that is always enabled and never in error,
 * reading colours, corner size and border thicknesses from the SDK's global app style on each
 * composition.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.velvetec.ecomsdk.VelvetecSDK

internal class CvvFieldExtendedCvvFieldExtendedClosure2x1x3x2(
    private val interactionSource: MutableInteractionSource,
) : @Composable () -> Unit {

    /**
     * The opt-in allows the experimental Material 3 APIs used below.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        val colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor),
                unfocusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor)
            )
        val shape =
            RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape)
        val unfocusedThickness =
            Dp(VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness)
        val focusedThickness =
            Dp(VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness)
        // Focus on the shared interactionSource picks between the focused and unfocused colour and
        // thickness, so the border changes as the field gains or loses focus.
        OutlinedTextFieldDefaults.ContainerBox(enabled = true, isError = false, interactionSource, colors, shape, focusedThickness, unfocusedThickness)
    }
}
