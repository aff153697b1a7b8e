/*
 * Displays an ImageItem in the wheel list. newInstance inflates the row layout, and bind loads the
 * item's drawable resource into the image view, resolving it through the row's own context.
 */
package ua.com.brisavel.app.ui.splash.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.MainTabImageItemBinding

class ImageViewHolder(private val mBinding: MainTabImageItemBinding) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ImageItem) {
        // src is a drawable resource id, so it is turned into a Drawable before being set, and
        // each re-bind replaces the previous image.
        mBinding.iv.setImageDrawable(ContextCompat.getDrawable(context(), item.src))
    }

    private fun context(): Context = mBinding.root.context

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
            val binding = MainTabImageItemBinding.inflate(inflater, parent, false)
            return ImageViewHolder(binding)
        }
    }
}
