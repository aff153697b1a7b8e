/*
 * Holds one HTML block: optional id and title, markup, view type and display flags.
 */
package ua.com.brisavel.app.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * hiddenBorder defaults to true and showProducts to false only when a constructor call omits them.
 */
@Keep
data class HtmlViewInfoBlock(
    val id: String?,
    val title: String?,
    val html: String,
    val viewType: String,
    val hiddenTitle: Boolean,
    val hiddenBorder: Boolean? = true,
    val showProducts: Boolean? = false
) : Serializable
