/*
 * Receives a product's new cart quantity and writes it, plus a derived in-cart flag, onto the
 * entity. It then shows either the quantity view or the cart icon for that row.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts

import androidx.core.view.isVisible
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel

internal class ProductViewHolderBindOnValueClickedClosure2x1(
	private val item: ProductUiModel,
	private val holder: ProductViewHolder
) : Function1<Double, Unit> {

	override fun invoke(result: Double) {
		item.also {
			// The flag is true only for quantities above 0.0, so 0.0 clears it.
			it.entity.inCart = result > 0.0
			it.entity.cartCount = result
		}

		if (item.entity.inCart) {
			holder.mBinding.btnCartIcon.isVisible = false
			holder.mBinding.btnCartValueView.isVisible = true
			// Runs inside with(holder) so that the holder's member extension btnCartValueText can
			// be called on the item.
			holder.mBinding.btnCartValueText.text = with(holder) { item.btnCartValueText() }
		} else {
			holder.mBinding.btnCartIcon.isVisible = true
			holder.mBinding.btnCartValueView.isVisible = false
		}

	}
}
