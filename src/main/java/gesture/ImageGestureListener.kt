/*
 * Turns gesture callbacks on the ImageView held by imageHolder into actions: a down goes to
 * touchListener with haptic feedback, a single tap to clickListener, and a long press to
 * longPressConsumer.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import app.animation.SwitchTouchListener
import app.pelvero.DisplayModeClickListener
import device.DragHandlerController
import java.util.function.Consumer

class ImageGestureListener(
    val touchListener: SwitchTouchListener,
    val imageHolder: DragHandlerController,
    val clickListener: DisplayModeClickListener,
    val longPressConsumer: Consumer<Unit>
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        val view = imageHolder.view as ImageView
        touchListener.onTouch(view, e)
        // Feedback constant 1 is the virtual key tick.
        view.performHapticFeedback(1)
        // Returning true claims the gesture, so GestureDetector goes on to report taps and long
        // presses.
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        longPressConsumer.accept(Unit)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val view = imageHolder.view as ImageView
        clickListener.onClick(view)
        return true
    }
}
