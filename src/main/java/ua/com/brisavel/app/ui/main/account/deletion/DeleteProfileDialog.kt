/*
 * Confirmation bottom sheet for deleting the profile, which reports the user's answer through one
 * boolean callback. The two buttons only record the answer and call dismiss. onDismiss then passes
 * the recorded answer to the callback, so the callback runs on every dismissal. A back press or an
 * outside tap reports false, because positiveAnswer starts as false.
 */
package ua.com.brisavel.app.ui.main.account.deletion

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountDeleteDialogBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class DeleteProfileDialog : BaseBottomSheetDialogFragment() {

    /**
     * This holds the binding only between onCreateView and onDestroyView. mBinding throws if it is
     * read outside that window.
     */
    private var _binding: AccountDeleteDialogBinding? = null
    private var callback: ((Boolean) -> Unit)? = null
    /**
     * It defaults to false, so any dismissal other than the delete button reports a refusal.
     */
    private var positiveAnswer: Boolean = false
    private val mBinding: AccountDeleteDialogBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountDeleteDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            // The description is made of the intro, then three bulleted rows each on its own line,
            // then an empty line, then the question.
            description.text =
                getString(R.string.profile_delete_dialog_description) + System.lineSeparator() +
                            " ∙ ${getString(R.string.profile_delete_dialog_description_row_a)}" + System.lineSeparator() +
                            " ∙ ${getString(R.string.profile_delete_dialog_description_row_b)}" + System.lineSeparator() +
                            " ∙ ${getString(R.string.profile_delete_dialog_description_row_c)}" + System.lineSeparator() + System.lineSeparator() +
                            getString(R.string.profile_delete_dialog_question)

            // Marks the delete surface as activated, so any activated-state styling in its
            // background or colours takes effect.
            deleteBtnSurface.isActivated = true
            deleteBtnSurface.setDebouncedOnClickListener {
                onDeleteClicked()
            }
            cancelBtnSurface.setDebouncedOnClickListener {
                onCancelClicked()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super.onDismiss. After recreation it is null, so no answer is
        // reported.
        callback?.invoke(positiveAnswer)
        super.onDismiss(dialog)
    }

    private fun onDeleteClicked() {
        // The answer is set before dismiss so that onDismiss reads true.
        positiveAnswer = true
        dismiss()
    }

    private fun onCancelClicked() {
        positiveAnswer = false
        dismiss()
    }

    companion object {
        fun newInstance(callback: (Boolean) -> Unit) = DeleteProfileDialog().apply {
            // The callback is stored only on this instance and is not saved in the arguments.
            this.callback = callback
        }
    }
}
