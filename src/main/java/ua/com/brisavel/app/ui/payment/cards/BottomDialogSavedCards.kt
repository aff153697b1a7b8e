/*
 * Shows a bottom sheet that lists saved payment cards and ends with an add-card row, and passes
 * the tapped row to a callback from the caller. newInstance turns the cards into rows and stores
 * both the rows and the callback on the instance. onCreateView gives the same row list to
 * CardsAdapter, whose click callback returns a position that is looked up in that list. Nothing
 * here changes the list after newInstance, so adapter positions and list indexes match.
 */
package ua.com.brisavel.app.ui.payment.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.DialogSavedCardsBinding
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.utils.asTitle
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.payment.cards.adapter.AddCardItem
import ua.com.brisavel.app.ui.payment.cards.adapter.CardDialogItem
import ua.com.brisavel.app.ui.payment.cards.adapter.CardItem
import ua.com.brisavel.app.ui.payment.cards.adapter.CardsAdapter

class BottomDialogSavedCards : BaseBottomSheetDialogFragment() {
    private var listener: ((CardDialogItem) -> Unit)? = null
    /**
     * Rows in display order: one CardItem per card, then a single AddCardItem last.
     */
    private var data = mutableListOf<CardDialogItem>()
    private var adapter: CardsAdapter? = null

    private lateinit var mBinding: DialogSavedCardsBinding

    companion object {
        fun newInstance(cards: List<CreditCard>, listener: (CardDialogItem) -> Unit): BottomDialogSavedCards {
            val savedCards = BottomDialogSavedCards()
            savedCards.listener = listener
            // Each card starts selected exactly when it is the default, so several defaults all
            // show a check. Example: cards A and B with no default give rows A and B, the next
            // step selects A, and then Add is appended, giving A✓, B, Add.
            savedCards.data = cards.map { CardItem(it.asTitle(), it.default, it.getType()) }.toMutableList()
            // When no card is marked as selected, select the first one
            savedCards.data.filterIsInstance<CardItem>().firstOrNull { it.selected } ?: (savedCards.data.firstOrNull { it is CardItem } as? CardItem)?.also { it.selected = true }
            // This is added after the selection step so it is always the last row; with no cards
            // it is the only row and nothing is selected.
            savedCards.data.add(AddCardItem())
            return savedCards
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
        // Recreated by the system, the sheet has no rows and no listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogSavedCardsBinding.inflate(inflater, container, false)
        // The position indexes data, so tapping the last row passes the AddCardItem and the caller
        // tells rows apart by type; the sheet is dismissed before the listener runs.
        adapter = CardsAdapter(requireContext(), data, { position ->
            dismiss()
            listener?.invoke(data[position])
        })
        mBinding.rvCards.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvCards.adapter = adapter

        return mBinding.root
    }
}
