/*
 * Holds the data for one banner row in the catalog product list: an id, image, title, description
 * and optional info-block reference, plus the source InfoBlock.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data

import ua.com.brisavel.app.model.InfoBlock

class BannerItem(
        val id: String,
        val img: String,
        val title: String,
        val description: String,
        val infoBlockRef: String?,
        private val `__raw`: InfoBlock?
) : CatalogProductsRvItem {

    /**
     * Multi-line text for logging; it leaves out infoBlockRef.
     */
    override fun toString(): String {
        return """BannerItem(
id='$id', 
img='$img', 
title='$title', 
description='$description', 
__raw=${`__raw`}
)"""
    }
}
