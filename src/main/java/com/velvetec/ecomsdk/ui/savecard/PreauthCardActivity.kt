/*
 * Starts and hosts a card-saving flow. The static performTransaction helpers launch this activity
 * for a result, putting a SaveCardParams and a receipt flag in the intent. onCreate reads those
 * extras back and hands them, with the activity, to PreauthCardActivityOnCreateClosure1x1, whose
 * result runs as the themed Compose content. The three view models are created lazily and kept
 * internal, so the closure classes in this package pass the same instances to every screen.
 */
package com.velvetec.ecomsdk.ui.savecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.ui.AppContext
import com.velvetec.ecomsdk.ui.theme.VelvetecSdkTheme
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModelFactory
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModelFactory
import com.velvetec.ecomsdk.util.GenericSavedStateViewModelFactory
import com.velvetec.ecomsdk.util.setLocale

class PreauthCardActivity : ComponentActivity() {
    private var cardPaymentFactory = CardPaymentViewModelFactory()
    private var helperFactory = HelperViewModelFactory()
    private var analyticsViewModelFactory = AnalyticsViewModelFactory()

    /**
     * viewModels scopes the instance to this activity, so every caller, the closure classes
     * included, gets the same object across configuration changes; intent.extras is read only on
     * first access.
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
     * The base context is replaced with whatever setLocale returns before the base class stores
     * it; a null context is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.setLocale())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.setApplication(this.application)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The extra must be present and be a SaveCardParams, or the non-null cast throws.
        val savedCardParams = intent.getSerializableExtra("PAYMENT_DATA") as SaveCardParams
        // createIntent always writes false here, so the true default applies only to intents built
        // elsewhere.
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", true)
        // createIntent never writes this extra, so launches through performTransaction always get
        // true.
        val returnToDetailsAfterErrorEnabled = intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true)

        setContent {
            VelvetecSdkTheme(
                content = { PreauthCardActivityOnCreateClosure1x1(
                    this@PreauthCardActivity,
                    showReceiptScreen,
                    returnToDetailsAfterErrorEnabled,
                    savedCardParams,
                )() }
            )
        }
    }

    companion object {
        @JvmStatic
        fun performTransaction(activity: Activity, resultRequestCode: Int, saveCardParams: SaveCardParams) {
            activity.startActivityForResult(createIntent(activity, saveCardParams), resultRequestCode)
        }

        @JvmStatic
        fun performTransaction(fragment: Fragment, resultRequestCode: Int, saveCardParams: SaveCardParams) {
            // requireContext throws if the fragment is not attached, and the result goes to the
            // fragment's own onActivityResult with resultRequestCode.
            fragment.startActivityForResult(createIntent(fragment.requireContext(), saveCardParams), resultRequestCode)
        }

        private fun createIntent(context: Context, saveCardParams: SaveCardParams): Intent {
            return Intent(context, PreauthCardActivity::class.java).apply {
                putExtra("PAYMENT_DATA", saveCardParams)
                putExtra("SHOW_RECEIPT_SCREEN", false)
            }
        }
    }
}
