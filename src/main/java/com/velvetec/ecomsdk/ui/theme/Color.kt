/*
 * Defines fixed colour constants, each fully opaque because its alpha byte is FF.
 */
package com.velvetec.ecomsdk.ui.theme

import androidx.compose.ui.graphics.Color

val WhiteSmoke = Color(0xFFF6F6F6)
val Red = Color(0xFFFF0000)
val FreeSpeechRed = Color(0xFFDD0000)
val SuvaGrey = Color(0xFF8D8D8D)
val PurpleHeart = Color(0xFF673AB7)
