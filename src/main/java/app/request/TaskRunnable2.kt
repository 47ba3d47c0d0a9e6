/*
 * Runs one UI or service action picked by an integer code, casting the stored target to whatever
 * type that code's branch needs. The cast happens inside each branch, so a target that doesn't
 * match its taskId fails with ClassCastException when run() executes, not when the runnable is
 * built. Each branch acts only on its own target and then returns, and no state is kept between
 * runs apart from the two constructor values.
 */
package app.request

import android.util.Log
import android.view.View
import com.google.android.material.carousel.CarouselLayoutManager
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensFocalLengthButton
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView
import com.sec.android.app.camera.scanner.single.TextExtractionView
import com.sec.android.app.camera.service.QrTileService
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide
import app.camera.floatingshutter.FloatingShutterGestureListener
import app.camera.floatingshutter.PivotLayoutListener
import app.camera.floatingshutter.FloatingShutterSpringConfig
import java.util.Optional

/**
 * Runs one of several posted tasks against [target]; [taskId] selects which one.
 */
class TaskRunnable2(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {



            // Long press on the text-extraction view: selection begins at the stored down
            // coordinates, using the same point for both calls.
            5 -> {
                val textExtractionView = target as TextExtractionView
                Log.d(
                    "TextExtractionView",
                    "mLongPressRunnable: run mLastMotionX=" + textExtractionView.downX + " mLastMotionY=" + textExtractionView.downY
                )
                val textDrawHelper: TextExtractionDrawHelper? = textExtractionView.drawHelper
                // A null draw helper only skips text selection; the long click is still tried.
                if (textDrawHelper != null) {
                    textDrawHelper.startTextSelectionWithCoordinate(
                        textExtractionView.downX,
                        textExtractionView.downY,
                        true
                    )
                }
                // longPressed is set only when performLongClick reports that the click was
                // handled.
                if (textExtractionView.performLongClick(
                        textExtractionView.downX,
                        textExtractionView.downY
                    )
                ) {
                    textExtractionView.longPressed = true
                }
                return
            }

            10 -> {
                (target as CarouselLayoutManager).requestLayout()
                return
            }

            // Floating shutter collapse: the global layout listener (variant 1) is added before
            // the second button goes GONE, so it is already registered for the layout pass that
            // the visibility change asks for.
            16 -> {
                val floatingShutterGestureListener = target as FloatingShutterGestureListener
                val buttonView: FloatingShutterButtonView = floatingShutterGestureListener.view
                buttonView.viewTreeObserver.addOnGlobalLayoutListener(
                    PivotLayoutListener(
                        floatingShutterGestureListener, 1
                    )
                )
                buttonView.binding.secondButton.visibility = View.GONE
                // Optional.ofNullable skips a missing scale animation; when present, X gets spring
                // config variant 4 and Y gets variant 5.
                Optional.ofNullable(buttonView.scaleXAnimation)
                    .ifPresent(
                        FloatingShutterSpringConfig(
                            floatingShutterGestureListener, 4
                        )
                    )
                Optional.ofNullable(buttonView.scaleYAnimation)
                    .ifPresent(
                        FloatingShutterSpringConfig(
                            floatingShutterGestureListener, 5
                        )
                    )
                return
            }

            17 -> {
                (target as MultiPreviewListView).updateItemImages()
                return
            }

            18 -> {
                (target as ZoomExpandedShortcutButton).binding.zoomIcon.visibility =
                    View.INVISIBLE
                return
            }

            // The focal-length button's background is both hidden and scaled to 0.0f, so making it
            // visible again needs its scale restored as well.
            19 -> {
                val zoomLensFocalLengthButton = target as ZoomLensFocalLengthButton
                zoomLensFocalLengthButton.binding.backgroundView.visibility = View.INVISIBLE
                zoomLensFocalLengthButton.setViewScale(
                    zoomLensFocalLengthButton.binding.backgroundView, 0.0f
                )
                return
            }

            21 -> {
                (target as QrTileService).launchCameraActivity()
                return
            }

            else -> {
                // Every taskId without a branch above lands here and expects a DualPanoramaGuide target.
                val dualPanoramaGuide = target as DualPanoramaGuide
                Log.v(
                    "DualPanoramaGuide",
                    "fadeOutRearThumbnail : End. isPreviewTransitionPending = " + dualPanoramaGuide.fadeOutPendingFinish
                )
                // The fading-out flag is cleared whether or not a preview transition was pending.
                dualPanoramaGuide.rearFadingOut = false
                if (dualPanoramaGuide.fadeOutPendingFinish) {
                    // The pending flag is reset before showWithTransition, so one pending request
                    // leads to one transition.
                    dualPanoramaGuide.fadeOutPendingFinish = false
                    dualPanoramaGuide.showWithTransition()
                }
                return
            }
        }
    }
}
