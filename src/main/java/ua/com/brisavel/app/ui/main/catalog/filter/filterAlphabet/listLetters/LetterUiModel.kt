/*
 * A row of the letter column. isSame compares ids and isSameContent compares texts, each only
 * against another LetterUiModel.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

class LetterUiModel(
    val id: String,
    val text: String
) : LettersAdapter.Item {

    override val viewType: Int = LettersAdapter.VIEW_TYPE_LETTER

    override fun isSame(another: RecyclerViewItem) = another is LetterUiModel && id == another.id

    override fun isSameContent(another: RecyclerViewItem) = another is LetterUiModel && text == another.text
}
