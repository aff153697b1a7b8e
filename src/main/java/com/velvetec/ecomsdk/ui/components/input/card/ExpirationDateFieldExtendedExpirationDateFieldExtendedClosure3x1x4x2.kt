/*
 * Returns a composable lambda that draws the outlined container box of the extended expiry field,
 * which is always enabled and never shown in the error state. Border colors, corner shape and
 * border thickness come from the additional edit-text style in VelvetecSDK.appStyle and are read
 * each time the lambda composes. The interaction source passed in lets the box switch between the
 * focused and unfocused colors and thicknesses.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velvetec.ecomsdk.VelvetecSDK

/**
 * The opt-in covers the experimental Material 3 API this lambda calls.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x4x2(
    interactionSource: MutableInteractionSource,
): @Composable () -> Unit = {
    OutlinedTextFieldDefaults.ContainerBox(
        enabled = true,
        isError = false,
        interactionSource = interactionSource,
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor),
                unfocusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor),
            ),
        shape = RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape),
        focusedBorderThickness = VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness.dp,
        unfocusedBorderThickness = VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness.dp,
    )
}
