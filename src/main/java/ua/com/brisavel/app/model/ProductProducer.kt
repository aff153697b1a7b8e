/*
 * Maps JSON id and title through Gson into private nullable fields.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductProducer(
    @SerializedName("id") private val _id: String?,
    @SerializedName("title") private val _title: String?
) : Serializable {
    /**
     * Missing values fall back to fixed placeholders, so callers never see null.
     */
    val id: String
        get() = _id ?: "undefined_id"

    val title: String
        get() = _title ?: "UNDEFINED"
}
