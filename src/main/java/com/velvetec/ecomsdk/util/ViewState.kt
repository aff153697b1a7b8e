/*
 * The screen states used for loading: Idle, or one of three distinct loading variants.
 */
package com.velvetec.ecomsdk.util

enum class ViewState {
    Idle,
    Option1Loading, Option2Loading, Option3Loading
}
