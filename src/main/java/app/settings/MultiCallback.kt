/*
 * Bundles several callback interfaces into one object whose untyped target is cast separately in
 * each callback. The insets path serves WidgetCustomActivity, item clicks serve
 * VideoAutoFpsActivity's list, and the Lottie network cache folder comes from any Context. Only
 * the insets path reads kind; the other methods cast target directly, so a target of the wrong
 * class throws ClassCastException. A click updates the adapter first, then the stored setting,
 * then analytics.
 */
package app.settings

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.camera.R
import com.sec.android.app.camera.setting.VideoAutoFpsActivity
import com.sec.android.app.camera.setting.WidgetCustomActivity
import app.floating.FloatingAppBarOffsetListener
import java.io.File
import app.analytics.SaLogUtil
import app.lut.menu.LutScrollStateListener
import app.camera.settings2.CameraSettings
import com.airbnb.lottie.network.LottieNetworkCacheProvider

// kind selects which owner's callback is run on target
class MultiCallback(val target: Any, val kind: Int) : OnItemClickListener,
    OnApplyWindowInsetsListener, LutScrollStateListener, LottieNetworkCacheProvider {

    /**
     * kind 1 is WidgetCustomActivity; any other kind hands the insets back untouched.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            1 -> {// OnApplyWindowInsetsListener : WidgetCustomActivity
                val widgetActivity = this.target as WidgetCustomActivity
                // 1 is Configuration.ORIENTATION_PORTRAIT.
                val isPortrait =
                    widgetActivity.getResources().getConfiguration().orientation == 1
                // System bars and display cutout are merged, so the margins clear both the bars
                // and a cutout.
                val insets: Insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                val layoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = insets.left
                // The bottom inset is not used as a margin; it goes into the floating bottom
                // container's padding further down instead.
                layoutParams.bottomMargin = 0
                layoutParams.rightMargin = insets.right
                // In landscape the top margin is dropped.
                layoutParams.topMargin = if (isPortrait) insets.top else 0
                view.setLayoutParams(layoutParams)
                val scrollView =
                    widgetActivity.findViewById<NestedScrollView>(R.id.nestedScrollView)!!
                scrollView.seslSetFadingEdgeEnabled(true)
                scrollView.seslSetFadingEdgeColor(widgetActivity.getColor(R.color.status_bar_color))
                if (!isPortrait) {
                    val _appBarLayout =
                        widgetActivity.findViewById<AppBarLayout>(R.id.app_bar)!!
                    _appBarLayout.l()
                    val offsetListener = FloatingAppBarOffsetListener(
                        widgetActivity,
                        1
                    )
                    // Each insets pass in landscape builds a new offset listener. The previous
                    // one, kept on the activity, is removed first so that listeners do not pile up
                    // across repeated passes.
                    widgetActivity.floatingAppBarOffsetListener?.let {
                        _appBarLayout.removeOnOffsetChangedListener(it)
                    }
                    widgetActivity.floatingAppBarOffsetListener = offsetListener
                    _appBarLayout.addOnOffsetChangedListener(offsetListener)
                    val appBarLayoutLayout =
                        widgetActivity.findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)!!
                    appBarLayoutLayout.setNestedScrollView(scrollView)
                }
                val bottomLayout: FloatingBottomLayout? =
                    widgetActivity.findViewById<FloatingBottomLayout>(R.id.floating_bottom_container)
                if (bottomLayout != null) {
                    bottomLayout.setPadding(
                        0,
                        0,
                        0,
                        insets.bottom + widgetActivity.actionButtonBottomPadding.toInt()
                    )
                    bottomLayout.setWindowBottomInset(insets.bottom)
                    bottomLayout.setNestedScrollView(scrollView)
                }
                // Returned unconsumed, so child views still receive the same insets.
                return windowInsets
            }

            else -> {
                // (The other version's preset rename menu's IME step, the only other target this
                // listener had, stands in its only builder, app.preset.menu.PresetRenameMenu.)
                return windowInsets
            }
        }
    }

    override fun onItemClick(position: Int) {
        val activity = this.target as VideoAutoFpsActivity
        Log.i(
            "VideoAutoFpsActivity",
            "onItemClick called with: position = [$position]"
        )
        val adapter = activity.adapter
        val items = adapter.items
        // Clicks on an empty list or at a negative position are ignored.
        if (items.isEmpty() || position < 0 || position > items.size) {
            return
        }
        adapter.selectedPosition = position
        // A full rebind refreshes every row. After it, the entry value at the same position is
        // written as an integer under the activity's setting key.
        adapter.notifyDataSetChanged()
        (activity.settings as CameraSettings).setSettingValue(
            activity.settingKey,
            Integer.valueOf(activity.entryValues[position])
        )
        // Analytics gets the list position, not the stored value.
        SaLogUtil.sendEventWithValue(activity.settingsItem, position.toLong())
    }

    override fun getCacheDir(): File {
        val context = this.target as Context
        // This only builds the path; java.io.File does not create the directory.
        val file = File(context.getCacheDir(), "lottie_network_cache")
        return file
    }
}
