/*
 * Carousel view modes, each carrying the string used when serialized.
 */
package ua.com.brisavel.app.model.enums

enum class BannersCarouselViewType(val serializedValue: String) {
    SCROLL("scroll"),
    SNAP("snap")
}
