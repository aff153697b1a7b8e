package com.velvetec.ecomsdk.data.contract_params

import com.velvetec.ecomsdk.data.TokenTransferParams

/**
 *
 * Класс параметров для активити перевода
 * <h3>Class of params for transfer activity</h3>
 *
 * @param showReceiptScreen  - Параметр для показа экрана чека после успешной оплаты
 *                             Parameter to show receipt screen after successful payment
 * @param returnToDetailsAfterErrorEnabled  - Параметр, который позволяет вернуть пользователя к оплате при ошибки
 *                                            Parameter that allows to return user to the payment in case of error
 *
 */
class TokenTransferContractParams(
    val transferParams: TokenTransferParams,
    val showReceiptScreen: Boolean = true,
    val returnToDetailsAfterErrorEnabled: Boolean = true
) {
    /**
     * The text includes transferParams through its toString; TokenTransferParams defines none
     * here, so what it shows comes from BasePaymentParams.
     */
    override fun toString(): String {
        return "TokenTransferContractParams(transferParams=$transferParams, showReceiptScreen=$showReceiptScreen, returnToDetailsAfterErrorEnabled=$returnToDetailsAfterErrorEnabled)"
    }
}
