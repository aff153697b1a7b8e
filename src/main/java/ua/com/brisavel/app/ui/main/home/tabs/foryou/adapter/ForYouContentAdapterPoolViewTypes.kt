/*
 * Holds view type numbers 1 to 14 as constants for pooled views. 1 and 2 are deprecated at ERROR
 * level, so any code naming them fails to compile.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter

import kotlin.DeprecationLevel

/**
 * View type values reserved for view pooling.
 * VT_1 and VT_2 are already taken by ProductViewHolder.
 */
object ForYouContentAdapterPoolViewTypes {
	/**
	 * Level ERROR makes any use of VT_1 a compile error rather than a warning, but writing the
	 * literal 1 directly is not blocked.
	 */
	@Deprecated(
		"This ViewType value used in ua.com.brisavel.app.widget.horizontalproducts.ProductViewHolder, " +
				"so to prevent" +
				"collisions of ViewType values, do not use it",
		level = DeprecationLevel.ERROR
	)
	const val VT_1 = 1

	@Deprecated(
		"This ViewType value used in ua.com.brisavel.app.widget.horizontalproducts.ProductViewHolder, " +
				"so to prevent" +
				"collisions of ViewType values, do not use it",
		level = DeprecationLevel.ERROR
	)
	const val VT_2 = 2

	const val VT_3 = 3
	const val VT_4 = 4
	const val VT_5 = 5
	const val VT_6 = 6
	const val VT_7 = 7
	const val VT_8 = 8
	const val VT_9 = 9
	const val VT_10 = 10
	const val VT_11 = 11
	const val VT_12 = 12
	const val VT_13 = 13
	const val VT_14 = 14
}
