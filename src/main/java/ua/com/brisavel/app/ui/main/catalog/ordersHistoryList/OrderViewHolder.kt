/*
 * Shows one archived order as a list row: a formatted date and up to six product thumbnails, with
 * taps on the row passed to a Contract. newInstance inflates the layout and registers the image
 * slots. After that, bind can run for each position. bind hides every slot before showing one per
 * product, so a recycled holder never keeps thumbnails from its previous order.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistoryList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiOrderBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ArchivedOrderUiModel
import ua.com.brisavel.app.ui.utils.toDateFormat
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderViewHolder(
    private val mBinding: LiOrderBinding,
    private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {
    
    companion object {
        // registers the item image views in display order so bind() can fill them by index
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            contract: Contract?
        ) = OrderViewHolder(
            LiOrderBinding.inflate(inflater, parent, false),
            contract
        ).also {
            it.mImages.add(it.mBinding.ivItem1)
            it.mImages.add(it.mBinding.ivItem2)
            it.mImages.add(it.mBinding.ivItem3)
            it.mImages.add(it.mBinding.ivItem4)
            it.mImages.add(it.mBinding.ivItem5)
            it.mImages.add(it.mBinding.ivItem6)
        }
    }
    
    interface Contract {
        fun onOrderButtonClick(item: ArchivedOrderUiModel, position: Int)
        fun onItemClick(item: ArchivedOrderUiModel)
    }
    
    /**
     * Filled only by newInstance; a holder built with the constructor alone has no slots, so bind
     * shows no thumbnails.
     */
    private val mImages: MutableList<ImageView> = mutableListOf()
    
    fun bind(item: ArchivedOrderUiModel, position: Int) {
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onOrderButtonClick(item, position)
        }
        
        // A null result from toDateFormat clears the date text instead of leaving the one from an
        // earlier bind.
        val date = item.entity.date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss", "d MMMM yyyy") ?: ""
        mBinding.tvDate.text = date
    
        mImages.forEach {
            // INVISIBLE rather than GONE, so unused slots keep their space in the row.
            it.visibility = View.INVISIBLE
        }
    
        // A null or blank URL is replaced by a fixed fallback string, so that product still gets a
        // visible slot. Products map to slots by index: 3 products fill slots 0 to 2 and leave 3
        // to 5 hidden, while 8 products fill all six and the last two are dropped.
        item.entity.products.map { it.getImageUrl().takeIf { it != null && !it.isBlank() } ?: "http://wrong_url.haha" }
            .forEachIndexed { index, imageUrl ->
                if (index < mImages.size) {
                    mImages[index].initImage(imageUrl)
                }
            }
    }
    
    /**
     * Loads a 64 by 64 variant of the URL built by Glider, fitted inside the view with
     * CenterInside.
     */
    private fun ImageView.initImage(imageUrl: String) {
        visibility = View.VISIBLE
        Glide.with(context)
            .load(Glider.generateImageUrlWithSpecialSize(imageUrl, 64, 64))
            .errorAndLoader(context, R.color.heather, circleRadiusDp = 7f)
            .transform(CenterInside())
            .into(this)
    }
}
