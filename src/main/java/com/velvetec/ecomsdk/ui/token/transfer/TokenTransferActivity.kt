/*
 * Starts and hosts a token transfer flow as its own activity. Callers use the companion's
 * performTransaction overloads, which fill in missing flags, build an intent and start this
 * activity for a result. onCreate reads the transfer parameters and two flags back from the intent
 * extras and passes them, with this activity, to a Compose content closure inside the SDK theme.
 * The three view models are created lazily through the activity's ViewModelStore. The screen
 * closures read them through this activity, so every destination shares the same instances.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.ui.AppContext
import com.velvetec.ecomsdk.ui.theme.VelvetecSdkTheme
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModelFactory
import com.velvetec.ecomsdk.util.createIntent
import com.velvetec.ecomsdk.util.GenericSavedStateViewModelFactory
import com.velvetec.ecomsdk.util.setLocale
import kotlin.jvm.JvmStatic

class TokenTransferActivity : ComponentActivity() {

    /**
     * A new factory is made for each activity object, but it is only consulted when the
     * ViewModelStore has no instance yet. After a configuration change the recreated activity
     * therefore gets the retained view models, not fresh ones.
     */
    private var cardPaymentFactory = CardPaymentViewModelFactory()
    private var helperFactory = HelperViewModelFactory()
    private var analyticsViewModelFactory = AnalyticsViewModelFactory()

    /**
     * Lazy delegate: the factory lambda runs on first access, when intent is already set, and gets
     * this activity and the launching intent's extras. Later reads return the same stored
     * instance.
     */
    internal val cardPaymentViewModel by viewModels<CardPaymentViewModel> {
        GenericSavedStateViewModelFactory(cardPaymentFactory, this, intent.extras)
    }

    internal val helperViewModel by viewModels<HelperViewModel> {
        GenericSavedStateViewModelFactory(helperFactory, this, intent.extras)
    }
    internal val analyticsViewModel by viewModels<AnalyticsViewModel> {
        GenericSavedStateViewModelFactory(analyticsViewModelFactory, this, intent.extras)
    }

    /**
     * Swaps the base context for the one returned by setLocale before the activity uses it, so
     * resources resolve through that context. A null newBase passes null through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context = newBase?.setLocale()
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.setApplication(application)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The PAYMENT_DATA extra must be present and be a TokenTransferParams. Otherwise the cast
        // throws and onCreate does not finish.
        val tokenTransferParams =
            intent.getSerializableExtra("PAYMENT_DATA") as TokenTransferParams
        // Both flags default to true when the extra is absent, which matches the defaults the
        // shorter performTransaction overloads pass.
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", true)
        val returnToDetailsAfterErrorEnabled =
            intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true)

        // The content lambda builds the closure from the activity and the three values read above,
        // then invokes it at once as the theme's content.
        setContent {
            VelvetecSdkTheme(
                content = { TokenTransferActivityOnCreateClosure1x1(
                    this,
                    showReceiptScreen,
                    returnToDetailsAfterErrorEnabled,
                    tokenTransferParams
                )() }
            )
        }
    }

    companion object {
        @JvmStatic
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams
        ) {
            // Example: performTransaction(activity, 7, params) goes through the overloads with
            // showReceiptScreen true and then returnToDetailsAfterErrorEnabled true. It ends in
            // startActivityForResult(intent, 7), so the result arrives in the caller's
            // onActivityResult with request code 7.
            performTransaction(
                activity = activity,
                resultRequestCode = resultRequestCode,
                tokenTransferParams = tokenTransferParams,
                showReceiptScreen = true
            )
        }

        @JvmStatic
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams
        ) {
            performTransaction(
                fragment = fragment,
                resultRequestCode = resultRequestCode,
                tokenTransferParams = tokenTransferParams,
                showReceiptScreen = true
            )
        }

        @JvmStatic
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams,
            showReceiptScreen: Boolean,
        ) {
            performTransaction(
                activity = activity,
                resultRequestCode = resultRequestCode,
                tokenTransferParams = tokenTransferParams,
                showReceiptScreen = showReceiptScreen,
                returnToDetailsAfterErrorEnabled = true
            )
        }

        @JvmStatic
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams,
            showReceiptScreen: Boolean,
        ) {
            performTransaction(
                fragment = fragment,
                resultRequestCode = resultRequestCode,
                tokenTransferParams = tokenTransferParams,
                showReceiptScreen = showReceiptScreen,
                returnToDetailsAfterErrorEnabled = true
            )
        }

        @JvmStatic
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams,
            showReceiptScreen: Boolean,
            returnToDetailsAfterErrorEnabled: Boolean
        ) {
            // The parameters and both flags go into the intent built by createIntent. onCreate
            // later reads them back from its extras.
            val paymentIntent = createIntent(
                context = activity,
                activityClass = TokenTransferActivity::class.java,
                paymentParams = tokenTransferParams,
                showReceiptScreen = showReceiptScreen,
                returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled
            )
            activity.startActivityForResult(paymentIntent, resultRequestCode)
        }

        @JvmStatic
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            tokenTransferParams: TokenTransferParams,
            showReceiptScreen: Boolean,
            returnToDetailsAfterErrorEnabled: Boolean
        ) {
            // requireContext throws if the fragment is not attached, so call this only while it is
            // attached.
            val context = fragment.requireContext()
            val paymentIntent = createIntent(
                context = context,
                activityClass = TokenTransferActivity::class.java,
                paymentParams = tokenTransferParams,
                showReceiptScreen = showReceiptScreen,
                returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled
            )
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than to its host activity.
            fragment.startActivityForResult(paymentIntent, resultRequestCode)
        }
    }
}
