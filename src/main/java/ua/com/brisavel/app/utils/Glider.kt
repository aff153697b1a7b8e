/*
 * Helpers that load remote images into ImageViews with Glide, falling back to a placeholder
 * drawable when there is no url or loading fails. Urls carry a size marker that
 * generateImageUrlWithSpecialSize rewrites into concrete dimensions. loadResized and the two
 * preload functions route every url through that rewrite before requesting it. loadResized also
 * shows a blurred low-size thumbnail while the full image arrives, and the preload functions only
 * warm Glide's disk cache. Every request is built on the application context, and the companion
 * holds no mutable state, only size constants.
 */
package ua.com.brisavel.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation
import ua.com.brisavel.app.R

class Glider {
    companion object {
        /**
         * Size constants passed as the width and height written into rewritten urls; thumbMedium
         * is the size used by preload.
         */
        const val thumbTiny = 64
        const val thumbSmall = 128
        const val thumbMedium = 256
        const val normal = 640
        /**
         * Thumbnail size for small containers: loadResized uses it when containerWidth is at most
         * thumbTiny, e.g. width 64 gives a 48x48 thumbnail and width 100 gives 64x64.
         */
        private const val preloadingThumbSize = 48
        private val logTag = "Glider"

        /**
         * Loads the url as given, with no size rewrite, or the placeholder when the url is null or
         * empty. If Glide throws IllegalStateException, the placeholder load is attempted instead
         * and the trace is printed.
         */
        fun downloadOrShowErrorSimple(url: String?, imageView: ImageView?, placeholder: Int = R.drawable.shape_no_image) {
            try {
                if (!url.isNullOrEmpty() && imageView != null) {
                    Glide.with(imageView.context.applicationContext)
                        .load(url)
                        .into(imageView)
                } else {
                    imageView?.let {
                        Glide.with(it.context.applicationContext)
                            .load(placeholder)
                            .into(it)
                    }
                }
            } catch (e: IllegalStateException) {
                imageView?.let {
                    Glide.with(it.context.applicationContext)
                        .load(placeholder)
                        .into(it)
                }
                e.printStackTrace()
            }
        }

        /**
         * Loads a copy of the url sized to the container, showing a blurred thumbnail first and
         * the placeholder on error. loaderSize defaults to a quarter of containerWidth, e.g. 400
         * gives 100f. containerHeight defaults to containerWidth, giving a square request.
         */
        fun loadResized(
            url: String?, imageView: ImageView?,
            containerWidth: Int, containerHeight: Int = containerWidth,
            loadFailedCallback:(() -> Unit)? = null,
            placeholder: Int = R.drawable.shape_no_image,
            loaderSize: Float = containerWidth * 0.25f,
            applyMaskTransformation : Boolean = true,
            radius: Int = 0
        ) {

            // With no view there is nothing to load into, and loadFailedCallback is not called.
            if (imageView == null) return

            // An empty url shows the placeholder and loader instead of requesting anything;
            // loadFailedCallback is not invoked on this path.
            if (url.isNullOrEmpty()) {
                try {
                    val request = Glide.with(imageView.context.applicationContext)
                        .load(placeholder)

                    request.loader(imageView.context.applicationContext, R.color.heather, circleRadiusPx = loaderSize)
                        .into(imageView)
                } catch (e: IllegalStateException) {
                    Log.e(logTag, "Error occurred", e)
                }

                return
            }

            // Checked after the empty-url branch, so a missing url still shows the placeholder
            // even when the size is zero.
            if (containerWidth < 1 || containerHeight < 1) {
                Log.e(logTag, "containerWidth and containerHeight should be greater then or equal to '1'")
                return
            }

            val bmSource = generateImageUrlWithSpecialSize(url, containerWidth, containerHeight)

            // The thumbnail stays small regardless of container size, so it arrives quickly and
            // the blur hides its low resolution.
            val thumbSize = if (containerWidth > thumbTiny) thumbTiny else preloadingThumbSize
            val bmTumb = generateImageUrlWithSpecialSize(url, thumbSize, thumbSize)

            try {
                // Blur radius 15 with sampling 3; the mask is layered on top only when
                // applyMaskTransformation is true.
                val blurTransformation = BlurTransformation(15, 3)
                val maskTransformation =
                    MaskTransformation(R.drawable.blur_mask)

                // The thumbnail request runs alongside the full one and is displayed until the
                // full image replaces it. DiskCacheStrategy.ALL keeps both the source data and the
                // transformed result on disk. With radius > 0 the image is centred and its corners
                // rounded; otherwise it is only centred.
                Glide.with(imageView.context.applicationContext)
                    .load(bmSource)
                    .thumbnail(
                        Glide.with(imageView.context.applicationContext)
                            .load(bmTumb)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    if (applyMaskTransformation) MultiTransformation(
                                        blurTransformation,
                                        maskTransformation
                                    )
                                    else blurTransformation
                                )
                            )
                    )
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .error(placeholder)
                    .loader(imageView.context.applicationContext, R.color.heather, circleRadiusPx = loaderSize)
                    // A radius rounds the corners of the centred image.
                    .let { if (radius > 0) it.transform(CenterInside(), RoundedCorners(radius)) else it.centerInside() }
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide go on to show the error placeholder after the
                        // callback runs.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ) : Boolean {
                            loadFailedCallback?.invoke()
                            return false
                        }

                        // Returning false leaves Glide to set the drawable on the view itself.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ) : Boolean = false

                    })
                    .into(imageView)
            } catch (e: IllegalStateException) {
                Log.e(logTag, "Error occurred", e)
            }
        }

        /**
         * Warms the disk cache with thumbMedium-sized versions of each url, without any target
         * view. Because it uses the same url rewrite, a later request for the same size asks for
         * the same rewritten url. An empty list returns at once.
         */
        fun preload(urls: List<String>, context: Context) {
            if (urls.isEmpty()) return

            try {
                urls.forEach { url ->
                    Glide.with(context.applicationContext)
                        .load(Glider.generateImageUrlWithSpecialSize(url, Glider.thumbMedium, Glider.thumbMedium))
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .preload()
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error occurred", e)
            }
        }

        /**
         * Same as preload but with a caller-chosen square size, e.g. width 320 requests 320x320.
         */
        fun preloadSized(urls: List<String>, width: Int, context: Context) {
            if (urls.isEmpty()) return

            try {
                urls.forEach { url ->
                    Glide.with(context.applicationContext)
                        .load(Glider.generateImageUrlWithSpecialSize(url, width, width))
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .preload()
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error occurred", e)
            }
        }

        // Replaces the "AUTOxAUTO" size marker in the url with the requested dimensions
        fun generateImageUrlWithSpecialSize(srcUrl: String?, containerWidth: Int, containerHeight: Int) : String {
            // Invalid input yields the literal string "error" instead of throwing, so callers
            // always get a string to hand to Glide.
            if (srcUrl == null) return "error"
            if (containerWidth < 1 || containerHeight < 1) {
                Log.e(logTag, "containerWidth and containerHeight should be greater then or equal to '1'")
                return "error"
            }

            var result = srcUrl
            // Example: a url containing "/AUTOxAUTO/" with 640 and 480 becomes "/640x480_max/". A
            // url without the marker is returned unchanged.
            if (result.contains("AUTOxAUTO", true)) {
                result = result.replace("AUTOxAUTO", "${containerWidth}x${containerHeight}_max")
            }

            Log.d(logTag, "Generated image url: $result")
            return result
        }
    }
}
