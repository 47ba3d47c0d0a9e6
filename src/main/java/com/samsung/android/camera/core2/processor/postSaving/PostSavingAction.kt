package com.samsung.android.camera.core2.processor.postSaving

import android.app.Activity
import android.media.Image
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.solution.uniimgp.UniImgp
import com.samsung.vcore.sum.solution.uniimgp.UniImgpGroup
import com.sec.android.app.camera.Camera
import app.camera.settings.InputEventType
import app.camera.settings.Startable
import app.camera.touch.BackInvokedCallbackManager
import app.camera.touch.LayerKeyEventManager
import app.camera.touch.LayerPreviewTouchEventManager
import app.camera.touch.ListenerList
import app.camera.touch.ViewVisibilityManager
import app.zoom.ZoomEventListener
import java.util.function.Consumer

/**
 * Consumer that runs one of several actions on its argument, chosen by [type].
 */
public class PostSavingAction(val type: Int) : Consumer<Any?> {
    public override fun accept(info: Any?) {
        // Types 0, 5, 6, 13 and 18 to 28 pick a fixed action; any other value, negatives
        // included, treats info as a View. Casts to non-null types throw on null or mismatched info, while nullable casts
        // pass null on to the callee.
        when (type) {
            0 -> (info as PostSavingStateManager).clear()
            5 -> (info as Image).close()
            6 -> ImagesResponse.closeQuietly(info as ParcelFileDescriptor?)
            13 -> (info as MediaBuffer).release()
            18 -> UniImgpGroup.closeQuietly(info as UniImgp?)
            19 -> (info as Button).requestFocus()
            20 -> (info as Startable).clear()
            21 -> (info as Startable).stop()
            22 -> {
                // Break the back references between the manager and its listeners
                val manager = info as LayerPreviewTouchEventManager
                // Each owner is cleared before the field is nulled, since the listener is
                // unreachable once the field is null.
                manager.touchListener.owner = null
                manager.touchListener = null
                manager.gestureListener.owner = null
                manager.gestureListener = null
                manager.scaleListener.owner = null
                manager.scaleListener = null
                manager.callbacks.clear()
            }
            23 -> (info as LayerKeyEventManager).keyListeners.clear()
            24 -> (info as ListenerList).listeners.clear()
            25 -> {
                val manager = info as ViewVisibilityManager
                manager.views.clear()
                manager.listeners.clear()
            }
            26 -> {
                val manager = info as BackInvokedCallbackManager
                manager.callbacks.clear()
                // The flag is reset before unregistering, so registered is already false during
                // the dispatcher call.
                manager.registered = false
                // Throws ClassCastException if the manager's activity is not a Camera.
                val activity: Activity = manager.activity as Camera
                activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(manager)
            }
            // Cases 27 and 28 differ only in the first stopZoom argument, 4 versus 3.
            27 -> ((info as ZoomEventListener).controller.activity as Camera).cameraContext
                .keyScreenLayerManager.zoomManager.stopZoom(4, InputEventType.GESTURE)
            28 -> ((info as ZoomEventListener).controller.activity as Camera).cameraContext
                .keyScreenLayerManager.zoomManager.stopZoom(3, InputEventType.GESTURE)
            else -> {
                val view = info as View
                // invalidate() forces a redraw so removing the effect shows at once.
                view.setRenderEffect(null)
                view.invalidate()
            }
        }
    }
}
