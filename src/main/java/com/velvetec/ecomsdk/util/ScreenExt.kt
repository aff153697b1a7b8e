/*
 * Converts between px and dp using the system display density, truncating toward zero. At density
 * 2.0, 5 px gives 2 dp.
 */
package com.velvetec.ecomsdk.util

import android.content.res.Resources

fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
