/*
 * Describes an info block; Gson's SerializedName maps the JSON key infoblockRef onto the
 * infoBlockRef property.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

data class InfoBlock(
    val id: String,
    @SerializedName("infoblockRef")
    val infoBlockRef: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?
) {
    /**
     * Leaves out infoBlockRef and quotes only id, so null fields print as the bare word null.
     */
    override fun toString(): String {
        return "InfoBlock(id='$id', title=$title, description=$description, imageUrl=$imageUrl)"
    }
}
