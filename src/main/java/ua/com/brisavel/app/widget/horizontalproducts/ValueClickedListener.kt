package ua.com.brisavel.app.widget.horizontalproducts

/** Takes the weight chosen after a tap on the picker value and shows it on the cell, as [AddToCartRetryListener]. */
internal class ValueClickedListener(productItem: ProductItem, holder: ProductViewHolder) :
    ((Double) -> Unit) by AddToCartRetryListener(productItem, holder)
