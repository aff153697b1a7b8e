/*
 * Binds a group header row in the product list. The title shows a pluralised product count when
 * the model carries an amount; otherwise it shows the string resource the model names.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiProductGroupBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductsGroupUiModel

internal class ProductGroupViewHolder(
    private val mBinding: LiProductGroupBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ProductGroupViewHolder {
            // Not attached to the parent, since RecyclerView attaches item views itself.
            val binding = LiProductGroupBinding.inflate(inflater, parent, false)
            return ProductGroupViewHolder(binding)
        }
    }

    fun bind(item: ProductsGroupUiModel, position: Int) {
        // amount takes precedence, and nameResId is read only when amount is null; if both are
        // null the title is not changed.
        item.amount?.let {
            // toInt() chooses the plural form, while the value itself fills the format argument:
            // amount 3 picks the form for 3 and inserts 3.
            mBinding.title.text = mBinding.root.context.resources.getQuantityString(R.plurals.n_products, it.toInt(), it)
        } ?: item.nameResId?.let {
            mBinding.title.text = mBinding.root.context.getString(it)
        }
    }
}
