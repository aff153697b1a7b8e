/*
 * Holds the colors, as ARGB ints, and the font resource ids for an input field's text, hint and
 * error message. The secondary constructor copies all six primitive fields into a new, independent
 * instance.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.FreeSpeechRed
import com.velvetec.ecomsdk.ui.theme.SuvaGrey
import java.io.Serializable

class EditTextStyle() : Serializable {
    var textColor: Int = Color.Black.toArgb()
    var hintTextColor: Int = SuvaGrey.toArgb()
    var errorTextColor: Int = FreeSpeechRed.toArgb()
    var textFont: Int = R.font.roboto_400
    var hintFont: Int = R.font.roboto_400
    var errorFont: Int = R.font.roboto_400

    constructor(style: EditTextStyle) : this() {
        textColor = style.textColor
        hintTextColor = style.hintTextColor
        errorTextColor = style.errorTextColor
        textFont = style.textFont
        hintFont = style.hintFont
        errorFont = style.errorFont
    }
}
