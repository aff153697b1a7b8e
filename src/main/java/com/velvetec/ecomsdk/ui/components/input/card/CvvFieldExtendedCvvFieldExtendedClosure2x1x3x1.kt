/*
 * Renders an icon button that runs the supplied click callback and draws its content from a shared
 * composable lambda.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CvvFieldExtendedCvvFieldExtendedClosure2x1x3x1(
    private val onInfoButtonClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        IconButton(onInfoButtonClick, content = `ComposableSingletons$CvvFieldExtendedKt`.`lambda-2`)
    }
}
