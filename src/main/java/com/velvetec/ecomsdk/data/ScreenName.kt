/*
 * Public enum of screens, each with a lowercase label in value; the two verification entries put
 * the digit first, as in "3d verification".
 */
package com.velvetec.ecomsdk.data

enum class ScreenName(val value: String) {
    CardPayment("card payment"),
    CardSave("card save"),
    TokenPayment("token payment"),
    TokenTransfer("token transfer"),
    Commission("commission"),
    Verification3D("3d verification"),
    Verification2D("2d verification"),
    Error("error"),
    Success("success")
}
