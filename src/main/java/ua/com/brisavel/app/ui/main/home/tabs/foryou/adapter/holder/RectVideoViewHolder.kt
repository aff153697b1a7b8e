/*
 * A RecyclerView row that shows an optional title, a still preview frame and an inline video
 * played through Kohii, with a tap-to-toggle sound control. bind sets the title and its margins,
 * shows a placeholder, then swaps in a frame grabbed off the main thread, and binds the video
 * view, keeping the Playback that Kohii hands back. Sound state lives in volumeEnabled, read from
 * and reported to an outside VolumeStateChangeListener, and updateVolume applies it as mute to the
 * stored playback and refreshes the icon. The listener should be set before bind so that the first
 * state comes from it.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import kohii.v1.core.Binder
import kohii.v1.core.Playback
import kohii.v1.core.Scope
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.HomeFragmentItemVideoRectBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectVideoItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Implements ArtworkHintListener so it can hide or show its own preview image. When kohii is null,
 * only the title and preview are bound.
 */
class RectVideoViewHolder(
    private val mBinding: HomeFragmentItemVideoRectBinding,
    private val kohii: Kohii?
) : RecyclerView.ViewHolder(mBinding.root), Playback.ArtworkHintListener {

    private val context: Context get() = mBinding.root.context
    private val logTag = logTag()
    /**
     * Null until Kohii's bind callback runs, so an earlier updateVolume only changes the icon.
     */
    private var playback: Playback? = null

    /**
     * True means sound on; it is passed to Kohii inverted as mute.
     */
    private var volumeEnabled = false
    private var volumeStateChangeListener: VolumeStateChangeListener? = null

    /**
     * Lets the owner keep one sound setting across rows. retrieveVolumeEnabledFlag is read on bind
     * and whenever playing starts, and notifyVolumeStateChanged is called after a tap.
     */
    interface VolumeStateChangeListener {
        fun notifyVolumeStateChanged(volumeEnabled: Boolean)
        fun retrieveVolumeEnabledFlag(): Boolean
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            kohii: Kohii?
        ): RectVideoViewHolder {
            val binding = HomeFragmentItemVideoRectBinding.inflate(
                inflater,
                parent,
                false
            )
            return RectVideoViewHolder(binding, kohii)
        }
    }

    fun bind(videoItem: RectVideoItem) {
        val startBindTime = System.currentTimeMillis()

        // With no listener, the row starts muted.
        volumeEnabled = volumeStateChangeListener?.retrieveVolumeEnabledFlag() ?: false

        mBinding.title.visibility = if (!videoItem.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        videoItem.title?.let {
            mBinding.title.text = it
        }
        mBinding.title.applyCutOffCharFix()

        // The two branches are exact opposites, so one always runs: no title gives zero margins,
        // otherwise 24dp at the sides and 16dp on top.
        if (videoItem.title.isNullOrEmpty()) {
            mBinding.title.setMargins(0, 0, 0, 0)
        } else if (videoItem.title.isNullOrEmpty().inverted()) {
            mBinding.title.setMargins(
                start = 24.dpToPx(),
                top = 16.dpToPx(),
                end = 24.dpToPx(),
                bottom = 0
            )
        }

        // Reset first so a reused holder does not keep the previous item's frame while the new one
        // loads.
        mBinding.previewImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_placeholder))
        // A null frame leaves the placeholder in place.
        loadBitmapFromVideo(videoItem.videoUrl) { bitmap ->
            if (bitmap != null) {
                Glide.with(mBinding.previewImage)
                    .load(bitmap)
                    .centerCrop()
                    .error(R.drawable.video_placeholder)
                    .placeholder(R.drawable.video_placeholder)
                    .into(mBinding.previewImage)
            }
        }

        kohii?.apply {
            Binder(
                this,
                MediaItem(
                    uri = Uri.parse(videoItem.videoUrl),
                )
            )
                .apply {
                    options.artworkHintListener = this@RectVideoViewHolder
                    // Looping items repeat the single media item; the rest stop at the end.
                    options.repeatMode = if (videoItem.looping) Player.REPEAT_MODE_ONE
                    else Player.REPEAT_MODE_OFF
                }
                .apply {
                    // The playback is stored so that later taps and updateVolume can reach it.
                    bind(mBinding.videoView) { requestedPlayback ->
                        playback = requestedPlayback

                        // Scope.PLAYBACK limits the mute change to this playback only.
                        requestedPlayback.bucket.manager.applyVolumeInfo(
                            VolumeInfo.DEFAULT_ACTIVE.copy(
                                mute = volumeEnabled.not()
                            ),
                            requestedPlayback,
                            Scope.PLAYBACK
                        )

                        requestedPlayback.addStateListener(object : Playback.StateListener {
                            override fun onPlaying(playback: Playback) {
                                // Re-read on each start of playing, so a sound change made in
                                // another row is picked up here.
                                volumeEnabled =
                                    volumeStateChangeListener?.retrieveVolumeEnabledFlag()
                                        ?: false
                                updateVolume()
                                super.onPlaying(playback)
                            }

                            override fun onEnded(playback: Playback) {
                                super.onEnded(playback)
                                // Non-looping videos go back to the start and show the preview
                                // again once they end.
                                if (!videoItem.looping) {
                                    playback.rewind(false)
                                    showVideo(false)
                                }
                            }
                        })
                    }
                }
        }

        mBinding.soundLayout.setDebouncedOnClickListener {
            Log.d(logTag, "Sound layout clicked")
            // A tap flips the state, applies it, then reports it outward.
            volumeEnabled = volumeEnabled.inverted()
            updateVolume()
            volumeStateChangeListener?.notifyVolumeStateChanged(volumeEnabled)
        }

        updateVolume()
        val endBindTime = System.currentTimeMillis()
        val bindTime = endBindTime - startBindTime
        Log.d(logTag, "Bind time: $bindTime ms")
    }

    fun setOnVolumeStateChangeListener(listener: VolumeStateChangeListener?) {
        volumeStateChangeListener = listener
    }

    override fun onArtworkHint(playback: Playback, shouldShow: Boolean, position: Long, state: Int) {
        // shouldShow true keeps the preview over the video; false hides it.
        showVideo(!shouldShow)
    }

    private fun updateVolume() {
        playback?.let {
            it.bucket.manager.applyVolumeInfo(
                VolumeInfo.DEFAULT_ACTIVE.copy(
                    mute = volumeEnabled.not()
                ),
                it,
                Scope.PLAYBACK
            )
        }
        updateVolumeIcon()
    }

    private fun updateVolumeIcon() {
        mBinding.soundIcon.setImageDrawable(ContextCompat.getDrawable(context, if (volumeEnabled) R.drawable.ic_sound_on else R.drawable.ic_sound_off))
    }

    private fun showVideo(show: Boolean) {
        // true means the video is shown, so the preview is hidden.
        if (show) {
            mBinding.previewImage.visibility = View.GONE
        } else {
            mBinding.previewImage.visibility = View.VISIBLE
        }
    }

    private fun loadBitmapFromVideo(url: String?, onLoaded: (Bitmap?) -> Unit) {
        // With no URL the callback never runs and the placeholder stays.
        if (url == null) return
        // Frame extraction blocks, so it runs on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(url, HashMap())
                // Frame at one second into the video, in microseconds
                val bitmap = retriever.getFrameAtTime(1000000L)
                retriever.release()
                // Back on the main thread because the callback touches views through Glide.
                withContext(Dispatchers.Main) {
                    onLoaded(bitmap)
                }
            } catch (e: Exception) {
                // On failure onLoaded is not called, so the placeholder stays.
                Log.e(logTag, "Error loading bitmap from video")
            }
        }
    }
}
