/*
 * Repeats the six fields of EditTextStyle and adds text sizes, a corner radius, border thicknesses
 * and border colors, all kept as plain Int or Float values. It is a separate class, not a
 * subclass, and its copy constructor duplicates all fourteen fields.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.FreeSpeechRed
import com.velvetec.ecomsdk.ui.theme.SuvaGrey
import java.io.Serializable

class EditTextStyleAdditional() : Serializable {
    var textColor: Int = Color.Black.toArgb()
    var hintTextColor: Int = SuvaGrey.toArgb()
    var errorTextColor: Int = FreeSpeechRed.toArgb()
    var textFont: Int = R.font.roboto_400
    var hintFont: Int = R.font.roboto_400
    var errorFont: Int = R.font.roboto_400
    /**
     * The .value calls drop the sp unit and store 18f, 14f and 12f, so whoever reads these sizes
     * must apply the unit again.
     */
    var sizeTextFont: Float = 18.sp.value
    var sizeHintFont: Float = 14.sp.value
    var sizeErrorFont: Float = 12.sp.value
    /**
     * Likewise, .value drops dp, so the radius is 6f and the border widths are 1f unfocused and 3f
     * focused.
     */
    var sizeRoundedCornerShape: Float = 6.dp.value
    var sizeUnfocusedBorderThickness: Float = 1.dp.value
    var sizeFocusedBorderThickness: Float = 3.dp.value
    var focusedBorderColor: Int = Color.Black.toArgb()
    var unfocusedBorderColor: Int = SuvaGrey.toArgb()


    constructor(style: EditTextStyleAdditional) : this() {
        textColor = style.textColor
        hintTextColor = style.hintTextColor
        errorTextColor = style.errorTextColor
        textFont = style.textFont
        hintFont = style.hintFont
        errorFont = style.errorFont
        sizeTextFont = style.sizeTextFont
        sizeHintFont = style.sizeHintFont
        sizeErrorFont = style.sizeErrorFont
        sizeRoundedCornerShape = style.sizeRoundedCornerShape
        sizeUnfocusedBorderThickness = style.sizeUnfocusedBorderThickness
        sizeFocusedBorderThickness = style.sizeFocusedBorderThickness
        focusedBorderColor = style.focusedBorderColor
        unfocusedBorderColor = style.unfocusedBorderColor
    }
}
