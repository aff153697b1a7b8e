/*
 * Pairs each button theme, dark or light, with a fixed integer.
 */
package com.velvetec.ecomsdk.ui.components

internal enum class ButtonTheme(val value: Int) {
    Dark(1), Light(2)
}
