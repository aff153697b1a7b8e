/*
 * Wraps the text-change callback as a function object. Each new card-number string goes to
 * cardNumberFieldExtended1OnValueChange together with all six captured values. This class reads
 * none of those values itself.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.MutableState

internal class CardNumberFieldExtended1Lambda3(val cardNumberState: MutableState<String>, val cardBrandState: MutableState<CardBrand>, val onValueChange: (String) -> Unit, val showCardBrandIconState: MutableState<Boolean>, val cardBrandIconIdState: MutableState<Int?>, val onScanClick: () -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        return cardNumberFieldExtended1OnValueChange(cardNumberState, cardBrandState, onValueChange, showCardBrandIconState, cardBrandIconIdState, onScanClick, p1)
    }
}
