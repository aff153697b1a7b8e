package ua.com.brisavel.app.ui.base.commands

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Queues one-off commands for a view and runs them in order on the main thread while the observing
 * owner is at least STARTED; commands sent while no view is started wait for the next one.
 */
class ViewCommandProcessor<V> {
    private val queue = ArrayDeque<Command<V>>()
    private val handler = Handler(Looper.getMainLooper())
    private var owner: LifecycleOwner? = null
    private var view: V? = null

    /**
     * Other owners' destroys only unhook the observer, so a newer owner and view survive. Any
     * other event, such as ON_START, flushes waiting commands.
     */
    private val observer: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this.observer)
            if (source == owner) { owner = null; view = null }
        } else drain()
    }

    /** The new owner and view replace any earlier ones. */
    fun observe(owner: LifecycleOwner, view: V) {
        // Unhooks the previous owner so its events no longer drain this queue.
        this.owner?.lifecycle?.removeObserver(observer)
        this.owner = owner
        this.view = view
        owner.lifecycle.addObserver(observer)
    }

    fun enqueue(command: Command<V>) {
        // Off the main thread the call re-posts itself, so the queue is only touched on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { enqueue(command) }
            return
        }
        queue.addLast(command)
        drain()
    }

    private fun drain() {
        // Stops as soon as the owner drops below STARTED; the remaining commands wait for its next
        // event.
        while (owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true && queue.isNotEmpty()) {
            queue.removeFirst().execute(view ?: return)
        }
    }
}
