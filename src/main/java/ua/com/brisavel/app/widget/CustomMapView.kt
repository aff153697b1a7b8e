package ua.com.brisavel.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

/**
 * A map that, once its [GoogleMap] is ready, keeps touches from its parents (bottom sheets, scroll
 * views) for as long as a finger is down, so panning moves the map.
 */
class CustomMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    private var map: GoogleMap? = null

    fun init(map: GoogleMap) {
        this.map = map
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Until the map is ready, the parents keep their normal scrolling.
        if (map != null) when (ev.actionMasked) {
            // Parents reset this flag at each new gesture, so it is asked for again on every down.
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
