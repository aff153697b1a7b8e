/*
 * Card-save bill parameters: the one constructor forwards payee, bill number, description and
 * email, fixing billAmount at 1.0.
 */
package com.velvetec.ecomsdk.data

class SaveCardParams : BasePaymentParams {

    constructor(payeeId: String, description: String?, billNumber: String, emailAddress: String? = null) : super(
        payeeId,
        billNumber,
        billAmount = 1.0,
        description = description,
        emailAddress = emailAddress,
    )
}
