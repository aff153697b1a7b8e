/*
 * Ties each of the three carousel kinds to its string serial name.
 */
package ua.com.brisavel.app.model

enum class BannerCarouselType(val serialName: String) {
    TOP_LEVEL("topLevelCarousel"),
    PRODUCT_OF_THE_WEEK("productOfTheWeekCarousel"),
    UNDEFINED("undefined")
}
