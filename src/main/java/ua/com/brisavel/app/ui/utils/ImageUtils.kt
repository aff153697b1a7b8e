package ua.com.brisavel.app.ui.utils

import android.widget.ImageView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.utils.Glider

/**
 * Product image loading in one place, so every product cell resizes the same way and shows the
 * same placeholder.
 */
object ImageUtils {
    /** Loads the product's image at the view's size, with the 3:4 placeholder when there is none. */
    fun loadProductImage(product: Product, imageView: ImageView, width: Int, height: Int) =
        Glider.loadResized(product.getImageUrl(), imageView, width, height, placeholder = R.drawable.ic_placeholder_3x4)
}
