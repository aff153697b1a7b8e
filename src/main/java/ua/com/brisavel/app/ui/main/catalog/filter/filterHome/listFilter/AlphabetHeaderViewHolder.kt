/*
 * Renders one alphabet section header row in a RecyclerView. The factory inflates the row layout,
 * and bind shows the title in upper case and sends taps on the whole row to the optional contract.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.LiAlphabetHeaderBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.catalog.filter.models.AlphabetHeaderUiModel
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AlphabetHeaderViewHolder(
        private val mBinding: LiAlphabetHeaderBinding,
        private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
                inflater: LayoutInflater,
                parent: ViewGroup,
                contract: Contract?
        ): AlphabetHeaderViewHolder {

            // Passing false leaves attaching the view to RecyclerView, while parent still supplies
            // the layout params.
            val binding = LiAlphabetHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
            )
            return AlphabetHeaderViewHolder(
                    binding,
                    contract
            )
        }
    }

    interface Contract {
        fun onItemClick(item: AlphabetHeaderUiModel)
    }

    fun bind(item: AlphabetHeaderUiModel,
             position: Int) {

        // The lambda captures the item given to this bind call, and a null contract makes taps do
        // nothing.
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }

        // Upper-casing uses I18n.lastKnownLocale instead of the device default locale.
        mBinding.textTitle.text = item.title.uppercase(I18n.lastKnownLocale)
    }
}
