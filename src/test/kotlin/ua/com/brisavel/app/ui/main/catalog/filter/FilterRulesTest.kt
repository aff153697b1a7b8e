/*
 * Two Robolectric checks on catalog filter code: how FilterApiRequest.countOfChanges counts active
 * filters against the server's price range, and which LetterListener callbacks LetterRecyclerView
 * fires for a tap and for a drag. The letter test builds a plain AppCompatActivity with the app
 * theme, places a 100 by 600 px letter column in it, fills the adapter with three letters through
 * applyDiffUtil and idles the looper, so rows exist before touch events are sent.
 */
package ua.com.brisavel.app.ui.main.catalog.filter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LetterRecyclerView
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LetterUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LettersAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse

@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {

    @Test
    fun badgeCountsPriceOnceCatalogsOnceAndEachLongItem() {
        val request = FilterApiRequest(
            catalogs = listOf(FilterApiRequest.CatalogItem("c11", "Fruit"), FilterApiRequest.CatalogItem("c12", "Vegetables")),
            longs = listOf(FilterApiRequest.LongItem("producer", emptyList()), FilterApiRequest.LongItem("brand", emptyList())),
            priceFilter = FilterApiRequest.PriceFilter(50f, 90f)
        )
        // Two catalogs count once, two long items count one each, and a price narrower than the
        // server's 49.9 to 119 counts once: 1 + 2 + 1 = 4.
        assertEquals(4, request.countOfChanges(FilterApiResponse.PriceFilter(49.9f, 119f)))
        // A price equal to the server's whole range adds nothing: 1 + 2 = 3.
        assertEquals(3, request.countOfChanges(FilterApiResponse.PriceFilter(50f, 90f)))
    }

    @Test
    fun letterColumnTapReportsSilentlyAndDragShowsThenHidesThePreview() {
        // The theme is set between building and setup, before any view is inflated.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val letters = LetterRecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = LettersAdapter() }
        activity.setContentView(FrameLayout(activity).apply { addView(letters, FrameLayout.LayoutParams(100, 600)) })
        (letters.adapter as LettersAdapter).applyDiffUtil(listOf("A", "B", "C").map { LetterUiModel(it, it) })
        // Idling applies the diff and lays out the rows that getChildAt reads below.
        shadowOf(Looper.getMainLooper()).idle()
        val events = mutableListOf<String>()
        letters.letterListener = object : LetterRecyclerView.LetterListener {
            override fun onShow(position: Int, yFinger: Int) { events += "show $position" }
            override fun onUpdate(position: Int, yFinger: Int) { events += "update $position" }
            override fun onHide(position: Int) { events += "hide $position" }
            override fun onSilentUpdate(position: Int) { events += "silent $position" }
        }
        // Vertical centre of the i-th laid-out child, in the column's own coordinates.
        val rowY = { i: Int -> letters.getChildAt(i).let { (it.top + it.bottom) / 2f } }
        // Every event sits at x 50, the middle of the 100 px column, with down time 0.
        fun touch(action: Int, y: Float) = letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50f, y, 0))

        touch(MotionEvent.ACTION_DOWN, rowY(1)); touch(MotionEvent.ACTION_UP, rowY(1))
        touch(MotionEvent.ACTION_DOWN, rowY(0)); touch(MotionEvent.ACTION_MOVE, rowY(1)); touch(MotionEvent.ACTION_MOVE, rowY(2)); touch(MotionEvent.ACTION_UP, rowY(2))
        // A tap on row 1 only reports silently; a drag that starts on row 0 reports nothing on
        // down, shows the preview at row 1 on the first move, updates at 2 and hides at 2 on up.
        assertEquals(listOf("silent 1", "show 1", "update 2", "hide 2"), events)
    }
}
