/*
 * Draws the outlined border box behind the card-number field. Its colours, corner shape and border
 * thicknesses come from VelvetecSDK.appStyle.editTextStyleAdditional. The field is always enabled.
 * The interactionSource is the one passed in, so its focus state decides whether the focused or
 * unfocused colour and thickness apply.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velvetec.ecomsdk.VelvetecSDK

internal class CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x3(private val interactionSource: MutableInteractionSource) : @Composable () -> Unit {
    /**
     * The opt-in is needed for the experimental Material3 API. Both thickness values are plain
     * numbers turned into dp here.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Reads VelvetecSDK.appStyle during composition, so style values must be set before this
        // field is shown; error state is fixed off.
        OutlinedTextFieldDefaults.ContainerBox(enabled = true, isError = false, interactionSource = interactionSource, colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor),
            unfocusedBorderColor = Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor)
        ), shape = RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape), focusedBorderThickness = VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness.dp, unfocusedBorderThickness = VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness.dp)
    }
}
