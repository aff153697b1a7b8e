/*
 * Title and description pair that defaults to multiline when the flag is omitted.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class ProductCharacteristic(
        val title: String?,
        val description: String?,
        val multilineField: Boolean? = true
) : Serializable
