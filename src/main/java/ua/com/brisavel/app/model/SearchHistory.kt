/*
 * Holds past search strings, read by Gson from the JSON key "historieList".
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

data class SearchHistory(

    @field:SerializedName("historieList")
    val historyList: List<String>
)
