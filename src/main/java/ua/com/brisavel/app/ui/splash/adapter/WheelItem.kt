/*
 * Base for wheel rows; each item carries a color resource id, dark by default.
 */
package ua.com.brisavel.app.ui.splash.adapter

import ua.com.brisavel.app.R

abstract class WheelItem {

    var color: Int = R.color.dark
}
