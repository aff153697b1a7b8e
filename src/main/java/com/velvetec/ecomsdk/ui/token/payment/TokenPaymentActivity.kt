/*
 * Activity that hosts the token payment flow in Compose and reports the outcome to the calling
 * screen. It reads TokenPaymentParams and two flags from the intent, then shares three view models
 * with the navigation content built by TokenPaymentActivityOnCreateClosure2x1. Each view model
 * comes from a saved-state factory given the intent extras. Payment results observed on
 * CardPaymentViewModel go back through returnPaymentResult. Google Pay answers arrive in
 * onActivityResult under request code 113 and are passed to payByGoogle, and biometricAuth gates
 * steps behind a fingerprint.
 */
package com.velvetec.ecomsdk.ui.token.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import com.google.android.gms.wallet.PaymentData
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.TokenPaymentParams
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
import com.velvetec.ecomsdk.util.returnPaymentResult
import com.velvetec.ecomsdk.util.setLocale

/**
 * Pays a bill with a saved card token (or Google Pay / Privat24); started for a result through
 * performTransaction or TokenPaymentContract with the params under "PAYMENT_DATA". A FragmentActivity,
 * as the fingerprint prompt needs one.
 */
class TokenPaymentActivity : FragmentActivity() {
    /**
     * One factory per activity instance. Each is wrapped lazily below, so its view model is built
     * on first access and then kept by the ViewModelStore across configuration changes.
     */
    private val cardPaymentFactory = CardPaymentViewModelFactory()
    private val helperFactory = HelperViewModelFactory()
    private val analyticsViewModelFactory = AnalyticsViewModelFactory()

    /**
     * The factory lambda wraps cardPaymentFactory in a GenericSavedStateViewModelFactory with the
     * activity and intent.extras. It runs only when the property is first read.
     */
    internal val cardPaymentViewModel: CardPaymentViewModel by ViewModelLazy(
        CardPaymentViewModel::class,
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure2(this),
        { GenericSavedStateViewModelFactory(cardPaymentFactory, this, intent.extras) },
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    internal val helperViewModel: HelperViewModel by ViewModelLazy(
        HelperViewModel::class,
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure5(this),
        { GenericSavedStateViewModelFactory(helperFactory, this, intent.extras) },
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure6(null, this)
    )

    internal val analyticsViewModel: AnalyticsViewModel by ViewModelLazy(
        AnalyticsViewModel::class,
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure8(this),
        { GenericSavedStateViewModelFactory(analyticsViewModelFactory, this, intent.extras) },
        TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure9(null, this)
    )

    /**
     * Assigned in onCreate before any content is set; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tokenPaymentParams: TokenPaymentParams

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped with setLocale before the activity uses it, so every string
        // and resource resolves through the returned context.
        super.attachBaseContext(newBase?.setLocale())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so code that runs during restoration can already reach the
        // application through AppContext.
        AppContext.setApplication(application)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The extra must be present and must be a TokenPaymentParams; the non-null cast throws
        // otherwise.
        tokenPaymentParams = intent.getSerializableExtra("PAYMENT_DATA") as TokenPaymentParams
        // Both flags default to false when absent, although performTransaction passes true for
        // each by default.
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", false)
        val returnToDetailsAfterErrorEnabled = intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", false)
        // Every result goes back to the caller as it comes
        cardPaymentViewModel.paymentResult.observe(this) { returnPaymentResult(it, showReceiptScreen) }

        // The theme wraps the navigation closure, which receives the activity and both flags and
        // builds the destinations.
        setContent {
            VelvetecSdkTheme(
                content = { TokenPaymentActivityOnCreateClosure2x1(this, showReceiptScreen, returnToDetailsAfterErrorEnabled)() }
            )
        }
    }

    /**
     * Asks for a fingerprint; onSuccess runs once it is confirmed, a cancel leaves the screen as it is.
     */
    internal fun biometricAuth(onSuccess: () -> Unit) {
        // The callbacks run on the main executor, so onSuccess can touch UI and view models
        // directly. Only success is overridden; errors and failed attempts fall to the callback's
        // empty defaults.
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                analyticsViewModel.onTouchIdConfirmed()
                onSuccess()
            }
        })
        // Strong or weak biometrics are accepted. Because device credentials are not allowed, the
        // prompt needs a negative button text, and the builder rejects the info without one.
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.dialog_info_fp_title))
                .setNegativeButtonText(getString(R.string.dialog_info_fp_btn))
                .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK)
                .build()
        )
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            tokenPaymentParams: TokenPaymentParams,
            showReceiptScreen: Boolean = true,
            returnToDetailsAfterErrorEnabled: Boolean = true
        ) {
            // Started with a request code, so the result reaches the caller's own onActivityResult
            // under resultRequestCode.
            activity.startActivityForResult(
                createIntent(activity, TokenPaymentActivity::class.java, tokenPaymentParams, showReceiptScreen, returnToDetailsAfterErrorEnabled),
                resultRequestCode
            )
        }

        @JvmStatic
        @JvmOverloads
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            tokenPaymentParams: TokenPaymentParams,
            showReceiptScreen: Boolean = true,
            returnToDetailsAfterErrorEnabled: Boolean = true
        ) {
            // requireContext throws if the fragment is not attached. The result comes back to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(
                createIntent(fragment.requireContext(), TokenPaymentActivity::class.java, tokenPaymentParams, showReceiptScreen, returnToDetailsAfterErrorEnabled),
                resultRequestCode
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the Google Pay payment data request
        if (requestCode == 113) {
            // A payment is started only when the result is OK, the intent is present, and its
            // PaymentData parses to JSON. Cancel, error, missing data or null JSON all fall
            // through to onGPayTokenError below.
            if (resultCode == RESULT_OK && data != null) {
                PaymentData.getFromIntent(data)?.toJson()?.let { paymentData ->
                    cardPaymentViewModel.onGPayButtonClicked()
                    cardPaymentViewModel.payByGoogle(tokenPaymentParams, paymentData)
                    // The return keeps a successful answer from also reaching onGPayTokenError.
                    return
                }
            }
            cardPaymentViewModel.onGPayTokenError()
        }
    }
}
