/*
 * Releases the owning FloatingToolbar when the scroll view it currently tracks is detached from
 * its window. Detach events from any other view are ignored.
 */
package app.floating

import android.view.View

class FloatingAttachStateListener(
    private val owner: FloatingToolbar,
    private val kind: Int, // 0 = NestedScrollView, otherwise RecyclerView
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Only detaching is handled.
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (kind == 0) {
            if (owner.nestedScrollView == v) {
                owner.release()
            }
        } else {
            if (owner.recyclerView == v) {
                owner.release()
            }
        }
    }
}
