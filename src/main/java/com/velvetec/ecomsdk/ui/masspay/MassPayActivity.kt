/*
 * Runs a mass bill payment flow inside a Compose navigation graph. onCreate reads PayBillsParams
 * from the intent and starts collecting the view model's payment result events to hand them back.
 * It then sets content in which the view model's destination LiveData drives navigation between
 * processing, commission, 3-D web view and error screens, and finally starts the flow with
 * checkAndCheckToken. A Google Pay result arriving in onActivityResult is turned into a JSON token
 * for payByGoogle, or reported as a token error.
 */
package com.velvetec.ecomsdk.ui.masspay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.wallet.PaymentData
import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.ui.AppContext
import com.velvetec.ecomsdk.ui.theme.VelvetecSdkTheme
import com.velvetec.ecomsdk.util.GenericSavedStateViewModelFactory
import com.velvetec.ecomsdk.util.returnMassPayPaymentResult
import com.velvetec.ecomsdk.util.setLocale

class MassPayActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before any screen or onActivityResult reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var payBillsParams: PayBillsParams

    private val massPayViewModelFactory = MassPayViewModelFactory()
    /**
     * Created lazily through a saved-state factory that gets the intent extras as default
     * arguments, so the instance survives configuration changes.
     */
    private val massPayViewModel: MassPayViewModel by viewModels {
        GenericSavedStateViewModelFactory(massPayViewModelFactory, this, intent.extras)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so that resources resolve in the locale setLocale returns.
        super.attachBaseContext(newBase?.setLocale())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.setApplication(application)
        // Set before super.onCreate so payment content is blocked from screenshots and non-secure
        // displays from the first frame.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing or wrongly typed extra makes this non-null cast throw, so onCreate fails.
        payBillsParams = intent.getSerializableExtra("PAYMENT_DATA") as PayBillsParams
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", false)
        // Read but not used by this screen
        intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", false)


            // Collection runs only while the lifecycle is at least CREATED and is cancelled when
            // the activity is destroyed.
            lifecycleScope.launchWhenCreated  {
                massPayViewModel.paymentResultEvent.collect {
                    // The event is a pair: the first value is the result and the second is the
                    // reload flag.
                    val (_, isReloadState) = it
                    this@MassPayActivity.returnMassPayPaymentResult(it.first, isReloadState)
                }
            }

            setContent {
                VelvetecSdkTheme {
                    val navController = rememberNavController()

                    // Keyed remember keeps the same observer across recompositions, so the
                    // repeated observe call below is ignored by LiveData rather than adding
                    // duplicate navigations.
                    val destinationObserver = remember(showReceiptScreen, navController, this) {
                        Observer<String> {
                            when (it) {
                                // Mass pay has no receipt screen and has handed its result back
                                // already, so a success closes it even when a receipt was asked for.
                                "mass_pay_success_route" -> finish()
                                else -> navController.navigate(it)
                            }
                        }
                    }

                    with(massPayViewModel) {
                        destination.observe(this@MassPayActivity, destinationObserver)
                    }

                    NavHost(navController = navController, startDestination = "mass_pay_processing_route") {
                        composable("mass_pay_processing_route") { MassPayProcessingScreen() }
                        composable("masspay_comission_route") { MassPayCommissionScreen(massPayViewModel, payBillsParams) }
                        composable("mass_pay_3d_route") { MassPayWebViewScreen(massPayViewModel, payBillsParams) }
                        composable("mass_pay_error_route") { MassPayErrorScreen(massPayViewModel) }
                    }
                }
            }

        massPayViewModel.checkAndCheckToken(payBillsParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are ignored here.
        if (requestCode == 113)
            when (resultCode) {
                // Every failing path (no data, no token JSON or a non-OK result) ends in
                // onGPayTokenError, so the view model gets one callback per result.
                Activity.RESULT_OK ->
                    data?.let {
                        val paymentData = PaymentData.getFromIntent(data)
                        val rawGPayToken =  paymentData?.toJson()
                        if (rawGPayToken != null)
                            massPayViewModel.payByGoogle(payBillsParams, rawGPayToken)
                        else
                            massPayViewModel.onGPayTokenError()
                    } ?: massPayViewModel.onGPayTokenError()
                else -> massPayViewModel.onGPayTokenError()
            }
    }
}
