package com.velvetec.ecomsdk.data

/**
 *
 * Класс для передачи необходимых для перевода между картами в портмоне параметров
 *
 * <h3>We need to pass all required transfer params to method when commit Token transfer</h3>
 *
 * @constructor
 * @param cardMask   - Маска карты, списанной с токена - Card mask of bank card
 * @param token      - Токен карты - Bank card token
 */
class TokenTransferParams(
    override val payeeId: String,
    override val shopBillId: String? = null,
    override val attribute2: String? = null,
    override val attribute3: String? = null,
    override val attribute4: String? = null,
    override val billAmount: Double,
    val cardMask: String,
    val token: String
) :
    BasePaymentParams(
        billAmount = billAmount,
        shopBillId = shopBillId,
        payeeId = payeeId
    )
