/*
 * Runs a bill payment with a saved card as a Compose activity. A caller starts it with
 * performTransaction, which puts the SaveCardBillsParams into the intent and waits for a result
 * under the caller's request code. onCreate reads those params and two optional flags, then
 * composes the content with this activity. The three view models are exposed as internal
 * properties, so the screen classes in this package that get the activity all share the same
 * instances.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.velvetec.ecomsdk.data.SaveCardBillsParams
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

/**
 * Активність для оплати рахунків по збереженій платіжній картці.
 *
 * Результат оплати повертається в [Activity.onActivityResult].
 */
class PreauthCardBillsActivity : ComponentActivity() {

    /**
     * Each factory is wrapped below in GenericSavedStateViewModelFactory, together with this
     * activity and the launching intent's extras.
     */
    private var cardPaymentFactory: CardPaymentViewModelFactory = CardPaymentViewModelFactory()

    private var helperFactory: HelperViewModelFactory = HelperViewModelFactory()

    private var analyticsViewModelFactory: AnalyticsViewModelFactory =
        AnalyticsViewModelFactory()

    /**
     * The factory lambda runs only on first access, and the ViewModelStore keeps the instance
     * across configuration changes, so each screen reading this property gets one shared view
     * model.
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

    override fun attachBaseContext(newBase: Context?) {
        // The locale is applied to the base context before it is attached, so resources resolve
        // through it; a null newBase passes through unchanged.
        super.attachBaseContext(newBase?.setLocale())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and setContent, so it is done before any composed screen
        // runs.
        AppContext.setApplication(application)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Needs the params that createIntent stores under the same key; without them the non-null
        // cast throws and onCreate fails.
        val saveCardBillsParams =
            intent.getSerializableExtra("SAVE_CARD_BILLS_DATA") as SaveCardBillsParams
        // createIntent does not set this flag or the next one, so a launch through
        // performTransaction gets the defaults: false here and true below.
        val showReceiptScreen = intent.getBooleanExtra("SHOW_RECEIPT_SCREEN", false)
        val returnToDetailsAfterErrorEnabled =
            intent.getBooleanExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true)

        // The class instance is built with the launch values and then invoked at once, inside the
        // theme.
        setContent {
            VelvetecSdkTheme {
                PreauthCardBillsActivityOnCreateClosure1x1(
                    this@PreauthCardBillsActivity,
                    showReceiptScreen,
                    returnToDetailsAfterErrorEnabled,
                    saveCardBillsParams
                )()
            }
        }
    }

    /**
     * The two overloads differ only in where the context comes from and which component gets the
     * result.
     */
    companion object {
        /**
         * Метод оплати рахунку по збереженій платіжній картці
         *
         * @param activity          активність поточного вікна програми
         * @param resultRequestCode      ідентифікатор відповіді для метода [onActivityResult]
         * @param saveCardBillsParams [SaveCardBillsParams] - дані про платежі
         */
        @JvmStatic
        fun performTransaction(
            activity: Activity,
            resultRequestCode: Int,
            saveCardBillsParams: SaveCardBillsParams,
        ) {
            val intent = createIntent(activity, saveCardBillsParams)
            // The result comes back to this activity's onActivityResult with resultRequestCode.
            activity.startActivityForResult(intent, resultRequestCode)
        }

        /**
         * Метод оплати рахунку по збереженій платіжній картці
         *
         * @param fragment          фрагмент поточного вікна програми
         * @param resultRequestCode      ідентифікатор відповіді для метода [onActivityResult]
         * @param saveCardBillsParams [SaveCardBillsParams] - дані про платежі
         */
        @JvmStatic
        fun performTransaction(
            fragment: Fragment,
            resultRequestCode: Int,
            saveCardBillsParams: SaveCardBillsParams,
        ) {
            // requireContext throws if the fragment is not attached, so this overload must be
            // called while it is attached.
            val intent = createIntent(fragment.requireContext(), saveCardBillsParams)
            fragment.startActivityForResult(intent, resultRequestCode)
        }

        private fun createIntent(
            context: Context,
            saveCardBillsParams: SaveCardBillsParams,
        ): Intent {
            // An explicit intent for this activity; only the params extra is set.
            val intent = Intent(context, PreauthCardBillsActivity::class.java)
            intent.putExtra("SAVE_CARD_BILLS_DATA", saveCardBillsParams)
            return intent
        }
    }
}
