package ua.com.brisavel.app.ui.main.catalog.sort.data

/**
 * This enum class is the main entity which can be directly used as sorting method.
 *
 * See the extension functions related to this class to map the data from it to data which is
 * used in the API.
 */
enum class SortMethod(val serialName: String) {
    /**
     * serialName is a separate string from the enum constant name, so renaming a constant leaves
     * the serialized value unchanged.
     */
    POPULARITY("popularity"),
    RECOMMENDATION("recommendation"),
    CHEAP("cheap"),
    EXPENSIVE("expensive")
}
