/*
 * A list row that shows up to six cells of an info block, each with an image, a title and a tap
 * target that reports its item through Contract. newInstance inflates the layout and puts the six
 * image and title views into ordered lists, so index i always refers to the i-th cell. It also
 * works out the corner radius and the pixel size of a cell. bind reads those lists and sizes, so
 * holders must be created through newInstance; otherwise the lists are empty and indexing them
 * throws.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlin.math.min

import ua.com.brisavel.app.databinding.LiCatalogInfoBlockBinding
import ua.com.brisavel.app.model.CatalogInfoBlock
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogInfoBlockUiModel
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CatalogInfoBlockViewHolder(private val mBinding: LiCatalogInfoBlockBinding, private val mContract: Contract?) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Filled only in newInstance, in the order image1 to image6. Position i here matches container
     * i+1 and item i in bind.
     */
    private val mImages: ArrayList<ImageView> = ArrayList()
    private val mTitles: ArrayList<TextView> = ArrayList()

    /**
     * Pixel width and height requested for every cell image. It stays 0 until newInstance sets it.
     */
    private var mCellSize: Int = 0
    private var mCornerRadiusPx: Int = 0

    interface Contract {
        fun onItemClick(item: CatalogInfoBlock.Item)
    }

    companion object {
        const val IMAGES_COUNT = 6

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, contract: Contract?): CatalogInfoBlockViewHolder {
            val binding = LiCatalogInfoBlockBinding.inflate(inflater, parent, false)
            val holder = CatalogInfoBlockViewHolder(binding, contract)

            holder.mImages.add(binding.image1)
            holder.mImages.add(binding.image2)
            holder.mImages.add(binding.image3)
            holder.mImages.add(binding.image4)
            holder.mImages.add(binding.image5)
            holder.mImages.add(binding.image6)

            holder.mTitles.add(binding.title1)
            holder.mTitles.add(binding.title2)
            holder.mTitles.add(binding.title3)
            holder.mTitles.add(binding.title4)
            holder.mTitles.add(binding.title5)
            holder.mTitles.add(binding.title6)

            // For example, a 1080 px wide screen gives a cell size of 1080 * 0.33 = 356.4,
            // truncated to 356 px.
            holder.mCornerRadiusPx = ActivityUtils.convertDpToPx(parent.context, 3)
            // Each cell takes about a third of the screen width
            holder.mCellSize = (ActivityUtils.getScreenWidth(parent.context) * 0.33f).toInt()

            return holder
        }
    }

    /**
     * Items past the sixth are ignored; when there are fewer than six, the spare cells are
     * cleared of text, image and click listener.
     */
    fun bind(item: CatalogInfoBlockUiModel, position: Int) {
        // When entity or its items are null nothing is touched, so the views keep whatever an
        // earlier bind put there.
        item.entity?.let {
            it.items?.let { it1 ->
                if (it1.size > 0) mBinding.container1.setDebouncedOnClickListener {
                    // A listener is attached only to cells that have an item. Each one reads the
                    // captured list, so a tap reports the item at that cell's index.
                    mContract?.onItemClick(it1[0])
                }
                if (it1.size > 1) mBinding.container2.setDebouncedOnClickListener {
                    mContract?.onItemClick(it1[1])
                }
                if (it1.size > 2) mBinding.container3.setDebouncedOnClickListener {
                    mContract?.onItemClick(it1[2])
                }
                if (it1.size > 3) mBinding.container4.setDebouncedOnClickListener {
                    mContract?.onItemClick(it1[3])
                }
                if (it1.size > 4) mBinding.container5.setDebouncedOnClickListener {
                    mContract?.onItemClick(it1[4])
                }
                if (it1.size > 5) mBinding.container6.setDebouncedOnClickListener {
                    mContract?.onItemClick(it1[5])
                }

                // min caps the loop at six cells: 8 items fill cells 0 to 5, and 3 items fill
                // cells 0 to 2.
                for (index in 0 until min(it1.size, IMAGES_COUNT)) {
                    val imageView = mImages[index]
                    val infoBlockItem = it1[index]
                    // Asks for an image sized to the square cell. It crops to centre first and
                    // rounds afterwards, so the corners are cut on the cropped image.
                    Glide.with(imageView.context)
                        .load(Glider.generateImageUrlWithSpecialSize(
                            infoBlockItem.imageUrl, mCellSize, mCellSize))
                        .errorAndLoader(imageView.context)
                        .transform(CenterCrop(), RoundedCorners(mCornerRadiusPx))
                        .into(imageView)

                    mTitles[index].text = infoBlockItem.title
                }

                val containers = listOf(mBinding.container1, mBinding.container2, mBinding.container3,
                    mBinding.container4, mBinding.container5, mBinding.container6)
                // Runs zero times when there are six or more items. For 4 items it resets cells 4
                // and 5, which a recycled holder may still show from a previous block.
                for (index in it1.size until IMAGES_COUNT) {
                    containers[index].setOnClickListener(null)
                    // Cancelling the pending Glide request stops a late load from repainting a
                    // cell that was just cleared.
                    Glide.with(mImages[index].context).clear(mImages[index])
                    mImages[index].setImageDrawable(null)
                    mTitles[index].text = null
                }
            }
        }
    }
}
