/*
 * Routes each accepted item to one action chosen by the kind fixed at construction, combining it
 * with the captured target and boolean flag. Kinds 0 to 3 hand all three values to static helpers.
 * Kind 4 binds a presenter's current shader to a view and may start it. Any other kind records a
 * success or failure state for a process step in a map. Each cast happens inside accept, so a kind
 * paired with the wrong argument types fails with ClassCastException only when an item arrives.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget

import android.graphics.Rect
import android.view.View
import com.sec.android.app.camera.interfaces.CameraSettings
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStatus
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView
import app.camera.databinding.ZoomLensShortcutBindingBase
import app.processing.PresenterHolder
import scanner.fileinfo.ProcessorInfo
import camera.layout.LoadState
import java.util.HashMap
import java.util.function.Consumer

class ActionConsumer(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
) : Consumer<Any> {
    override fun accept(row: Any) {
        // The target's type and the item's type depend on the kind, and for kinds 0 to 3 the flag
        // is passed through unchanged as the middle argument.
        when (kind) {
            0 -> ZoomLensShortcutListView.updateChildBackgroundState(
                target as ZoomLensShortcutListView,
                flag,
                row as ZoomLensShortcutBindingBase,
            )

            1 -> PreviewOverlayLayerView.resetMultiAfView(
                target as Rect,
                flag,
                row as MultiAfView,
            )

            2 -> IntelligentPresenter.invokeDimChanged(
                target as CameraSettings.Key,
                flag,
                row as CameraSettings.DimChangedListener,
            )

            3 -> MoreGridListView.runSetOverlayViewVisibility(
                target as MoreGridListView,
                flag,
                row as View,
            )

            4 -> {
                val presenter = target as PresenterHolder
                val view = row as View
                // The shader is looked up again below, so if none is current, the view is not
                // bound and nothing is started.
                presenter.currentShader()?.bindView(view)
                if (flag) {
                    val shader = presenter.currentShader()
                    // When flag is set, a shader whose state is already RUNNING is left alone, so
                    // start is never called on it a second time.
                    if (shader != null && shader.state != LoadState.RUNNING) {
                        shader.start()
                    }
                }
            }

            else -> {
                val key = target as ProcessStep
                val map = row as HashMap<Any, Any>
                // A step with no entry in the map gets a new ProcessorInfo for that key, and the
                // put below stores it. With flag true the step is marked SUCCEED, with flag false
                // FAILED, and any earlier state is overwritten.
                val info = map.get(key) as ProcessorInfo? ?: ProcessorInfo(key)
                info.setProcessState(if (flag) ProcessStatus.SUCCEED else ProcessStatus.FAILED)
                map.put(key, info)
            }
        }
    }
}
