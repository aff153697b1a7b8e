/*
 * Groups three TextStyle settings for a dialog's title, description and button text, each starting
 * from TextStyle defaults with a few overrides.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.toArgb
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.PurpleHeart
import com.velvetec.ecomsdk.ui.theme.SuvaGrey
import java.io.Serializable

class DialogStyle() : Serializable {
    var title: TextStyle = TextStyle().apply {
        font = R.font.roboto_500
    }

    var description: TextStyle = TextStyle().apply {
        textColor = SuvaGrey.toArgb()
    }

    var button: TextStyle = TextStyle().apply {
        textColor = PurpleHeart.toArgb()
        font = R.font.roboto_500
    }

    /**
     * Copies each nested TextStyle through its copy constructor, so editing the copy never changes
     * the source's styles.
     */
    constructor(style: DialogStyle) : this() {
        title = TextStyle(style.title)
        description = TextStyle(style.description)
        button = TextStyle(style.button)
    }
}
