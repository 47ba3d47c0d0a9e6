package device

import app.accessibility.delegate.ViewAccessibilityDelegate
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.util.Predicate
import androidx.core.view.ViewCompat
import cache.CacheEntry
import cache.DiskCache
import app.pelvero.DisplayModeClickListener
import drag.DropTargetListener
import drag.Loggable
import app.animation.SwitchTouchListener
import ui.ViewBounds
import camera.scan.ScanUtils
import java.io.File
import java.io.IOException

/**
 * Each constructor gives view, payload and delegate a different role, and each method assumes its
 * matching constructor was used.
 */
class DragHandlerController : Loggable {
    @JvmField
    var touchInside: Boolean = false
    @JvmField
    val view: Any
    @JvmField
    val payload: Any?
    @JvmField
    val delegate: Any?

    constructor(
        view: ImageView,
        eventListener: SwitchTouchListener,
        callback: DisplayModeClickListener,
        dropTargetListener: DropTargetListener
    ) {
        this.view = view
        payload = view.context
        delegate = ScanUtils.createSynchronizedLazy(
            androidx.work.impl.utils.d(this, eventListener, callback, dropTargetListener, 1)
        )
        ViewCompat.setAccessibilityDelegate(view, ViewAccessibilityDelegate(this, 5))
    }

    constructor(cache: DiskCache, entry: CacheEntry) {
        delegate = cache
        view = entry
        // Per-value written flags exist only for entries not yet readable; otherwise payload is
        // null.
        payload = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    @Throws(IOException::class)
    public fun commit() {
        DiskCache.completeEdit(delegate as DiskCache, this, false)
    }

    public fun getFile(): File {
        val file = synchronized(delegate as DiskCache) {
            val entry = view as CacheEntry
            // Only the entry's current editor may obtain the dirty file.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (payload as BooleanArray)[0] = true
            }
            val dirty = entry.dirtyFiles[0]
            (delegate as DiskCache).directory.mkdirs()
            dirty
        }
        return file
    }

    public fun handleTouch(ev: MotionEvent, predicate: Predicate<MotionEvent>): Boolean {
        // Action 0 is ACTION_DOWN: record whether the gesture started inside the view.
        if (ev.action == 0) {
            touchInside = isTouchInside(view as ImageView, ev)
        }
        // The predicate is tested only when the gesture started inside.
        val is_touch_inside = touchInside && predicate.test(ev)
        // Actions 1 (UP) and 3 (CANCEL) end the gesture; the flag resets after the result is
        // taken.
        if (ev.action != 3 && ev.action != 1) {
            return is_touch_inside
        }
        touchInside = false
        return is_touch_inside
    }

    override fun getLogTag(): String {
        return "DragHandlerController"
    }

    public companion object {
        @JvmStatic
        public fun isTouchInside(view: View, ev: MotionEvent): Boolean {
            val r = Rect()
            ViewBounds.fillBounds(view, r)
            // Touch coordinates are truncated to ints before the bounds test.
            return r.contains(ev.x.toInt(), ev.y.toInt())
        }
    }
}
