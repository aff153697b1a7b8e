/*
 * Marker type for recommendations list items, with no members.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data

interface RecommendationsBaseRvItem
