/*
 * Java-serializable style for block titles, holding ARGB text and background colors and a font
 * resource id. The defaults are black text on WhiteSmoke in roboto_500.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.WhiteSmoke

import java.io.Serializable

public class BlockTitleTextStyle : Serializable {
    public var textColor: Int = Color.Black.toArgb()
    public var backgroundColor: Int = WhiteSmoke.toArgb()
    public var font: Int = R.font.roboto_500

    public constructor() : super()

    /**
     * Copies all three fields into a new instance with equal values.
     */
    public constructor(style: BlockTitleTextStyle) : this() {
        textColor = style.textColor
        backgroundColor = style.backgroundColor
        font = style.font
    }
}
