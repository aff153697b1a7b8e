/*
 * Holds a button's text color as an ARGB int, red by default, and its font resource id; the
 * secondary constructor copies both fields.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.velvetec.ecomsdk.R
import java.io.Serializable

class OfferButtonStyle() : Serializable {
    var textColor: Int = Color.Red.toArgb()
    var textFont: Int = R.font.roboto_500

    constructor(buttonStyle: OfferButtonStyle) : this() {
        textColor = buttonStyle.textColor
        textFont = buttonStyle.textFont
    }
}
