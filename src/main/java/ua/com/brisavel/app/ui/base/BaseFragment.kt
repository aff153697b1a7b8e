/*
 * Base class for screens that, on attach, sets up dependency injection, a view model for each
 * fragment and a crash reporter for the whole process, then reapplies the window, status bar and
 * navigation bar actions on every resume. The host context must implement GlobalFragmentContext
 * and is kept from onAttach until onDetach. A companion field points at the view model of the
 * fragment most recently attached or resumed. The uncaught exception handler installed by the
 * first attach reads that field when a crash happens. Content errors go to an optional binding
 * that subclasses supply, and other errors go to the host activity.
 */
package ua.com.brisavel.app.ui.base

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.tunjid.androidx.navigation.MultiStackNavigator
import com.tunjid.androidx.navigation.Navigator
import com.tunjid.androidx.navigation.activityNavigatorController

import javax.inject.Inject

import kotlin.system.exitProcess

import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.interfaces.GlobalFragmentContext
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.error.TopLevelErrorDisplayable
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.hide
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setupErrorStateView
import ua.com.brisavel.app.utils.show
import ua.com.brisavel.app.utils.common.Reporter

abstract class BaseFragment : BaseMvvmFragment(), GlobalFragmentContext,
        Navigator.TransactionModifier {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mReporter: Reporter

    /**
     * Host as GlobalFragmentContext, non-null only between onAttach and onDetach.
     */
    var currentActivityContext: GlobalFragmentContext? = null
        protected set

    /**
     * Scoped by ViewModelProvider(this, ...), so each fragment instance gets its own instance.
     */
    private lateinit var viewModel: BaseFragmentViewModel

    /**
     * The [MultiStackNavigator] that handles navigation for the screen.
     */
    val navigator: MultiStackNavigator by activityNavigatorController()

    val logTag: String = logTag()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireActivity().application as BrisaVelApp).component!!.inject(this)

        // Must follow the inject call above, because only injection fills the lateinit
        // viewModelFactory.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BaseFragmentViewModel::class.java)
        crashReportViewModel = viewModel
        // Read before replacement so the new handler can pass crashes on to the earlier one.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Sends a bug report for uncaught crashes once per process, then hands them to the previous handler
        if (!customExceptionHandlerAttached) {
            // crashReportViewModel is read at crash time, so the report goes through the current
            // fragment's view model; when it is null no report is sent.
            Thread.setDefaultUncaughtExceptionHandler { t, ex ->
                crashReportViewModel?.sendBugReport(ActivityUtils.composeDataForBugReport(ex))
                // With no earlier handler the process exits with status 2.
                if (defaultHandler == null) {
                    exitProcess(2)
                } else {
                    defaultHandler.uncaughtException(t, ex)
                }
            }
            customExceptionHandlerAttached = true
        }

        try {
            // A context that is not a GlobalFragmentContext makes this cast throw, and the
            // exception is rethrown with the context in its message.
            currentActivityContext = context as GlobalFragmentContext?
        } catch (ex: ClassCastException) {
            throw ClassCastException("$context must implement FragmentInterface")
        }
    }

    override fun onResume() {
        super.onResume()
        // Takes the slot back, since a fragment attached later may have claimed it.
        crashReportViewModel = viewModel
        applyPredefinedWindowSettings()
        applyPredefinedStatusBarSettings()
        applyPredefinedNavigationBarSettings()
    }

    override fun onDetach() {
        super.onDetach()
        currentActivityContext = null
        // Clears the slot only if it still holds this fragment's view model, so detaching an older
        // fragment keeps a newer one's report target.
        if (crashReportViewModel === viewModel) {
            crashReportViewModel = null
        }
    }

    override fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment) {
    }

    override fun onBack(): Boolean {
        return true
    }
    // =========================================================================
    // --- OVERRIDE INPUT --------------------------------------------------
    // =========================================================================

    override fun onKeyBoardOpened(isOpen: Boolean) {}

    // =========================================================================
    // --- OVERRIDE OUTPUT -------------------------------------------------
    // =========================================================================

    open fun contentErrorView(): ErrorStateLayoutBinding? {
        // Returning null makes onContentError and hideContentError do nothing.
        return null
    }

    open fun onContentError(errorIllustration: Int = R.drawable.ic_ill_error_state,
                            @StringRes errorMessage: Int = R.string.error_general,
                            retryText: Int = R.string.action_retry,
                            doOnRetry: (() -> Unit) -> Unit) {
        // The trailing lambda hides the error view again, and the view returned by
        // setupErrorStateView is shown only when it is non-null.
        contentErrorView()?.apply {
            setupErrorStateView(errorIllustration, errorMessage, retryText,
                    doOnRetry
            ) { contentErrorView()?.hide() }?.apply {
                show()
            }
        }
    }

    fun hideContentError() {
        contentErrorView()?.apply {
            hide()
        }
    }

    private fun applyPredefinedWindowSettings() {
        // Each retrieve function returns an action, and the second parentheses invoke it at once.
        retrieveWindowSettings()()
    }

    private fun applyPredefinedStatusBarSettings() {
        retrieveStatusBarAutoSettings()()
    }

    private fun applyPredefinedNavigationBarSettings() {
        retrieveNavigationBarAutoSettings()()
    }

    /**
     * Shows a top level alert through the hosting Activity, if it supports it.
     */
    fun showTopLevelAlert(
        message: Any = R.string.error_general,
        @DrawableRes icon: Int = R.drawable.alert_sign_white
    ) {
        (requireActivity() as? TopLevelErrorDisplayable)?.displayTopLevelError(message, icon)
    }

    /**
     * Forwarded only under a BaseActivity host; under any other host the error is dropped.
     */
    open fun baseHandleError(throwable: Throwable?) {
        (requireActivity() as? BaseActivity)?.baseHandleError(throwable)
    }

    @Deprecated("Error handling replaced with [baseHandleError]")
    /**
     * Handle default expected errors.
     */
    protected fun handleBaseErrors(error: Throwable): Boolean {
        // Opens login and returns true only for NeedToLogOutException; callers handle other errors
        // themselves.
        if (error is NeedToLogOutException) {
            LoginActivity.start(requireActivity())
            return true
        } else {
            return false
        }
    }

    protected fun showError(throwable: Throwable) {
        ActivityUtils.showError(requireActivity(), throwable)
    }

    protected open fun onActivityResultEvent(
        requestCode: Int,
        resultCode: Int
    ) {
    }

    companion object {
        /**
         * Set by the first attach so later fragments do not wrap the handler again.
         */
        private var customExceptionHandlerAttached = false

        /**
         * View model of the most recently attached or resumed fragment, used by the crash handler.
         */
        @Volatile
        private var crashReportViewModel: BaseFragmentViewModel? = null
    }
}
