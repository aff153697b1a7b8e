/*
 * Holds one text's color as an ARGB int, its size and its font resource id; DialogStyle builds and
 * copies its three text styles from this class.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.R
import java.io.Serializable

class TextStyle() : Serializable {
    var textColor: Int = Color.Black.toArgb()
    var fontSize: Float = 0.sp.value
    var font: Int = R.font.roboto_400

    constructor(style: TextStyle) : this() {
        textColor = style.textColor
        fontSize = style.fontSize
        font = style.font
    }
}
