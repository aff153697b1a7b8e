/*
 * Holds a button's colors as ARGB ints, its corner radius and its font resource id in a mutable
 * object that Java serialization can write. The secondary constructor gives an independent copy,
 * since every field is a primitive value.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.SuvaGrey
import java.io.Serializable

class ButtonStyle() : Serializable {
    var textColor: Int = Color.White.toArgb()
    var textColorPressed: Int = Color.White.toArgb()
    var textColorDisabled: Int = Color.White.toArgb()
    var backgroundColor: Int = Color.Black.toArgb()
    var backgroundColorPressed: Int = SuvaGrey.toArgb()
    /**
     * Computed once at construction from the default black background, which gives black at 50%
     * alpha; setting backgroundColor later does not update this value.
     */
    var disabledBackgroundColor: Int = Color(backgroundColor).copy(alpha = 0.5f).toArgb()
    var cornerRadius: Float = 12f
    var textFont: Int = R.font.roboto_500

    constructor(buttonStyle: ButtonStyle) : this() {
        textColor = buttonStyle.textColor
        textColorPressed = buttonStyle.textColorPressed
        textColorDisabled = buttonStyle.textColorDisabled
        backgroundColor = buttonStyle.backgroundColor
        backgroundColorPressed = buttonStyle.backgroundColorPressed
        disabledBackgroundColor = buttonStyle.disabledBackgroundColor
        cornerRadius = buttonStyle.cornerRadius
        textFont = buttonStyle.textFont
    }
}
