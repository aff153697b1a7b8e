/*
 * Internal enum of SDK button names, each constant carrying a fixed lowercase label in value;
 * labels need not echo the constant name, as CardPrivat shows.
 */
package com.velvetec.ecomsdk.data

internal enum class ButtonName(val value: String) {
    CardPrivat("privat gateway"),
    CardGPay("card gpay"),
    CardPayProceed("card pay proceed"),
    CardSaveProceed("card save proceed"),
    CardSaveBillsProceed("card save bills proceed"),
    TokenGPay("token gpay"),
    TokenPayProceed("token pay proceed"),
    TokenTransferProceed("token transfer proceed"),
    Verify2D("2d verify"),
    CommissionProceed("commission proceed"),
    ErrorReturn("error return"),
    SuccessSave("success save"),
    SuccessSend("success send")
}
