/*
 * Hosts the card payment flow as a Compose screen. Callers start it through performTransaction,
 * which packs the payment parameters and two display flags into an intent; onCreate reads them
 * back and passes them, with this activity, into the composable content. Three view models are
 * created lazily through saved-state factories that receive the intent extras, and route
 * composables reach the same instances through this activity's internal properties. Google Pay
 * results return through onActivityResult and go to the card payment view model together with the
 * stored parameters.
 */
package com.velvetec.ecomsdk.ui.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.google.android.gms.wallet.PaymentData
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.ui.AppContext
import com.velvetec.ecomsdk.ui.theme.VelvetecSdkTheme
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModelFactory
import com.velvetec.ecomsdk.util.GenericSavedStateViewModelFactory
import com.velvetec.ecomsdk.util.createIntent
import com.velvetec.ecomsdk.util.setLocale

class CardPaymentActivity : ComponentActivity() {
    /**
     * These factories are not used directly: each is wrapped below in
     * GenericSavedStateViewModelFactory, along with this activity and the intent extras.
     */
    private val cardPaymentFactory = CardPaymentViewModelFactory()
    private val helperFactory = HelperViewModelFactory()
    private val analyticsViewModelFactory = AnalyticsViewModelFactory()

    internal val cardPaymentViewModel: CardPaymentViewModel by ViewModelLazy(
        CardPaymentViewModel::class,
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure2(this),
        {
            // This lambda runs only on the first read of the property, so intent.extras is read at
            // that moment and not when the activity is constructed.
            GenericSavedStateViewModelFactory(
                cardPaymentFactory,
                this,
                intent.extras
            )
        },
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    internal val helperViewModel: HelperViewModel by ViewModelLazy(
        HelperViewModel::class,
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure5(this),
        {
            GenericSavedStateViewModelFactory(
                helperFactory,
                this,
                intent.extras
            )
        },
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure6(null, this)
    )

    internal val analyticsViewModel: AnalyticsViewModel by ViewModelLazy(
        AnalyticsViewModel::class,
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure8(this),
        {
            GenericSavedStateViewModelFactory(
                analyticsViewModelFactory,
                this,
                intent.extras
            )
        },
        CardPaymentActivitySpecialInlinedViewModelsDefaultClosure9(null, this)
    )

    /**
     * Set in onCreate from the PAYMENT_DATA extra and reused in onActivityResult. Reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var cardPaymentParams: CardPaymentParams

    override fun attachBaseContext(newBase: Context?) {
        // The incoming context is localized before the superclass stores it, so this activity's
        // resources resolve with that locale. A null base passes through as null.
        val localizedContext = newBase?.setLocale()
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application is registered before super.onCreate and before any content is set.
        AppContext.setApplication(application)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The extra must hold a CardPaymentParams. A missing extra or another type makes the cast
        // throw, and onCreate fails.
        cardPaymentParams =
            intent.getSerializableExtra("PAYMENT_DATA") as CardPaymentParams
        // Both flags default to false when absent, while performTransaction defaults them to true.
        // An intent built without these extras therefore turns both features off.
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", false)
        val returnToDetailsAfterErrorEnabled =
            intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", false)

        // The content closure gets this activity and both flags, and the destinations it builds
        // read the view models back through this instance.
        setContent {
            VelvetecSdkTheme(
                content = { CardPaymentActivityOnCreateClosure1x1(
                    this,
                    showReceiptScreen,
                    returnToDetailsAfterErrorEnabled,
                )() }
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            cardPaymentParams: CardPaymentParams,
            showReceiptScreen: Boolean = true,
            returnToDetailsAfterErrorEnabled: Boolean = true
        ) {
            activity.startActivityForResult(
                createIntent(
                    context = activity,
                    activityClass = CardPaymentActivity::class.java,
                    paymentParams = cardPaymentParams,
                    showReceiptScreen = showReceiptScreen,
                    returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled
                ),
                resultRequestCode
            )
        }

        /**
         * This is the same launch from a fragment. requireContext throws if the fragment is not
         * attached, and the result is delivered to the fragment's onActivityResult.
         */
        @JvmStatic
        @JvmOverloads
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            cardPaymentParams: CardPaymentParams,
            showReceiptScreen: Boolean = true,
            returnToDetailsAfterErrorEnabled: Boolean = true
        ) {
            fragment.startActivityForResult(
                createIntent(
                    context = fragment.requireContext(),
                    activityClass = CardPaymentActivity::class.java,
                    paymentParams = cardPaymentParams,
                    showReceiptScreen = showReceiptScreen,
                    returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled
                ),
                resultRequestCode
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the Google Pay payment data request
        if (requestCode == 113) {
            // Only a successful result whose intent yields PaymentData JSON starts payByGoogle. A
            // cancel, an error, a null intent or missing payment data all fall through to
            // onGPayTokenError. Other request codes get nothing beyond the superclass call.
            if (resultCode == RESULT_OK && data != null) {
                PaymentData.getFromIntent(data)?.toJson()
                    ?.let { paymentData ->
                        cardPaymentViewModel.onGPayButtonClicked()
                        cardPaymentViewModel.payByGoogle(cardPaymentParams, paymentData)
                        return
                    }
            }
            cardPaymentViewModel.onGPayTokenError()
        }
    }

}
