/*
 * Robolectric tests of two base UI pieces. One checks that ViewCommandProcessor holds commands
 * until its lifecycle owner is started. The other checks that BaseRecyclerViewAdapter renders a
 * loading row and an error row whose retry button calls the item's action.
 */
package ua.com.brisavel.app.ui.base

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.ErrorItem
import ua.com.brisavel.app.ui.base.recyclerView.items.LoadingItem
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder

@RunWith(RobolectricTestRunner::class)
class BaseUiTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own controller. The theme is
     * set on the activity before create so the AppCompat views can inflate.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }

    @Test fun commandsWaitUntilTheViewIsStarted() {
        val seen = mutableListOf<String>()
        val commands = ViewCommandProcessor<MutableList<String>>()
        // Enqueued before any observer exists, so the processor must keep it and replay it later.
        commands.enqueue { add("queued") }
        commands.observe(controller.create().get(), seen)
        // Observing an owner that is only created delivers nothing yet.
        assertEquals(emptyList<String>(), seen)
        controller.start()
        commands.enqueue { add("live") }
        // After start, the queued command runs first and a new command runs at once, which gives
        // this order.
        assertEquals(listOf("queued", "live"), seen)
    }

    @Test fun baseAdapterShowsLoadingAndRetryableErrorRows() {
        val activity = controller.setup().get()
        var retried = false
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        rv.adapter = BaseRecyclerViewAdapter<RecyclerViewItem>(listOf(LoadingItem(), ErrorItem("No connection", retryAction = { retried = true })))
        activity.setContentView(rv)
        // Idles the main looper so the RecyclerView lays out and binds both positions before their
        // holders are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rv.findViewHolderForAdapterPosition(0) is LoadingViewHolder)
        val error = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("No connection", error.findViewById<TextView>(R.id.message).text.toString())
        // Tapping retry must invoke the retryAction lambda that was given to ErrorItem.
        error.findViewById<TextView>(R.id.btnRetry).performClick()
        assertTrue(retried)
    }
}
