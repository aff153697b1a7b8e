/*
 * Keeps card-entry and transfer form state for the payment screens, with each field stored in the
 * SavedStateHandle through SavedStateHandler delegates. A card scan writes the number and expiry
 * into that state and then emits on cardScannedEvent. A Google Pay button click emits on
 * getGPayToken. The remaining methods derive decisions from inputs plus VelvetecSDK settings:
 * which payment method to offer, whether a fingerprint or a CVV is required, and the
 * TokenPaymentDetails for a token payment or transfer.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.VelvetecCard
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.data.inner.TokenPaymentDetails
import com.velvetec.ecomsdk.ui.card.CardPaymentMethod
import com.velvetec.ecomsdk.util.SavedStateHandler

import io.card.payment.CreditCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class HelperViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var cardNumber by SavedStateHandler(savedStateHandle, "")
    var expirationDate by SavedStateHandler(savedStateHandle, "")
    var cvv2 by SavedStateHandler(savedStateHandle, "")

    /**
     * With the default replay of zero, an emission made while no collector is active is lost.
     */
    private val _cardScannedEvent = MutableSharedFlow<CreditCard>()
    val cardScannedEvent: SharedFlow<CreditCard> = _cardScannedEvent

    private val _getGPayToken = MutableSharedFlow<Unit>()
    val getGPayToken: SharedFlow<Unit> = _getGPayToken

    var senderCvv2: String by SavedStateHandler(savedStateHandle, "")
    var amount: Double by SavedStateHandler(savedStateHandle, 1.0)
    var receiverCardNumber: String by SavedStateHandler(savedStateHandle, "")


    fun onCardScanned(creditCard: CreditCard) {
        CoroutineScope(Dispatchers.IO).launch {
            cardNumber = creditCard.cardNumber
            creditCard.run {
                // If either expiry part is zero, the expiry keeps its previous value rather than
                // being overwritten.
                if (expiryYear != 0 && expiryMonth != 0) {
                    // Builds MMYY from the scan. For example, month 3 and year 2027 give "0327".
                    expirationDate = "%02d%02d".format(expiryMonth, expiryYear % 100)
                }
            }
            _cardScannedEvent.emit(creditCard)
        }
    }

    fun onGPayButtonClicked() = viewModelScope.launch { _getGPayToken.emit(Unit) }

    fun getPaymentMethod(
        googlePayEnabled: Boolean,
        onlyGooglePay: Boolean,
        privatPayEnabled: Boolean
    ): CardPaymentMethod {
        // Google Pay off gives Card. Google Pay only gives GPay. Otherwise privatPayEnabled false
        // gives Both, and true gives Three.
        return if (!googlePayEnabled) {
            CardPaymentMethod.Card
        } else {
            if (onlyGooglePay) CardPaymentMethod.GPay else {
                if (googlePayEnabled && !privatPayEnabled) CardPaymentMethod.Both
                else CardPaymentMethod.Three
            }
        }
    }

    val velvetecCard get() = VelvetecCard(cardNumber, expirationDate, cvv2)

    fun fingerprintEnabled(
        tokenPaymentParams: TokenPaymentParams,
        biometricManager: BiometricManager
    ): Boolean {
        // All three checks must hold, and the bill must be strictly above the no-CVV threshold.
        // With a threshold of 100, a bill of 100 returns false here while noCvvNeeded returns
        // true.
        return VelvetecSDK.getFingerprintPaymentEnable()
                && tokenPaymentParams.billAmount > VelvetecSDK.getBillAmountWithoutCvvConfirmation()
                && biometricManager.canAuthenticate(
            BIOMETRIC_STRONG or BIOMETRIC_WEAK
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun noCvvNeeded(tokenPaymentParams: TokenPaymentParams): Boolean =
        tokenPaymentParams.billAmount <= VelvetecSDK.getBillAmountWithoutCvvConfirmation()

    /**
     * For a transfer, the expiry is left empty, the sender CVV and amount come from this model's
     * saved state, the receiver card number fills the second slot, and a null token becomes "".
     */
    fun paymentDetails(tokenTransferParams: TokenTransferParams): TokenPaymentDetails =
        TokenPaymentDetails(
            VelvetecCard(tokenTransferParams.cardMask, "", senderCvv2),
            receiverCardNumber,
            amount,
            tokenTransferParams.token ?: ""
        )

    /**
     * Unlike the transfer overload, the second slot holds the payment description and the amount
     * is the bill amount from the params, not the saved amount.
     */
    fun paymentDetails(tokenPaymentParams: TokenPaymentParams): TokenPaymentDetails =
        TokenPaymentDetails(
            // stand-in CVV when none was entered
            VelvetecCard(tokenPaymentParams.cardMask, "", senderCvv2.ifEmpty { "ff°" }),
            tokenPaymentParams.description ?: "",
            tokenPaymentParams.billAmount,
            tokenPaymentParams.token ?: ""
        )

    fun setsAmount(billAmount: Double) {
        amount = billAmount
    }

    /**
     * Only the scanned or typed card fields are reset. senderCvv2, amount and receiverCardNumber
     * keep their values.
     */
    fun clearCard() {
        cardNumber = ""
        expirationDate = ""
        cvv2 = ""
    }
}
