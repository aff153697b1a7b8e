/*
 * A wheel entry showing a drawable resource, by default the logo.
 */
package ua.com.brisavel.app.ui.splash.adapter

import ua.com.brisavel.app.R

class ImageItem : WheelItem() {

    var src: Int = R.drawable.logo_brisavel
}
