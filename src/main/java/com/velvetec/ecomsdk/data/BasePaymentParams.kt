package com.velvetec.ecomsdk.data

import com.velvetec.ecomsdk.util.Constant
import java.io.Serializable

/**
 * Набір параметрів, необхідних для оплати
 *
 * @property payeeId Ідентифікатор для інтеграції з VelvetecGateway
 * @property billNumber Номер рахунка
 * @property shopBillId Внутрішній номер замовлення
 * @property preAuth Параметр, який визначає тип платежу:
 * - true – "захід коштів": сума платежу зарезервується, але не буде списана
 * - false – "оплата рахунку"
 *
 * За замовчуванням – false
 * @property billCurrency Визначає валюту списання.
 *
 * За замовчуванням – "UAH"
 * @property billAmount Сума рахунку
 * @property attribute1 ⛔️ Розширений параметр для інтеграції
 * @property attribute2 ⛔️ Розширений параметр для інтеграції
 * @property attribute3 ⛔️ Розширений параметр для інтеграції
 * @property attribute4 ⛔️ Розширений параметр для інтеграції
 * @property attribute5 ⛔️ Розширений параметр для інтеграції
 * @property description Опис рахунку
 * @property emailAddress Email платника
 */
open class BasePaymentParams(
    open val payeeId: String,
    open val billNumber: String? = null,
    open val shopBillId: String? = null,
    open val preAuth: Boolean = false,
    @Constant.BillCurrency
    open val billCurrency: String = "UAH",
    open val billAmount: Double,
    open val attribute1: String? = null,
    open val attribute2: String? = null,
    open val attribute3: String? = null,
    open val attribute4: String? = null,
    open val attribute5: String? = null,
    open val description: String? = null,
    open val emailAddress: String? = null,
) : Serializable {

    /**
     * Set only by the secondary constructor, and only for a currency other than UAH; otherwise it
     * stays null.
     */
    @Constant.BillCurrency
    var originalBillCurrency: String? = null
    var originalBillAmount: Double? = null

    /**
     * This constructor forces shopBillId and all attributes to null, and it is the only path that
     * records the original amount and currency.
     */
    constructor(
        payeeId: String,
        billNumber: String,
        preAuth: Boolean,
        @Constant.BillCurrency
        billCurrency: String,
        billAmount: Double,
        description: String? = null,
        emailAddress: String? = null,
    ) : this(
        payeeId = payeeId,
        billNumber = billNumber,
        preAuth = preAuth,
        billCurrency = billCurrency,
        billAmount = billAmount,
        attribute1 = null,
        attribute2 = null,
        attribute3 = null,
        attribute4 = null,
        attribute5 = null,
        description = description,
        emailAddress = emailAddress,
    ) {
        // For "USD" and 10.0 the original fields become "USD" and 10.0; for "UAH" both stay null.
        setOriginalAmount()
    }

    /**
     * Goes through the primary constructor, so originalBillAmount and originalBillCurrency are not
     * carried over and start as null.
     */
    internal constructor(basePaymentParams: BasePaymentParams) : this(
        basePaymentParams.payeeId,
        basePaymentParams.billNumber,
        basePaymentParams.shopBillId,
        basePaymentParams.preAuth,
        basePaymentParams.billCurrency,
        basePaymentParams.billAmount,
        basePaymentParams.attribute1,
        basePaymentParams.attribute2,
        basePaymentParams.attribute3,
        basePaymentParams.attribute4,
        basePaymentParams.attribute5,
        basePaymentParams.description,
        basePaymentParams.emailAddress,
    )

    private fun setOriginalAmount() {
        // A plain string comparison, so it is case sensitive.
        if (billCurrency != "UAH") {
            originalBillAmount = billAmount
            originalBillCurrency = billCurrency
        }
    }

    /**
     * Keeps every field except amount and description; the original amount and currency fields are
     * not carried over.
     */
    fun copy(
        newAmount: Double,
        newDescription: String
    ) = BasePaymentParams(
        payeeId,
        billNumber,
        shopBillId,
        preAuth,
        billCurrency,
        newAmount,
        attribute1,
        attribute2,
        attribute3,
        attribute4,
        attribute5,
        newDescription,
        emailAddress,
    )

    /**
     * All fields are printed, including email and attributes.
     */
    override fun toString(): String {
        return "BasePaymentParams(" +
            "payeeId=$payeeId, " +
            "billNumber=$billNumber, " +
            "shopBillId=$shopBillId, " +
            "preAuth=$preAuth, " +
            "billCurrency=$billCurrency, " +
            "billAmount=$billAmount, " +
            "attribute1=$attribute1, " +
            "attribute2=$attribute2, " +
            "attribute3=$attribute3, " +
            "attribute4=$attribute4, " +
            "attribute5=$attribute5, " +
            "description=$description, " +
            "originalBillCurrency=$originalBillCurrency, " +
            "emailAddress=$emailAddress, " +
            "originalBillAmount=$originalBillAmount)"
    }
}
