/*
 * Forwards each accepted View to the click handler of the controller's overlay animator, and does
 * nothing when overlayAnimator() returns null; both type branches make the same call.
 */
package listener

import android.view.View
import app.processing.PreviewOverlayController
import java.util.function.Consumer

class ViewActionConsumer(private val holder: PreviewOverlayController, private val type: Int) :
    Consumer<View> {
    override fun accept(view: View) {
        when (type) {
            0 -> holder.overlayAnimator()?.onViewClick(view)
            else -> holder.overlayAnimator()?.onViewClick(view)
        }
    }
}
