package app.floating

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import app.appbar.OffsetListener
import com.google.android.material.appbar.AppBarLayout
import com.sec.android.app.camera.R
import com.sec.android.app.camera.setting.WidgetCustomActivity

class FloatingAppBarOffsetListener(private val target: KeyEvent.Callback, private val kind: Int) : OffsetListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val widgetCustomActivity = target as WidgetCustomActivity
        val widgetPreferenceKeys = WidgetCustomActivity.widgetPreferenceKeys
        val imageLayer = widgetCustomActivity.findViewById<View>(R.id.setting_image_layer)!!
        // collapsedHeight is the height of the bar that stays visible when it is fully collapsed.
        val collapsedHeight = appBarLayout.height - appBarLayout.totalScrollRange
        val layoutParams = imageLayer.layoutParams as LinearLayout.LayoutParams
        // collapsedHeight moved by the scroll offset (0 or negative), not the bar's visible height.
        val collapsedBottom = (collapsedHeight + offset).toFloat()
        val maxTopMargin = widgetCustomActivity.imageLayerMaxScrollTopMargin.toFloat()
        // Example: collapsedHeight 200, offset -150 and max margin 100 give collapsedBottom 50, so
        // topMargin=50 and height=100+landscapeImageHeight. Past the max margin, topMargin is 0
        // and height is landscapeImageHeight minus offset.
        if (collapsedBottom <= maxTopMargin) {
            layoutParams.topMargin = (maxTopMargin - collapsedBottom).toInt()
            layoutParams.height = (collapsedHeight - maxTopMargin).toInt() + widgetCustomActivity.landscapeImageHeight
        } else {
            layoutParams.topMargin = 0
            layoutParams.height = widgetCustomActivity.landscapeImageHeight - offset
        }
        // Setting layoutParams again requests a layout with the new margin and height.
        imageLayer.layoutParams = layoutParams
    }
}
