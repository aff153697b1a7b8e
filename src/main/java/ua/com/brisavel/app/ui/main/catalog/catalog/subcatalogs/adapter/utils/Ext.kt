/*
 * Converts between the adapter's CategoryItem and the model CatalogCategory by copying id, title,
 * imageUrl and subCatalogs.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data.CategoryItem

/**
 * Arguments are positional, so reordering either constructor's parameters would silently swap
 * values.
 */
fun CategoryItem.asCatalogCategoryUiModel() = CatalogCategoryUiModel(
    CatalogCategory(
        id,
        title,
        imageUrl,
        subCatalogs
    )
)

fun CatalogCategory.asCategoryItem() = CategoryItem(
    id,
    title,
    imageUrl,
    subCatalogs
)
