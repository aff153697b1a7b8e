/*
 * Animates pager pages by their offset: pages one full page or more away fade out and shrink to
 * 95%, the centered page returns to full size, and pages in between fade and flatten in proportion
 * to the offset. translationX is set at once, while alpha and scale change through a 100 ms view
 * animation started on each call.
 */
package ua.com.brisavel.app.ui.main.home.tabs.vp

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class FadePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position <= -1.0f || position >= 1.0f -> {
                with(page) {
                    translationX = (page.width * position)
                    animate()
                        .alpha(0.0f)
                        .setDuration(100)
                        .scaleY(0.95f)
                        .setDuration(100)
                        .scaleX(0.95f)
                        .setDuration(100)
                        .start()
                }
            }
            position == 0.0f -> {
                with(page) {
                    translationX = (page.width * position)
                    animate()
                        .setDuration(100)
                        .alpha(1.0f)
                        .setDuration(100)
                        .scaleY(1.0f)
                        .setDuration(100)
                        .scaleX(1.0f)
                        .setDuration(100)
                        .start()
                }
            }
            else -> {
                with(page) {
                    // The negative offset works against the pager's sliding, so a partly scrolled
                    // page stays in place while it fades; e.g. at 0.25 it shifts back a quarter
                    // width and gets alpha and scaleY 0.75. Only scaleY changes, so the page keeps
                    // its width.
                    translationX = (page.width * -position)
                    animate()
                        .setDuration(100)
                        .alpha(1.0f - abs(position))
                        .setDuration(100)
                        .scaleY(1.0f - abs(position))
                        .setDuration(100)
                        .start()
                }
            }
        }
    }
}
