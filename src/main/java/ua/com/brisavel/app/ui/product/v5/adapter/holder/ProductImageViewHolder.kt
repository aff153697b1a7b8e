/*
 * Shows the product photo in a card row. It loads the image at the view's measured size when a
 * product is present, and otherwise shows a fixed placeholder.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ProductDetailsFragmentImageItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductImageItem
import ua.com.brisavel.app.ui.utils.ImageUtils

class ProductImageViewHolder(
    private val mBinding: ProductDetailsFragmentImageItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    private val context: Context
        get() = mBinding.root.context

    fun bind(item: ProductImageItem) {
        with(mBinding) {
            val product = item.rawProduct
            if (product != null) {
                // Posting defers the load until after layout, so width and height hold measured
                // sizes instead of the zero values an unmeasured view reports.
                imageView.post {
                    ImageUtils.loadProductImage(
                        product,
                        imageView,
                        width = imageView.width,
                        height = imageView.height
                    )
                }
            } else {
                // A null product never triggers a network load, only the bundled 3x4 placeholder.
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_3x4))
            }
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater, parent: ViewGroup
        ): ProductImageViewHolder =
            ProductImageViewHolder(
                ProductDetailsFragmentImageItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
    }
}
