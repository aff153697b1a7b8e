/*
 * Bottom sheet that shows the QR web login result with Compose and closes itself when the view
 * model asks. onAttach gets the view model from the base class factory, onCreateView inflates a
 * layout that holds the ComposeView, and onViewCreated starts collecting the dismiss flow and then
 * sets the Compose content. The view model therefore has to exist before the view is built, which
 * attach-before-view ordering gives. Each time the dialog is shown, the sheet is forced fully
 * open.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.launch

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment

class QRWebAuthSuccessDialog : BaseBottomSheetDialogFragment() {

    internal lateinit var viewModel: QRWebAuthViewModel
    private lateinit var composeView: ComposeView

    companion object {
        fun newInstance(): QRWebAuthSuccessDialog {
            val fragment = QRWebAuthSuccessDialog()
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // This runs once the dialog window is shown, when the sheet container can be found. If
            // it is missing, the let is skipped and the default sheet behaviour stays.
            setOnShowListener {
                val parentLayout =
                    findViewById<FrameLayout>(R.id.design_bottom_sheet)
                parentLayout?.let { bottomSheet ->
                    val behaviour = BottomSheetBehavior.from(bottomSheet)
                    behaviour.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory is read with !!, so a null factory at attach time throws here and the
        // fragment never gets a view model.
        viewModel =
            ViewModelProvider(this, viewModelFactory!!).get(QRWebAuthViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_qr_web_code, container, false).apply {
            composeView = findViewById(R.id.composeView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is tied to the fragment's lifecycle scope, so it stops when the fragment
        // is destroyed. A StateFlow delivers its current value first, so a flag that is already
        // true dismisses the dialog at once.
        lifecycleScope.launch {
            viewModel.onDismiss.collect { state ->
                state.value?.let {
                    // Only true closes the sheet. Both null and false are ignored.
                    if (it) dismiss()
                }
            }
        }
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the UI
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    QRWebAuthSuccessUI(viewModel)
                }
            }
        }
    }
}
