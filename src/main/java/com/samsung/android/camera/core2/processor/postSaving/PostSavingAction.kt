package com.samsung.android.camera.core2.processor.postSaving

import android.media.Image
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.solution.uniimgp.UniImgp
import com.samsung.vcore.sum.solution.uniimgp.UniImgpGroup
import app.camera.settings.Startable
import com.sec.android.app.camera.interfaces.BackInvokedEventManager
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager
import com.sec.android.app.camera.layer.LayerKeyEventManager
import com.sec.android.app.camera.layer.LayerPreviewTouchEventManager
import com.sec.android.app.camera.layer.LayerUserInteractionEventManager
import java.util.function.Consumer

/**
 * Consumer that runs one of several actions on its argument, chosen by [type].
 */
public class PostSavingAction(val type: Int) : Consumer<Any?> {
    public override fun accept(info: Any?) {
        // Types 0, 5, 6, 13 and 18 to 26 pick a fixed action; any other value, negatives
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
            // 22 to 26 clear the layer event managers, as the engine's ListenerEventConsumer does.
            22 -> (info as LayerPreviewTouchEventManager).clear()
            23 -> (info as LayerKeyEventManager).clear()
            24 -> (info as LayerUserInteractionEventManager).clear()
            25 -> (info as ViewVisibilityEventManager).clear()
            26 -> (info as BackInvokedEventManager).clear()
            else -> {
                val view = info as View
                // invalidate() forces a redraw so removing the effect shows at once.
                view.setRenderEffect(null)
                view.invalidate()
            }
        }
    }
}
