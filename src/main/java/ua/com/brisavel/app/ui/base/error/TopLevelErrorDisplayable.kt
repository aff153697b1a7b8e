/*
 * Contract for showing a top-level error message with a drawable icon.
 */
package ua.com.brisavel.app.ui.base.error

import androidx.annotation.DrawableRes

interface TopLevelErrorDisplayable {

    fun displayTopLevelError(message: Any?, @DrawableRes icon: Int)
}
