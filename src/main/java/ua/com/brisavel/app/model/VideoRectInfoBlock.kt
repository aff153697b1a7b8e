/*
 * Describes a video block: only videoUrl is non-null, title defaults to null and looping to true.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class VideoRectInfoBlock(
    val id: String?,
    val title: String? = null,
    val videoUrl: String,
    val looping: Boolean? = true,
    val previewImageUrl: String?
) : Serializable
