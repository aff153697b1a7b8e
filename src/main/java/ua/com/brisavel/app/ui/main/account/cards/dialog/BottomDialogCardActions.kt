/*
 * Bottom sheet that offers actions for one card, and for now the only action is delete.
 * newInstance puts the card title into the arguments and keeps the action listener in a field.
 * onAttach reads the title back, and onViewCreated shows it in the delete label and wires up the
 * delete row. Tapping delete closes the sheet and then reports DELETE to the listener.
 */
package ua.com.brisavel.app.ui.main.account.cards.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.DialogCardActionsBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BottomDialogCardActions : BaseBottomSheetDialogFragment() {

    /**
     * The listener receives one of these values, and DELETE is the only one defined.
     */
    enum class CardAction() {
        DELETE
    }

    private lateinit var mBinding: DialogCardActionsBinding

    /**
     * If the arguments have no title, this empty default is what gets passed to the label
     * template.
     */
    private var cardTitle: String = ""
    /**
     * The listener is kept only in memory, not in the arguments, so it is null after the sheet is
     * recreated and invoke? then does nothing.
     */
    private var listener: ((action: CardAction) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading the title here means it is set before onViewCreated formats the label.
        arguments?.getString(ARG_CARD_TITLE)?.let {
            cardTitle = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, and that is why it happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
        // Recreated by the system, the sheet has no listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogCardActionsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            tvDelete.text = getString(R.string.card_delete_template, cardTitle)
            delete.setDebouncedOnClickListener {
                // dismiss is requested before the listener runs, so the caller handles the action
                // after the sheet has started closing.
                dismiss()
                listener?.invoke(CardAction.DELETE)
            }
        }
    }

    companion object {
        private const val ARG_CARD_TITLE = "card_title"

        /**
         * Only the title goes into the arguments, which survive recreation, while the listener is
         * stored directly on the instance.
         */
        fun newInstance(cardTitle: String, actionListener: ((CardAction) -> Unit)) =
            BottomDialogCardActions().apply {
                arguments = Bundle().apply {
                    putString(ARG_CARD_TITLE, cardTitle)
                }
                listener = actionListener
            }

    }
}
