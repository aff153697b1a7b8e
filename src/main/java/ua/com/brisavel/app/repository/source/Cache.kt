package ua.com.brisavel.app.repository.source

/**
 * Used to store all the keys that are used in [CacheSource] and [BrisaVelCacheEntity]
 */
object Cache {

    /**
     * All Keys that are used in [CacheSource]
     */
    object Key {

        /**
         * Values are stored as row keys, so renaming one orphans rows already cached under the old
         * string.
         */
        const val CATALOG_MAIN = "catalog_main"
        const val PERSONAL_MAIN_CONTENT = "personal_main_content"
        const val COMMON_MAIN_CONTENT = "common_main_content"
        const val DATA_NEW_PRODUCTS_TITLE = "data_new_products_title"
        const val FIRST_PAGE_PRODUCTS = "first_page_products"
        const val FILTERS_CONTEXT = "filters_context"
        const val FILTERS_PRICE = "filters_price"
        const val FILTERS_REQUEST = "filters_request"

        /**
         * Keys must stay distinct: a second put under the same key writes the same row key again.
         */
        const val USER_INFO = "user_info"
        const val USER_LEVEL = "user_level"
        const val USER_PREFERENCES = "user_preferences"
        const val USER_OFFERS = "user_offers"
        const val USER_EXPENSE_BY_PERIOD = "user_expense_by_period"
    }
}
