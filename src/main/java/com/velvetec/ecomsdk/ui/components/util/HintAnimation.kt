/*
 * Turns an InputFieldState into an animated hint size and hint offset for a floating-label field.
 * getHintSize springs toward the state's hintSize, while getHintOffset uses a 300 ms tween to move
 * the hint up whenever it is lifted.
 */
package com.velvetec.ecomsdk.ui.components.util

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset

import com.velvetec.ecomsdk.ui.components.state.InputFieldState

private const val HINT_ANIMATION_DURATION = 300
private const val HINT_ANIMATION_LABEL = "hint_animation"
/**
 * The lifted offset scales with the hint size: a 12f hint rises 12 × 1.5 = 18, giving Offset(0f,
 * -18f).
 */
private const val HINT_POSITION_RATIO = 1.5f

@Composable
internal fun getHintSize(
    fieldState: InputFieldState
): State<Float> {
    return animateFloatAsState(
        targetValue = fieldState.hintSize,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessHigh
        )
    )
}

@Composable
internal fun getHintOffset(
    fieldState: InputFieldState,
    hintSize: Float,
): Offset {
    val transition = updateTransition(fieldState)
    // hintSize is read inside the target lambda, so the lifted position tracks the size the caller
    // passes in, often the animated value from getHintSize.
    val hintOffset by transition.animateOffset(
        transitionSpec = {
            tween(HINT_ANIMATION_DURATION)
        },
        label = HINT_ANIMATION_LABEL
    ) { state ->
        when (state) {
            is InputFieldState.Focused -> Offset(
                x = 0f,
                y = -(hintSize * HINT_POSITION_RATIO)
            )

            // An empty unfocused field keeps the hint inside the field
            is InputFieldState.Unfocused -> if (state.isFieldEmpty) {
                Offset(0f, 0f)
            } else {
                Offset(
                    x = 0f,
                    y = -(hintSize * HINT_POSITION_RATIO)
                )
            }
        }
    }
    return hintOffset
}
