/*
 * Groups the SDK's fixed values as constants: request codes, Intent extra keys, API method names,
 * format patterns, preference keys, error codes and messages, currencies and languages. Each group
 * of values sits in a companion object inside a nested type. Callers read them as qualified names
 * such as Constant.ExtraKey.PAYMENT_DATA without creating any instance. The types carry no state
 * or behaviour of their own and act only as namespaces.
 */
package com.velvetec.ecomsdk.util

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface Constant {

    /**
     * These are distinct integers so a result or permission callback can tell which request it is
     * answering. A new code must not reuse 111, 112 or 113.
     */
    interface RequestCode {
        companion object {
            const val STORAGE_PERMISSION = 111
            const val CARD_SCAN = 112
            const val G_PAY_PAYMENT = 113
        }
    }

    /**
     * Keys for Intent extras, of which createIntent writes the first three. A reader must use the
     * same key string and the same value type that the value was put with.
     */
    interface ExtraKey {
        companion object {
            const val PAYMENT_DATA = "PAYMENT_DATA"
            const val SHOW_RECEIPT_SCREEN = "SHOW_RECEIPT_SCREEN"
            const val RETURN_TO_DETAILS_AFTER_ERROR_ENABLED = "RETURN_TO_DETAILS_AFTER_ERROR_ENABLED"

            const val TRANSACTION = "TRANSACTION"
            const val BILL = "BILL"
            const val CARD = "CARD"
            const val SAVE_CARD_BILLS_DATA = "SAVE_CARD_BILLS_DATA"
            const val FRAGMENT_TAG = "FRAGMENT_TAG"
            const val ERROR_CODE = "ERROR_CODE"
            const val ERROR_MESSAGE = "ERROR_MESSAGE"
            const val PAID_WITH_GOOGLE_PAY = "PAID_WITH_GOOGLE_PAY"
            const val BACK_BUTTON_ACTIVATED = "BACK_BUTTON_ACTIVATED"
        }
    }

    interface Api {
        interface Option {
            companion object {
                const val YES = "Y"
                val NO = "N"
            }
        }

        interface Method {
            companion object {
                const val BASE = "."

                /**
                 * These are plain strings with no compile-time checking, so a typo in a new method
                 * name only shows up at run time.
                 */
                const val PAY_SHOP_BILL = "p50_3"
                const val VERIFY_2D_CARD = "p57_3"
                const val VERIFY_G_PAY = "p57_4"
                const val G_PAY = "p180_1"
                const val PREAUTHORIZE_CARD = "p303"
                const val SEND_RECEIPT = "p185_1"
                const val PAY_SHOP_BILL_BY_TOKEN = "p51_2"
                const val PAY_SECURED_SHOP_BILL_BY_TOKEN = "p51_4"
                const val GET_COMMISSION = "p39_1"
                const val GET_PAYMENT_SIGNATURE = "p302"

                const val MASS_PAY_CHECK_TOKEN = "checkToken"
                const val MASS_PAY_GET_COMISSION = "getBillsCommission"
                const val MASS_PAY_PAY_BILLS = "payBillsSdk"
            }
        }
    }

    interface Format {
        companion object {
            /**
             * Two digits for day, month, hour, minute and second, a four-digit year, dots between
             * date fields and colons between time fields.
             */
            const val DATE_TIME = "dd.MM.yyyy HH:mm:ss"
            /**
             * Hyphens separate both the date and the time fields here, so this pattern parses and
             * formats different text from DATE_TIME. The two patterns are not interchangeable.
             */
            const val INIT_TIME_FORMAT = "yyyy-MM-dd HH-mm-ss"
            /**
             * Two-digit month followed by a two-digit year with no separator, giving four
             * characters in all.
             */
            const val MONTH_YEAR = "MMyy"
            /**
             * With String.format, 12.5 becomes "12.50" and 3.456 becomes "3.46". The decimal
             * separator follows the locale passed, or the default locale if none is given.
             */
            const val AMOUNT = "%.2f"
            const val DATE_UNDERSCORE = "dd_MM_yyyy"
        }
    }

    /**
     * These are plain Ints, so any Int compiles where one of them is expected. DEFAULT is 0, which
     * is also an Int's default value.
     */
    interface Type {
        companion object {
            const val DEFAULT = 0
            const val PHONE = 1
            const val ACCOUNT = 2
        }
    }

    /**
     * File name and key for SharedPreferences. Changing either one leaves previously stored values
     * unreachable under the new name.
     */
    interface SharedPrefs {
        companion object {
            const val KEY_SHARED_PREFF = "velvetec.sp"
            const val TOKEN = "token_new"
        }
    }

    /**
     * These are the key names on the path paymentMethodData, then tokenizationData, then token in
     * a Google Pay PaymentData JSON. They must match the payload's keys exactly, including case.
     */
    interface GooglePay {
        interface JsonObjects {
            companion object {
                const val TOKEN = "token"
                const val PAYMENT_METHOD_DATA = "paymentMethodData"
                const val TOKENIZATION_DATA = "tokenizationData"
            }
        }
    }

    interface Error {
        interface Code {
            companion object {
                /**
                 * Declaration order does not follow numeric order. For example, BILL_AMOUNT is
                 * 2000 but is declared after PAYEE_ID_EMPTY at 2001.
                 */
                const val PAYEE_ID_EMPTY = 2001L
                const val BILL_AMOUNT = 2000L
                const val CARD_NUMBER_EMPTY = 2002L
                const val CARD_NUMBER_INVALID = 2003L
                const val EXPIRATION_DATE_EMPTY = 2004L
                const val EXPIRATION_DATE_INVALID = 2005L
                const val PAYMENT_TRANSACTION_INVALID = 2006L
                const val COMMISSION_TRANSACTION_INVALID = 2007L
                const val CVV_EMPTY = 2010L
                const val CVV_INVALID = 2011L
                const val VERIFICATION_CODE_EMPTY = 2008L
                const val GOOGLE_PAY_TOKEN_EMPTY = 2008L
                const val CARD_VERIFICATION = 2023L
            }
        }

        /**
         * Each message pairs with the Code of the same name only by convention. Adding or renaming
         * one needs the matching change in the other.
         */
        interface Message {
            companion object {
                const val PAYEE_ID_EMPTY = "Payee id cannot be empty."
                const val BILL_AMOUNT = "Bill amount cannot be less than 0."
                const val CARD_NUMBER_EMPTY = "Card number cannot be empty."
                const val CARD_NUMBER_INVALID = "Card number is invalid."
                const val EXPIRATION_DATE_EMPTY = "Expiration date cannot be empty."
                const val EXPIRATION_DATE_INVALID = "Expiration date is invalid."
                const val CVV_EMPTY = "Cvv cannot be empty."
                const val CVV_INVALID = "Cvv is invalid."
                /**
                 * This text and the next one name SDK calls, so they must be kept in step if those
                 * calls are renamed.
                 */
                const val PAYMENT_TRANSACTION_INVALID = "Transaction object is not valid. Please use transaction from proceed...() call."
                const val COMMISSION_TRANSACTION_INVALID = "Transaction object is not valid. Please use transaction from payByCard() call."
                const val VERIFICATION_CODE_EMPTY = "Verification code cannot be empty."
                const val GOOGLE_PAY_TOKEN_EMPTY = "GooglePay token can not be empty."
                const val CARD_VERIFICATION = "Card verification error."
            }
        }
    }

    interface General {
        companion object {
            const val OFFER_URL = "https://www.payments.example/r3/docs/mbk-client.pdf"
            const val SUCCESS_3D_BILL = "payapp://app.example"
            const val SYSTEM_SCR = "ff°"
            const val SHOW_KEYBOARD_DELAY = 300L
            /**
             * -1 lies outside every valid zero-based index, so it cannot be mistaken for a real
             * position.
             */
            const val INVALID_INDEX = -1L
        }
    }

    interface CardVerification {
        companion object {
            /**
             * These codes are strings, so they are matched by string equality rather than parsed
             * as numbers. The two error codes differ, so each one has to be checked separately.
             */
            const val VERIFICATION_2D_VELVETEC_ERROR_CODE = "12"
            const val VERIFICATION_2D_OSHCHAD_ERROR_CODE = "-12345"
            const val VERIFICATION_2D_AUTH_CODE = "335"

            /**
             * Statuses are exact upper-case strings, so any comparison with them is
             * case-sensitive.
             */
            const val CREATED_STATUS = "CREATED"
            const val REJECTED_STATUS = "REJECTED"
            const val PAYED_STATUS = "PAYED"
            const val PREAUTH_STATUS = "PREAUTH"
        }
    }

    /**
     * RUNTIME retention keeps the annotation visible to reflection. The companion holds the
     * accepted values as three-letter ISO 4217 currency codes.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BillCurrency {
        companion object {
            const val UAH = "UAH"
            const val BYN = "BYN"
            const val USD = "USD"
            const val EUR = "EUR"
            const val GBP = "GBP"
            const val KZT = "KZT"
            const val RUB = "RUB"
        }
    }

    /**
     * Language codes as lower-case two-letter ISO 639-1 values, alongside the SYSTEM entry.
     */
    interface Language {
        companion object {
            const val SYSTEM = ""
            const val UK = "uk"
            const val EN = "en"
            const val RU = "ru"
        }
    }
}
