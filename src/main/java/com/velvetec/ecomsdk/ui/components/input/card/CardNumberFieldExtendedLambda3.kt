/*
 * Wraps the text-change callback as a function object. Each new card-number string goes to
 * cardNumberFieldExtendedOnValueChange together with all six captured values. This class reads
 * none of those values itself.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.MutableState

internal class CardNumberFieldExtendedLambda3(val cardNumberState: MutableState<String>, val cardBrandState: MutableState<CardBrand>, val onValueChange: (String) -> Unit, val showCardBrandIconState: MutableState<Boolean>, val cardBrandIconIdState: MutableState<Int?>, val onScanClick: () -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        return cardNumberFieldExtendedOnValueChange(cardNumberState, cardBrandState, onValueChange, showCardBrandIconState, cardBrandIconIdState, onScanClick, p1)
    }
}
