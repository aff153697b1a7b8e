package com.velvetec.ecomsdk.data.contract_params

import com.velvetec.ecomsdk.data.TokenPaymentParams

/**
 *
 * Класс параметров для активити оплаты токином
 * <h3>Class of params for token payment activity</h3>
 *
 * @param showReceiptScreen  - Параметр для показа экрана чека после успешной оплаты
 *                             Parameter to show receipt screen after successful payment
 * @param returnToDetailsAfterErrorEnabled  - Параметр, который позволяет вернуть пользователя к оплате при ошибки
 *                                            Parameter that allows to return user to the payment in case of error
 *
 */
class TokenPaymentContractParams(
    val paymentParams: TokenPaymentParams,
    val showReceiptScreen: Boolean = true,
    val returnToDetailsAfterErrorEnabled: Boolean = true
) {
    /**
     * The text includes paymentParams through its own toString, which prints the card token, so
     * any log of this value carries it.
     */
    override fun toString(): String {
        return "TokenPaymentContractParams(paymentParams=$paymentParams, showReceiptScreen=$showReceiptScreen, " +
                "returnToDetailsAfterErrorEnabled=$returnToDetailsAfterErrorEnabled)"
    }
}
