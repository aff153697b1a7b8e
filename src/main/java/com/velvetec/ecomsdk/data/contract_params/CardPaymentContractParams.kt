package com.velvetec.ecomsdk.data.contract_params

import com.velvetec.ecomsdk.data.CardPaymentParams

/**
 *
 * Класс параметров для активити оплаты картой
 * <h3>Class of params for card payment activity</h3>
 *
 * @param showReceiptScreen  - Параметр для показа экрана чека после успешной оплаты
 *                             Parameter to show receipt screen after successful payment
 * @param returnToDetailsAfterErrorEnabled  - Параметр, который позволяет вернуть пользователя к оплате при ошибки
 *                                            Parameter that allows to return user to the payment in case of error
 *
 */
class CardPaymentContractParams(
    val paymentParams: CardPaymentParams,
    val showReceiptScreen: Boolean = true,
    val returnToDetailsAfterErrorEnabled: Boolean = true
) {
    /**
     * The text includes paymentParams through its own toString, so anything that params object
     * prints appears here too.
     */
    override fun toString(): String {
        return "CardPaymentContractParams(paymentParams=$paymentParams, showReceiptScreen=$showReceiptScreen, " +
                "returnToDetailsAfterErrorEnabled=$returnToDetailsAfterErrorEnabled)"
    }
}
