package ua.com.brisavel.app.ui.base.commands

/**
 * Wraps a receiver lambda in an anonymous Command before queueing it. crossinline is required
 * because the lambda runs inside that object, not inline.
 */
inline fun <V> ViewCommandProcessor<V>.enqueue(crossinline command: V.() -> Unit) = enqueue(
    object : Command<V> {
        override fun execute(view: V) {
            view.command()
        }
    }
)
