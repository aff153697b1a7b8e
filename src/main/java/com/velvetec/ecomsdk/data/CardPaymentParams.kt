/*
 * Holds the settings for one card payment: bill data passed up to BasePaymentParams and also
 * copied into this class's overriding properties, plus four flags for Google Pay, test mode and
 * the Privat gateway. All four secondary constructors delegate to the one at the bottom, which
 * alone calls super and assigns fields. The overloads differ in which values they fix: the first
 * two force googlePayEnabled true, the next two set every flag false. emailAddress is handed only
 * to the super constructor and this class keeps no copy of it.
 */
package com.velvetec.ecomsdk.data

import com.velvetec.ecomsdk.util.Constant
import java.io.Serializable

class CardPaymentParams : BasePaymentParams, Serializable {
    override val payeeId: String
    override val billNumber: String?
    override val shopBillId: String?
    override val preAuth: Boolean
    override val billCurrency: String
    override val attribute1: String?
    override val attribute2: String?
    override val attribute3: String?
    override val attribute4: String?
    override val attribute5: String?
    override val billAmount: Double
    override val description: String?
    val googlePayEnabled: Boolean
    val onlyGooglePay: Boolean
    val testEnvironment: Boolean
    val privatPayEnabled: Boolean

    /**
     * Passes null for all five attributes. Because emailAddress has a default but sits before
     * onlyGooglePay, a caller who skips it must name the later arguments.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        shopBillId: String,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        description: String,
        billAmount: Double,
        emailAddress: String? = null,
        onlyGooglePay: Boolean,
        testEnvironment: Boolean,
        privatPayEnabled: Boolean,
    ) : this(
        payeeId, billNumber, shopBillId, preAuth, billCurrency, null, null, null, null, null, billAmount, description, true,
        onlyGooglePay, testEnvironment, emailAddress, privatPayEnabled
    )

    /**
     * Same as the first constructor but keeps the five attributes; here emailAddress sits after
     * testEnvironment, so skipping it means naming privatPayEnabled.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        shopBillId: String,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        attribute1: String,
        attribute2: String,
        attribute3: String,
        attribute4: String,
        attribute5: String,
        billAmount: Double,
        description: String,
        onlyGooglePay: Boolean,
        testEnvironment: Boolean,
        emailAddress: String? = null,
        privatPayEnabled: Boolean,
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
        description,
        true,
        onlyGooglePay,
        testEnvironment,
        emailAddress,
        privatPayEnabled
    )

    /**
     * Shortest form: shopBillId falls to its null default, attributes are null and all four flags
     * are false. The named arguments make it resolve to the full constructor, the only one with a
     * googlePayEnabled parameter.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        billAmount: Double,
        description: String,
        emailAddress: String? = null,
    ) : this(
        payeeId,
        billNumber,
        preAuth = preAuth,
        billCurrency = billCurrency,
        attribute1 = null,
        attribute2 = null,
        attribute3 = null,
        attribute4 = null,
        attribute5 = null,
        billAmount = billAmount,
        description = description,
        googlePayEnabled = false,
        onlyGooglePay = false,
        testEnvironment = false,
        emailAddress = emailAddress,
        privatPayEnabled = false
    )

    /**
     * Takes attributes like the second constructor but fixes googlePayEnabled, onlyGooglePay,
     * testEnvironment and privatPayEnabled all to false through the trailing positional arguments.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        shopBillId: String,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        attribute1: String,
        attribute2: String,
        attribute3: String,
        attribute4: String,
        attribute5: String,
        billAmount: Double,
        description: String,
        emailAddress: String? = null,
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
        description,
        false,
        false,
        false,
        emailAddress,
        false
    )

    /**
     * Every other constructor ends here. Only payeeId, preAuth, billCurrency and billAmount lack
     * defaults. Note super expects billAmount before the attributes, while this parameter list
     * puts the attributes first.
     */
    constructor(
        payeeId: String,
        billNumber: String? = null,
        shopBillId: String? = null,
        preAuth: Boolean,
        @Constant.BillCurrency billCurrency: String,
        attribute1: String? = null,
        attribute2: String? = null,
        attribute3: String? = null,
        attribute4: String? = null,
        attribute5: String? = null,
        billAmount: Double,
        description: String? = null,
        googlePayEnabled: Boolean = false,
        onlyGooglePay: Boolean = false,
        testEnvironment: Boolean = false,
        emailAddress: String? = null,
        privatPayEnabled: Boolean = false,
    ) : super(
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
        description,
        emailAddress,
    ) {
        // These val overrides have no initializer, so each must be set here; since every other
        // constructor delegates to this one, this is the only place they are assigned, and they
        // always equal what super received.
        this.payeeId = payeeId
        this.billNumber = billNumber
        this.shopBillId = shopBillId
        this.preAuth = preAuth
        this.billCurrency = billCurrency
        this.attribute1 = attribute1
        this.attribute2 = attribute2
        this.attribute3 = attribute3
        this.attribute4 = attribute4
        this.attribute5 = attribute5
        this.billAmount = billAmount
        this.description = description
        this.googlePayEnabled = googlePayEnabled
        this.onlyGooglePay = onlyGooglePay
        this.testEnvironment = testEnvironment
        this.privatPayEnabled = privatPayEnabled
    }
}
