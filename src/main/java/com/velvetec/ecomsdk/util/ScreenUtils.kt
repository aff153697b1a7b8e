/*
 * Shows a short-duration toast with the text of the given string resource on the receiver context.
 */
package com.velvetec.ecomsdk.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

internal fun Context.shortToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
