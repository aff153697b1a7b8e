/*
 * Shows an error bottom sheet for a QR web authentication response, drawn in Compose from a view
 * model. newInstance puts the response and callback in fields. onAttach gets the view model from
 * the base class factory and passes it the response. onViewCreated then collects two view model
 * flows: one closes the sheet and the other hands the fragment to the callback. Finally it sets
 * the Compose content, and a show listener opens the sheet expanded.
 */
package ua.com.brisavel.app.ui.qrWeb

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment

class QRWebAuthErrorDialog : BaseBottomSheetDialogFragment() {

    /**
     * Public and lateinit, assigned in onAttach, so reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: QRWebAuthViewModel
    private lateinit var composeView: ComposeView
    private var authResponse: QRAuthResponse? = null
    /**
     * Receives the dialog itself so the caller can act on it, for example dismiss it; while null,
     * a support click does nothing.
     */
    var callback: ((DialogFragment) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener {
            val bottomSheet =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                // With auto peek height the behaviour computes the collapsed height itself, and
                // setting the state then opens it fully.
                behaviour.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory!!
            ).get(QRWebAuthViewModel::class.java)
        // The response is only held in a field set by newInstance, not in arguments, so after the
        // fragment is recreated this passes null to the view model, and onCreate closes it.
        viewModel.setAuthResponse(authResponse)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no response and no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_qr_web_code, container, false)
        composeView = view.findViewById(R.id.composeView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector runs in its own coroutine, because a collect call suspends for as long as
        // its flow emits; sequential collects would never reach the second flow.
        lifecycleScope.launch {
            // Only an emission whose value is true acts; a null or false value is ignored.
            viewModel.onDismiss.collect { state ->
                state.value?.let { isLoading ->
                    if (isLoading) {
                        dismiss()
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.onClickSupport.collect { state ->
                state.value?.let { isLoading ->
                    if (isLoading) {
                        // Invoked once per true emission, so repeated true values call the
                        // callback again.
                        callback?.let {
                            it.invoke(this@QRWebAuthErrorDialog)
                        }
                    }
                }
            }
        }
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // inflated view rather than the fragment instance.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MaterialTheme {
                QRWebAuthErrorUI(viewModel)
            }
        }
    }

    companion object {
        /**
         * Both arguments are non-null here, so a freshly created dialog always has a response and
         * a callback until the system recreates it.
         */
        fun newInstance(authResponse: QRAuthResponse, callback: ((DialogFragment) -> Unit)): QRWebAuthErrorDialog {
            val qrWebAuthErrorDialog = QRWebAuthErrorDialog()
            // Callback and response live only in fields and are lost if the system recreates the
            // dialog, which then closes in onCreate.
            qrWebAuthErrorDialog.callback = callback
            qrWebAuthErrorDialog.authResponse = authResponse
            return qrWebAuthErrorDialog
        }
    }

}
