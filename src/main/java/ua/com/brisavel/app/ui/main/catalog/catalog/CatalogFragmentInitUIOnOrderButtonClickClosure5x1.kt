/*
 * Marks an analytics parameter set as an order click and records the list position captured at
 * construction.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class CatalogFragmentInitUIOnOrderButtonClickClosure5x1(private val position: Int) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param("event_type", "order_clicked")
        // The builder takes whole numbers as Long, not Int.
        params.param("index", position.toLong())
    }
}
