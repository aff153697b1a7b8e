/*
 * Shows a modal alert with a title, a description and one OK button. All fonts and colours come
 * from the dialog style held by the SDK object. They are read again on every composition and
 * passed into the dialog's title, text and button slots.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R

/**
 * Tapping outside or pressing back calls only onDismiss. The button runs onDismiss first and then
 * onConfirmButtonClick.
 */
@Composable
internal fun BaseDialog(
    title: String,
    description: String,
    onDismiss: () -> Unit,
    onConfirmButtonClick: () -> Unit = onDismiss
) {
    // The style comes from the global SDK object, not from a parameter, so a style change applies
    // to every dialog.
    val style = VelvetecSDK.appStyle.dialogStyle

    // Each style font value is used as a font resource id and wrapped in a family holding just
    // that font.
    val titleFontFamily: FontFamily = FontFamily(Font(style.title.font))
    val descriptionFontFamily: FontFamily = FontFamily(Font(style.description.font))
    val confirmButtonFontFamily: FontFamily = FontFamily(Font(style.button.font))

    val titleColor = Color(style.title.textColor)
    val descriptionColor = Color(style.description.textColor)
    val confirmTextColor = Color(style.button.textColor)

    // The button has a transparent container and zero elevation, so only its styled label shows.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    onDismiss()
                    onConfirmButtonClick()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                )
            ) {

                // The label is always the localized OK string and does not come from a caller.
                Text(
                    stringResource(R.string.btn_ok), color = confirmTextColor,
                    fontFamily = confirmButtonFontFamily
                )
            }
        },
        title = {
            Text(
                title, color = titleColor,
                fontSize = 20.sp,
                fontFamily = titleFontFamily
            )
        },
        text = {
            Text(
                description, color = descriptionColor,
                fontSize = 16.sp,
                fontFamily = descriptionFontFamily
            )
        }
    )

}
