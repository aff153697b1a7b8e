/*
 * Draws Compose buttons styled from the SDK's global app style. BaseButton takes its colors, font
 * and corner radius from VelvetecSDK.appStyle.buttonStyle. BaseButtonMinCustom takes only the font
 * and corner radius from the app style, and its colors from a default ButtonStyle(). Both pass one
 * remembered interaction source to the Material3 Button and read its pressed state from the same
 * source, so the background and text color change while a press is held. While loading, both swap
 * their content for a spinner. TextButton, GPayButton and PrivatButton delegate to these two, and
 * PureTextButton builds its own button from offferButtonStyle and the app background.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.style.ButtonStyle

/**
 * Text and image are both optional and can render together inside the Button's content row. If
 * both are null, the button is empty but still clickable when enabled.
 */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    image: Painter? = null,
    enabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    val style = VelvetecSDK.appStyle
    val buttonStyle = style.buttonStyle
    val textColor = Color(buttonStyle.textColor)
    val textColorPressed = Color(buttonStyle.textColorPressed)
    val textColorDisabled = Color(buttonStyle.textColorDisabled)
    val fontFamily = FontFamily(
        Font(buttonStyle.textFont)
    )
    // remember keeps the same source across recompositions. A new source each time would lose the
    // pressed state. The Button must get this same instance so that collectIsPressedAsState sees
    // its press events.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    val disabledBackgroundColor = Color(buttonStyle.disabledBackgroundColor)
    // This only picks the enabled background. Whenever the Button is disabled, which includes
    // while loading, disabledContainerColor is used instead.
    val backgroundColor = if (pressed) {
        Color(buttonStyle.backgroundColorPressed)
    } else {
        Color(buttonStyle.backgroundColor)
    }

    val shape = RoundedCornerShape(buttonStyle.cornerRadius)
    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        disabledContainerColor = disabledBackgroundColor
    )
    // For example, enabled = true and isLoading = true gives false here. The Button then ignores
    // clicks and shows disabledBackgroundColor under the spinner.
    Button(
        onClick = onClick,
        enabled = enabled && !isLoading,
        shape = shape,
        colors = colors,
        interactionSource = interactionSource,
        modifier = modifier
    ) {
        if (isLoading) {
            // The spinner is 22dp plus 8dp of vertical padding on each side, so 38dp tall. It is
            // always white, whatever the style says.
            CircularProgressIndicator(
                modifier = Modifier.padding(vertical = 8.dp)
                    .size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            text?.let {
                Text(
                    text = it,
                    color = if (enabled) {
                        if (pressed) textColorPressed else textColor
                    } else textColorDisabled,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(8.dp),
                    fontFamily = fontFamily,
                    letterSpacing = (-0.2).sp
                )
            }
            // A null contentDescription gives accessibility services no label for the image. It
            // has 1dp padding here, against 8dp in BaseButtonMinCustom.
            image?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.padding(1.dp)
                )
            }
        }
    }

}


@Composable
fun BaseButtonMinCustom(
    modifier: Modifier = Modifier,
    text: String? = null,
    image: Painter? = null,
    enabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // Only textFont and cornerRadius are read from this app style.
    val style = VelvetecSDK.appStyle.buttonStyle
    // Colors come from the default style; font and corner radius from the app style
    val buttonStyle = ButtonStyle()
    // Because these colors come from a fresh ButtonStyle(), changes to the colors in
    // VelvetecSDK.appStyle do not affect this button.
    val textColor = Color(buttonStyle.textColor)
    val textColorPressed = Color(buttonStyle.textColorPressed)
    val textColorDisabled = Color(buttonStyle.textColorDisabled)
    val fontFamily = FontFamily(
        Font(style.textFont)
    )
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    val disabledBackgroundColor = Color(buttonStyle.disabledBackgroundColor)
    val backgroundColor = if (pressed) {
        Color(buttonStyle.backgroundColorPressed)
    } else {
        Color(buttonStyle.backgroundColor)
    }

    // The corner radius follows the app style, while the colors above do not.
    val shape = RoundedCornerShape(style.cornerRadius)
    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        disabledContainerColor = disabledBackgroundColor
    )
    Button(
        onClick = onClick,
        enabled = enabled && !isLoading,
        shape = shape,
        colors = colors,
        interactionSource = interactionSource,
        modifier = modifier
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(vertical = 8.dp)
                    .size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            text?.let {
                Text(
                    text = it,
                    color = if (enabled) {
                        if (pressed) textColorPressed else textColor
                    } else textColorDisabled,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(8.dp),
                    fontFamily = fontFamily,
                    letterSpacing = (-0.2).sp
                )
            }
            // The image gets 8dp padding, wider than the 1dp used in BaseButton.
            image?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }

}


/**
 * Text only, with no image, styled fully from the app's button style.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit
) = BaseButton(
    modifier = modifier,
    text = text,
    enabled = enabled,
    isLoading = isLoading,
    onClick = onClick
)

/**
 * Goes through BaseButtonMinCustom, so the Google Pay logo sits on the default style's colors, not
 * on the app's colors.
 */
@Composable
fun GPayButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit
) = BaseButtonMinCustom(
    modifier = modifier,
    image = painterResource(R.drawable.ic_logo_google_pay),
    enabled = enabled,
    isLoading = isLoading,
    onClick = onClick
)

/**
 * Enabled is fixed at true, so only isLoading can disable this button.
 */
@Composable
fun PrivatButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: () -> Unit
) = BaseButton(
    modifier = modifier,
    image = painterResource(R.drawable.ic_logo_privat),
    enabled = true,
    isLoading = isLoading,
    onClick = onClick
)

/**
 * No enabled flag is passed to Button, so it stays clickable. A null text gives an empty but
 * clickable button.
 */
@Composable
fun PureTextButton(modifier: Modifier = Modifier, text: String?, onClick: () -> Unit) {
    val style = VelvetecSDK.appStyle.offferButtonStyle
    val textColor = Color(style.textColor)
    val fontFamily = FontFamily(
        Font(style.textFont)
    )

    // This source is remembered for the same reason as in BaseButton. collectIsPressedAsState
    // needs it to report presses from the Button it is passed to.
    val interactionSource = remember { NoRippleInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    val disabledBackgroundColor = Color(Color.Transparent.toArgb())
    val background = VelvetecSDK.appStyle.background
    // While pressed, the background becomes transparent. Otherwise it matches the app's background
    // color.
    val backgroundColor = if (pressed) {
        Color(Color.Transparent.toArgb())
    } else {
        Color(background)
    }

    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        disabledContainerColor = disabledBackgroundColor
    )
    Button(
        onClick = onClick,
        colors = colors,
        interactionSource = interactionSource,
        modifier = modifier
    ) {
        // The text color stays textColor whether or not the button is pressed.
        text?.let {
            Text(
                text = it,
                fontSize = 16.sp,
                modifier = Modifier.padding(8.dp),
                color = textColor,
                fontFamily = fontFamily,
                letterSpacing = (-0.2).sp
            )
        }
    }
}
