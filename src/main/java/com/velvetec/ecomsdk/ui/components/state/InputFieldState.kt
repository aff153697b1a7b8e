/*
 * Each hint state fixes the hint text size, its indicator color from the SDK edit-text style, and
 * an error flag; Focused is an object, so its color is read once, on first use.
 */
package com.velvetec.ecomsdk.ui.components.state

import com.velvetec.ecomsdk.VelvetecSDK

sealed class InputFieldState private constructor(
    val hintSize: Float,
    val indicatorColor: Int,
    val isError: Boolean,
) {

    class Unfocused(
        val isFieldEmpty: Boolean,
        isError: Boolean = false,
    ) : InputFieldState(
        hintSize = if (isFieldEmpty) 16f else 12f,
        indicatorColor = if (isError) {
            VelvetecSDK.appStyle.editTextStyle.errorTextColor
        } else {
            VelvetecSDK.appStyle.editTextStyle.hintTextColor
        },
        isError = isError,
    )

    object Focused : InputFieldState(
        hintSize = 12f,
        indicatorColor = VelvetecSDK.appStyle.editTextStyle.hintTextColor,
        isError = false,
    )
}
