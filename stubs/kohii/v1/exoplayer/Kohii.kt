// Stands in for kohii-exoplayer's kohii.v1.exoplayer.Kohii: one per application, a Manager per registered fragment.
package kohii.v1.exoplayer

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kohii.v1.core.Bucket
import kohii.v1.core.Manager

class Kohii private constructor() {
    private val managers = LinkedHashMap<Fragment, Manager>()

    fun register(fragment: Fragment): Manager = managers.getOrPut(fragment) {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) managers.remove(fragment)
        })
        Manager()
    }

    internal fun bucketOf(view: View): Bucket? = managers.values.asSequence().flatMap { it.buckets }.firstOrNull { bucket ->
        generateSequence(view) { it.parent as? View }.any { it === bucket.root }
    }

    companion object {
        private val shared by lazy { Kohii() }

        operator fun get(context: Context): Kohii = shared

        operator fun get(fragment: Fragment): Kohii = shared
    }
}
