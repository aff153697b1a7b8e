// Stands in for kohii's media types (kohii.v1.media.MediaItem, VolumeInfo).
package kohii.v1.media

import android.net.Uri

data class MediaItem(val uri: Uri, val type: String? = null)

data class VolumeInfo(val mute: Boolean = false, val volume: Float = 1f) {
    companion object {
        @JvmField
        val DEFAULT_ACTIVE = VolumeInfo(false, 1f)
    }
}
