/*
 * Marker type for every row kind the producer adapter can display.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.data

interface ProducerRvItem
