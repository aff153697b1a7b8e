/*
 * Base dialog fragment that, like the bottom sheet base, injects dependencies on attach, gets a
 * fragment-scoped BaseFragmentViewModel and installs a process-wide crash handler once. Here the
 * handler captures no view model; it reads the static reportingViewModel at crash time. Each
 * attach points that reference at the newest dialog's view model, and onDetach clears it only if
 * it still belongs to this dialog, so a crash after the newest dialog detaches is passed on
 * unreported. The dialog window's animation switches between defaultWindowAnimation and an idle
 * style, applied in onResume and whenever windowAnimationsEnabled is set.
 */
package ua.com.brisavel.app.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import kotlin.system.exitProcess
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.WindowInsetsUtils
import ua.com.brisavel.app.utils.hide
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setupErrorStateView
import ua.com.brisavel.app.utils.show
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Base dialog fragment with DI, global error handling, and Android 15+ edge-to-edge support.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @Inject
    lateinit var mReporter: Reporter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val logTag = logTag()

    private lateinit var viewModel: BaseFragmentViewModel

    /**
     * Assigning applies the change to the current window at once; onResume re-applies the stored
     * value.
     */
    var windowAnimationsEnabled = true
        set(value) {
            field = value
            onForceChangeAnimationState(value)
        }

    /**
     * A new value takes effect only at the next onResume or windowAnimationsEnabled assignment.
     */
    var defaultWindowAnimation = ua.com.brisavel.app.R.style.FiltersDialogAnimation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as BrisaVelApp).component!!.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(BaseFragmentViewModel::class.java)
        // Every attach overwrites the shared reference, so the most recently attached dialog
        // receives reports.
        reportingViewModel = viewModel

        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Only the first dialog attached in the process installs the handler. Its earlier default,
        // possibly the bottom sheet handler since the flags are separate, gets the crash
        // afterwards; if there was none, the process exits with status 2.
        if (!customExceptionHandlerAttached) {
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                reportingViewModel?.sendBugReport(ActivityUtils.composeDataForBugReport(e))
                defaultExceptionHandler?.uncaughtException(t, e)
                    ?: exitProcess(2)
            }
            customExceptionHandlerAttached = true
        }
    }

    override fun onDetach() {
        // The identity check keeps a newer dialog's view model in place when an older dialog
        // detaches later.
        if (reportingViewModel === viewModel) reportingViewModel = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindowInsets(view)
        setupKeyboardInsets(view)
    }

    override fun onResume() {
        // By onResume the dialog window exists, whereas a setter call made before the dialog is
        // created finds no window and the safe calls turn it into a no-op.
        applyNewAnimations(windowAnimationsEnabled)

        super.onResume()
    }

    private fun onForceChangeAnimationState(enable: Boolean) {
        applyNewAnimations(enable)
    }

    private fun applyNewAnimations(enable: Boolean) {
        if (enable) {
            dialog?.window?.setWindowAnimations(defaultWindowAnimation)
        } else {
            dialog?.window?.setWindowAnimations(ua.com.brisavel.app.R.style.IdleDialogAnimation)
        }
    }

    open fun baseHandleError(error: Throwable?) {
        (requireActivity() as? BaseActivity)?.baseHandleError(error)
    }

    /**
     * Applies edge-to-edge insets for the dialog window on Android 15+.
     */
    private fun setupDialogWindowInsets(rootView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsUtils.applySystemBarInsets(
                view = rootView,
                applyTop = true,
                applyBottom = true,
            )
        }
    }

    /**
     * Applies keyboard insets animation callback for Android 15+.
     */
    @CallSuper
    protected open fun setupKeyboardInsets(rootView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only keyboard visibility is passed on; the second callback value is dropped.
            WindowInsetsUtils.applyKeyboardInsetsForDialog(rootView) { isVisible, _ ->
                onKeyBoardOpened(isVisible)
            }
        }
    }

    @CallSuper
    protected open fun onKeyBoardOpened(isVisible: Boolean) {
        (requireActivity() as? BaseActivity)?.onKeyBoardOpened(isVisible)
    }

    /**
     * Without an override, onContentError shows nothing.
     */
    open fun contentErrorView(): ErrorStateLayoutBinding? = null

    open fun onContentError(
        @DrawableRes errorIllustration: Int = ua.com.brisavel.app.R.drawable.ic_ill_error_state,
        @StringRes errorMessage: Int = ua.com.brisavel.app.R.string.error_general,
        @StringRes retryText: Int = ua.com.brisavel.app.R.string.action_retry,
        doOnRetry: (() -> Unit) -> Unit,
    ) {
        contentErrorView()?.setupErrorStateView(
            errorIllustration = errorIllustration,
            errorMessage = errorMessage,
            retryText = retryText,
            doOnRetry = doOnRetry,
            doOnSuccess = {
                contentErrorView()?.hide()
            },
        )?.show()
    }

    companion object {
        private var customExceptionHandlerAttached = false

        /**
         * Volatile because the handler reads it on whichever thread crashed, while attach and
         * detach write it on the main thread.
         */
        @Volatile
        private var reportingViewModel: BaseFragmentViewModel? = null
    }
}
