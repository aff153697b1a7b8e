package com.velvetec.ecomsdk.util

/**
 * Card payment systems the SDK tells apart by number prefix; cardLength is the digit count of a
 * full number.
 */
enum class CardBrand(val cardLength: Int) {
    /**
     * Every brand, Unknown included, counts 16 digits, so an unknown number is still
     * length-checked.
     */
    Visa(16), MasterCard(16), Prostir(16), Unknown(16)
}
