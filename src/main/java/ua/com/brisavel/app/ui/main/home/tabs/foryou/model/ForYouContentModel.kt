/*
 * Holds optional personalized and common content, both mutable and null until set.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.model

import ua.com.brisavel.app.model.ForYouContent

data class ForYouContentModel(
    var personalizedContent: ForYouContent? = null,
    var commonContent: ForYouContent? = null,
)
