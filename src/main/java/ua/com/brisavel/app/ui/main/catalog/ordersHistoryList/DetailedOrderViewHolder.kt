/*
 * Binds one detailed order into a list row: a debounced click that forwards the item to an
 * optional Contract, the order date and time, a pluralized product count, and up to six product
 * images. newInstance registers the six image views in slot order. bind hides them and then fills
 * one slot per usable URL, and initImage loads each URL through Glide with a blurred preview.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistoryList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiDetailedOrderBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.DetailedOrderUiModel
import ua.com.brisavel.app.ui.utils.toDateFormat
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class DetailedOrderViewHolder(
        private val mBinding: LiDetailedOrderBinding,
        private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Filled only by newInstance; a holder built directly through the constructor has no slots and
     * shows no images.
     */
    private val mImages: MutableList<ImageView> = ArrayList()

    fun bind(item: DetailedOrderUiModel, position: Int) {
        val context = mBinding.root.context

        // The listener is set on every bind so it captures the current item of a recycled holder;
        // with a null Contract, clicks do nothing.
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick(item)
        }

        // The same source pattern is parsed twice, once for the day-month-year text and once for
        // hours and minutes.
        val date = item.entity.date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss", "d MMMM yyyy")
        mBinding.tvDate.text = date
        mBinding.tvTime.text = item.entity.date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss", "HH:mm")

        // Counts every product, including those without an image.
        val productsAmount = item.entity.products.size
        mBinding.tvProductsAmount.text = context.resources.getQuantityString(R.plurals.n_products, productsAmount, productsAmount)

        // Clears slots left visible by the previous item bound to this recycled holder; INVISIBLE
        // keeps their space while some image is shown.
        mImages.forEach { it.visibility = View.INVISIBLE }

        // Null and blank URLs are dropped, so 8 products with 2 null URLs and 1 blank URL give 5
        // URLs that fill slots 0 to 4, leaving slot 5 invisible; URLs past the sixth are ignored.
        val itemsImages = item.entity.products.asSequence()
            .map { it.getImageUrl() }.filterNotNull()
            .filter { it.isNotBlank() }.toList()

        var visible = false
        itemsImages.forEachIndexed { index, url ->
            if (index < mImages.size) {
                visible = true
                initImage(mImages[index], url)
            }
        }

        // No product has an image: collapse the whole image row
        if (!visible) {
            mImages.forEach { image -> image.visibility = View.GONE }
        }
    }

    private fun initImage(view: ImageView, imageUrl: String) {
        view.visibility = View.VISIBLE

        // A 64x64 blurred and masked version loads as the preview shown until the 128x128 request
        // completes.
        val thumbnail = Glide.with(view.context)
            .load(Glider.generateImageUrlWithSpecialSize(imageUrl, 64, 64))
            .apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        BlurTransformation(15, 3),
                        MaskTransformation(R.drawable.blur_mask)
                    )
                )
            )

        Glide.with(view.context)
            .load(Glider.generateImageUrlWithSpecialSize(imageUrl, 128, 128))
            .thumbnail(thumbnail)
            .errorAndLoader(view.context, R.color.heather, circleRadiusDp = 7f)
            .transform(FitCenter())
            .into(view)
    }

    interface Contract {
        fun onItemClick(item: DetailedOrderUiModel)
    }

    companion object {
        fun newInstance(
                inflater: LayoutInflater,
                parent: ViewGroup,
                contract: Contract?
        ): DetailedOrderViewHolder {
            val binding = LiDetailedOrderBinding.inflate(inflater, parent, false)

            return DetailedOrderViewHolder(binding, contract).apply {
                mImages.add(mBinding.ivItem1)
                mImages.add(mBinding.ivItem2)
                mImages.add(mBinding.ivItem3)
                mImages.add(mBinding.ivItem4)
                mImages.add(mBinding.ivItem5)
                mImages.add(mBinding.ivItem6)
            }
        }
    }
}
