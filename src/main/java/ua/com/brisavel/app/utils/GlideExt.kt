/*
 * Adds Glide request helpers that show an animated circular spinner while an image loads,
 * optionally with an error drawable on failure, plus a preload of the image URLs of a catalog
 * response.
 */
package ua.com.brisavel.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.RequestBuilder
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.ui.utils.ActivityUtils

fun RequestBuilder<Drawable>.errorAndLoader(
    context: Context,
    @ColorRes color: Int = R.color.coolGrey,
    strokeDp: Float = 3f,
    circleRadiusDp: Float = 24f
): RequestBuilder<Drawable> =
    this.error(R.drawable.bg_error_image_circle)
        .loader(context, color, strokeDp, circleRadiusDp)

/**
 * The spinner radius is circleRadiusPx when given. Otherwise it is circleRadiusDp converted to
 * pixels, or 24 dp when that is null too.
 */
fun RequestBuilder<Drawable>.loader(
    context: Context,
    @ColorRes color: Int = R.color.coolGrey,
    strokeDp: Float = 3f,
    circleRadiusDp: Float? = null,
    circleRadiusPx: Float = ActivityUtils.convertDpToPx(context, circleRadiusDp ?: 24f).toFloat()
): RequestBuilder<Drawable> {
    val circularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = ActivityUtils.convertDpToPx(context, strokeDp).toFloat()
        centerRadius = circleRadiusPx
        setColorSchemeColors(context.getColor(color))
        // Started here so that the placeholder is already spinning when Glide shows it.
        start()
    }
    return this.placeholder(circularProgressDrawable)
}

@Suppress("unused")
fun CatalogProductsResponse?.preloadImages(context: Context) {
    this ?: return
    Glider.preload(this.products.mapNotNull { it.getImageUrl() }, context)
}
