/*
 * Shows a bottom-sheet dialog whose Compose content asks the user to confirm a QR web login, with
 * the work done in QRWebAuthViewModel. A caller builds it with newInstance, which puts the session
 * data and a result callback in fields. onAttach gets the view model, onCreateView finds the
 * ComposeView, and onViewCreated gives the session data to the view model and renders QRWebAuthUI.
 * Two collectors turn view model events into a dismiss or a callback call. The sheet cannot be
 * cancelled by touching outside or pressing back, and it opens expanded.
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

class QRWebAuthDialog : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Both values are stored only in fields, not in fragment arguments, so an instance
         * recreated by the system has neither and closes in onCreate.
         */
        fun newInstance(dataQRWEB: DataQRWEB, callback: (DialogFragment, QRAuthResponse) -> Unit): QRWebAuthDialog{
            val dialog = QRWebAuthDialog()
            dialog.dataQRWEB = dataQRWEB
            dialog.callback = callback
            return dialog
        }
    }

    internal var callback: ((DialogFragment, QRAuthResponse) -> Unit)? = null

    /**
     * All four values default to null, so DataQRWEB() holds no session.
     */
    data class DataQRWEB(
        val sessionId: String? = null,
        val browser: String? = null,
        val os: String? = null,
        val ip: String? = null,
    )

    /**
     * This stays all-null unless newInstance set it, and the view model gets whatever is here when
     * the content composes.
     */
    internal var dataQRWEB: DataQRWEB = DataQRWEB()

    /**
     * This is assigned in onCreateView and read in onViewCreated, which runs after it.
     */
    private lateinit var composeView: ComposeView
    internal lateinit var viewModel: QRWebAuthViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The sheet view exists only once the dialog is shown, so it is looked up in this
        // listener.
        dialog.setOnShowListener { di ->
            val layout = dialog.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )

            // If the sheet container is not found, the default bottom-sheet behavior is kept.
            if (layout != null) {
                val behavior = BottomSheetBehavior.from(layout)

                behavior.setPeekHeight(
                    -1
                )
                behavior.setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no session data and no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val viewModelFactory = viewModelFactory
        // The base class's viewModelFactory must be set by attach time, or the !! throws. onAttach
        // comes before onViewCreated, so viewModel is ready there.
        viewModel = ViewModelProvider(this, viewModelFactory!!).get(QRWebAuthViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_qr_web_code, container, false)
        composeView = view.findViewById(R.id.composeView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Закрытие диалога по state viewModel */
        lifecycleScope.launch {
            // This is collected in the fragment's lifecycleScope, so it runs until the fragment is
            // destroyed, not only while the view exists.
            viewModel.onDismiss.collect { state ->
                state.value?.let {
                    if (it) dismiss()
                }
            }
        }

        /** Подтверждение входа */
        lifecycleScope.launch {
            viewModel.onAuthSuccess.collect { authData ->
                authData.success?.let {
                    callback?.invoke(this@QRWebAuthDialog, authData)
                }
            }
        }

        // The composition is disposed when the view's lifecycle ends.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            MaterialTheme() {
                // init gets the session data before QRWebAuthUI reads the view model.
                viewModel.init(dataQRWEB)
                QRWebAuthUI(viewModel)
            }
        }

    }

    /**
     * This adds nothing beyond the base class.
     */
    override fun onResume() {
        super.onResume()
    }

}
