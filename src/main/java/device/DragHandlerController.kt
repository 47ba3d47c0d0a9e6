package device

import app.accessibility.delegate.ViewAccessibilityDelegate
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.util.Predicate
import androidx.core.view.ViewCompat
import app.pelvero.DisplayModeClickListener
import app.animation.SwitchTouchListener
import camera.scan.ScanUtils
import gesture.ImageGestureListener
import java.util.function.Consumer

/**
 * The drag handle of an image: view is the ImageView, payload its context, delegate the lazily made
 * gesture detector.
 */
class DragHandlerController {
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
        longPressConsumer: Consumer<Unit>
    ) {
        this.view = view
        payload = view.context
        // The view's gesture detector is made on first use; it feeds the touch listener, the tap
        // and the long press.
        delegate = ScanUtils.createSynchronizedLazy {
            GestureDetector(view.context, ImageGestureListener(eventListener, this, callback, longPressConsumer))
        }
        ViewCompat.setAccessibilityDelegate(view, ViewAccessibilityDelegate(this, 5))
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

    fun getLogTag(): String {
        return "DragHandlerController"
    }

    public companion object {
        @JvmStatic
        public fun isTouchInside(view: View, ev: MotionEvent): Boolean {
            // The event is in the view's own coordinates, so its bounds start at 0, 0.
            val r = Rect(0, 0, view.width, view.height)
            // Touch coordinates are truncated to ints before the bounds test.
            return r.contains(ev.x.toInt(), ev.y.toInt())
        }
    }
}
