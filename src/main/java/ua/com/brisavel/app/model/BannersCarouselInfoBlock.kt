/*
 * Data is the only non-null field, and title and actionButton default to null.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class BannersCarouselInfoBlock(
    val id: String?,
    val title: String? = null,
    val actionButton: String? = null,
    val data: ArrayList<HtmlViewInfoBlock>,
    val behaviour: String?,
    val type: String?
) : Serializable
