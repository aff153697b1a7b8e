/*
 * Holds the parameters for a payment charged against a saved card token. The shared bill fields go
 * up to BasePaymentParams, and the class keeps the card mask and token itself. Four mutable flags
 * hold Google Pay options. They start false, and only the constructors that take those flags set
 * them. Two further constructors build the params from a TokenTransferParams and put the recipient
 * card into description.
 */
package com.velvetec.ecomsdk.data

import com.velvetec.ecomsdk.util.Constant

/**
 *
 * Класс для передачи необходимых для оплаты в портмоне параметров
 *
 * <h3>We need to pass all required payment params to method when commit Token payment</h3>
 *
 * @constructor
 * @param cardMask   - Маска карты, списанной с токена - Card mask of bank card
 * @param token      - Токен карты - Bank card token
 */
class TokenPaymentParams(
    override val payeeId: String,
    override val billNumber: String? = null,
    override val shopBillId: String? = null,
    override val preAuth: Boolean,
    @Constant.BillCurrency override val billCurrency: String,
    override val attribute1: String? = null,
    override val attribute2: String? = null,
    override val attribute3: String? = null,
    override val attribute4: String? = null,
    override val attribute5: String? = null,
    override val billAmount: Double,
    val cardMask: String,
    val token: String,
    override val description: String? = null
) :
    BasePaymentParams(
        payeeId,
        billNumber,
        shopBillId,
        preAuth,
        billCurrency,
        billAmount,
        attribute1,
        attribute2,
        attribute3,
        attribute4,
        attribute5,
        description
    ) {

    /**
     * These are plain vars that callers can change after construction. The primary constructor and
     * the two-argument transfer constructor leave all four false.
     */
    var googlePayEnabled = false
    var onlyGooglePay = false
    var testEnvironment = false
    var privatPayEnabled = false

    /**
     * Delegates to the primary constructor. Unlike the primary, billNumber is non-null here, and
     * the three trailing booleans have no defaults, so callers must pass them explicitly.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        shopBillId: String?,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        attribute1: String? = null,
        attribute2: String? = null,
        attribute3: String? = null,
        attribute4: String? = null,
        attribute5: String? = null,
        billAmount: Double,
        cardMask: String,
        token: String,
        description: String? = null,
        onlyGooglePay: Boolean,
        testEnvironment: Boolean,
        privatPayEnabled: Boolean
    ) : this(
        payeeId,
        billNumber,
        shopBillId,
        preAuth,
        billCurrency,
        attribute1,
        attribute2,
        attribute3,
        attribute4,
        attribute5,
        billAmount,
        cardMask,
        token,
        description
    ) {
        // googlePayEnabled is always set true on this path, whatever onlyGooglePay is. For
        // example, onlyGooglePay = false still yields googlePayEnabled = true.
        googlePayEnabled = true
        this.onlyGooglePay = onlyGooglePay
        this.testEnvironment = testEnvironment
        this.privatPayEnabled = privatPayEnabled
    }

    /**
     * Copies the transfer's values by name, but shopBillId is not passed, so it falls back to the
     * primary's null default. The recipientCard argument is stored as description.
     */
    constructor(
        tokenTransferParams: TokenTransferParams,
        recipientCard: String
    ) : this(
        payeeId = tokenTransferParams.payeeId,
        billNumber = tokenTransferParams.billNumber,
        attribute1 = tokenTransferParams.attribute1,
        attribute2 = tokenTransferParams.attribute2,
        attribute3 = tokenTransferParams.attribute3,
        attribute4 = tokenTransferParams.attribute4,
        attribute5 = tokenTransferParams.attribute5,
        billAmount = tokenTransferParams.billAmount,
        cardMask = tokenTransferParams.cardMask,
        token = tokenTransferParams.token,
        preAuth = tokenTransferParams.preAuth,
        billCurrency = tokenTransferParams.billCurrency,
        description = recipientCard
    )

    /**
     * Runs the two-argument transfer constructor first, then applies the flags the same way the
     * bill constructor does.
     */
    constructor(
        tokenTransferParams: TokenTransferParams,
        recipientCard: String,
        onlyGooglePay: Boolean,
        testEnvironment: Boolean,
        privatPayEnabled: Boolean
    ) : this(tokenTransferParams, recipientCard) {
        // This is forced true here as well, independent of the three passed flags.
        googlePayEnabled = true
        this.onlyGooglePay = onlyGooglePay
        this.testEnvironment = testEnvironment
        this.privatPayEnabled = privatPayEnabled
    }

    /**
     * Puts cardMask and token ahead of the base class's own string.
     */
    override fun toString(): String {
        return "TokenPaymentParams(cardMask=$cardMask, token=$token, ${super.toString()}"
    }
}
