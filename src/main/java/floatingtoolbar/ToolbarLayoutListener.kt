/*
 * On every global layout, sets toolbarLayout.U to whether the context view is VISIBLE. It then
 * hides or shows the toolbar to match and calls r with the behavior's app bar. When U changes,
 * projectionView is reset. When U changes to true, each id in M that resolves to a view inside the
 * context view gets a DispatchRunnable(toolbarLayout, 10) posted to it.
 */
package floatingtoolbar

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.ActionBarContextView
import app.camera.misc.DispatchRunnable
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

public class ToolbarLayoutListener
    (
    val contextView: ActionBarContextView,
    val toolbarLayout: FloatingToolbarLayout
) : ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    override fun onGlobalLayout() {
        var visible = false
        if (contextView.visibility == 0) {
            visible = true
        }
        // Only a change in visibility resets and redispatches, so repeated layouts with the same
        // state skip this block.
        if (visible != toolbarLayout.U) {
            toolbarLayout.projectionView.reset(true)
            toolbarLayout.U = visible
            if (visible) {
                val objectIterator = toolbarLayout.M.iterator()
                while (objectIterator.hasNext()) {
                    val id = objectIterator.next()
                    val target = contextView.findViewById<View>((id as Number).toInt())
                    target?.post(DispatchRunnable(toolbarLayout, 10))
                }
            }
        }
        val toolbar = toolbarLayout.toolbar
        if (toolbar != null) {
            var visibility = 0
            if (toolbarLayout.U) {
                // 4 is View.INVISIBLE, so the toolbar keeps its layout space while U is true.
                visibility = 4
            }
            toolbar.visibility = visibility
            // The layout's behavior must be a FloatingToolbarBehavior; when behavior.a is null,
            // the r call is skipped.
            val behavior = toolbarLayout.behavior as FloatingToolbarLayout.FloatingToolbarBehavior<*>
            val appBarLayout = behavior.a
            if (appBarLayout != null) {
                toolbarLayout.r(appBarLayout, true)
            }
        }
    }
}
