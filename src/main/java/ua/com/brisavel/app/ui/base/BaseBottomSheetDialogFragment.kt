/*
 * Base bottom sheet that injects its dependencies on attach, obtains a fragment-scoped
 * BaseFragmentViewModel and installs a process-wide uncaught-exception handler once, which reports
 * the crash through that view model before passing it on. Once the view exists, it pads the root
 * view for system bars and hooks keyboard visibility on Android 15+, forwarding keyboard and error
 * events to the host activity when that activity is a BaseActivity. Subclasses opt into an inline
 * error state by overriding contentErrorView, which onContentError fills and shows.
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
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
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
 * Base bottom sheet dialog with DI injection, global error handling,
 * and Android 15+ edge-to-edge support.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var mReporter: Reporter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    protected val logTag = logTag()

    private lateinit var viewModel: BaseFragmentViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as BrisaVelApp).component!!.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(BaseFragmentViewModel::class.java)

        // Read before the check so the new handler chains to whatever was installed earlier. That
        // may be the BaseDialogFragment handler, since that class keeps its own flag; with no
        // earlier handler the process exits with status 2.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The flag lives in the companion, so only the first bottom sheet attached in the process
        // installs a handler, and reports keep going through that first sheet's view model.
        if (!customExceptionHandlerAttached) {
            // The report is sent on the crashing thread before the process is handed on, so a
            // report that blocks or throws delays or replaces the normal crash.
            // The view model is captured, not the fragment, so the handler keeps no dead fragment.
            val reportViewModel = viewModel
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                reportViewModel.sendBugReport(ActivityUtils.composeDataForBugReport(e))
                defaultExceptionHandler?.uncaughtException(t, e)
                    ?: System.exit(2)
            }
            customExceptionHandlerAttached = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindowInsets(view)
        setupKeyboardInsets(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, ua.com.brisavel.app.R.style.BottomDialogStyle)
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
            // The second callback argument is ignored; only visibility is forwarded.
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
     * Null by default, which makes onContentError do nothing unless a subclass supplies the error
     * layout.
     */
    open fun contentErrorView(): ErrorStateLayoutBinding? = null

    open fun onContentError(
        @DrawableRes errorIllustration: Int = ua.com.brisavel.app.R.drawable.ic_ill_error_state,
        @StringRes errorMessage: Int = ua.com.brisavel.app.R.string.error_general,
        @StringRes retryText: Int = ua.com.brisavel.app.R.string.action_retry,
        doOnRetry: (() -> Unit) -> Unit,
    ) {
        // doOnSuccess hides the layout by asking contentErrorView again rather than keeping the
        // binding.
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
    }
}
