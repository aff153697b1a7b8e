// Stands in for kohii-core (kohii.v1.core: Manager, Bucket, Binder, Playback, Scope): playbacks bound to views that play nothing.
package kohii.v1.core

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import com.google.android.exoplayer2.Player
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

enum class Scope { PLAYBACK, BUCKET, MANAGER, ACTIVITY, GLOBAL }

/** The playbacks of one registered fragment, in the views added as buckets. */
class Manager internal constructor() {
    internal val buckets = ArrayList<Bucket>()
    internal val playbacks = LinkedHashMap<ViewGroup, Playback>()

    fun addBucket(view: View): Manager = apply { buckets += Bucket(this, view) }

    fun applyVolumeInfo(volumeInfo: VolumeInfo, target: Any, scope: Scope) {
        if (scope == Scope.PLAYBACK && target is Playback) target.volumeInfo = volumeInfo
        else playbacks.values.forEach { it.volumeInfo = volumeInfo }
    }
}

class Bucket internal constructor(val manager: Manager, val root: View)

/** Nothing is ever rendered: the artwork is always to be shown and the playback never starts. */
class Playback internal constructor(val bucket: Bucket, val container: ViewGroup, val media: MediaItem, val repeatMode: Int) {

    interface StateListener {
        fun onPlaying(playback: Playback) {}
        fun onPaused(playback: Playback) {}
        fun onEnded(playback: Playback) {}
    }

    fun interface ArtworkHintListener {
        fun onArtworkHint(playback: Playback, shouldShow: Boolean, position: Long, state: Int)
    }

    var volumeInfo: VolumeInfo = VolumeInfo.DEFAULT_ACTIVE
        internal set
    var position = 0L
        private set
    private val listeners = ArrayList<StateListener>()

    /**
     * Listeners are stored but never called in this stub; kohii calls them as playback plays,
     * pauses and ends.
     */
    fun addStateListener(listener: StateListener) {
        listeners += listener
    }

    fun rewind(refresh: Boolean = true) {
        position = 0L
    }

    companion object {
        const val STATE_IDLE = 1
    }
}

class Binder(private val kohii: Kohii, private val media: MediaItem) {

    class Options {
        var repeatMode: Int = Player.REPEAT_MODE_OFF
        var artworkHintListener: Playback.ArtworkHintListener? = null
    }

    val options = Options()

    /** Binds [container], once attached, in the bucket that holds it; nothing is bound outside a registered bucket. */
    fun bind(container: ViewGroup, callback: ((Playback) -> Unit)? = null) {
        if (!container.isAttachedToWindow) return container.doOnAttach { bind(container, callback) }
        val bucket = kohii.bucketOf(container) ?: return
        val playback = Playback(bucket, container, media, options.repeatMode)
        bucket.manager.playbacks[container] = playback
        options.artworkHintListener?.onArtworkHint(playback, true, playback.position, Playback.STATE_IDLE)
        callback?.invoke(playback)
    }
}
