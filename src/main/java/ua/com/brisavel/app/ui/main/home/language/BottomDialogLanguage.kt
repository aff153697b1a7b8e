/*
 * Shows a bottom sheet with two buttons: OK just closes the sheet, while the change-language
 * button closes it and then asks the hosting MainActivity to open the language screen.
 */
package ua.com.brisavel.app.ui.main.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.BottomDialogLanguageBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BottomDialogLanguage : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: BottomDialogLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the sheet is created with
        // BottomDialogStyle.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = BottomDialogLanguageBinding.inflate(inflater, container, false)
        mBinding.btnOk.setDebouncedOnClickListener { dismiss() }

        mBinding.btnChangeLanguage.setDebouncedOnClickListener {
            // The safe cast means that a host which is not a MainActivity only gets the sheet
            // closed, with no navigation.
            dismiss()
            (requireActivity() as? MainActivity)?.navigateToLanguageScreen()
        }
        return mBinding.root
    }

    companion object {
        fun newInstance(): BottomDialogLanguage {
            val dialogFragment = BottomDialogLanguage()

            return dialogFragment
        }
    }

}
