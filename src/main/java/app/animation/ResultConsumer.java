/*
 * Forwards one item to a target object chosen at construction, and the opcode picks how: it may
 * launch an intent, add a string to a sorted set, fan out APM data, finish a picture callback, set
 * DNG metadata, copy decoded info, return a byte buffer, set a bokeh orientation or broadcast a
 * new picture. Opcode and target must match, since each case casts the target and the item to the
 * types that case expects.
 */
package app.animation;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.apm.ApmDataDispatcher;
import com.samsung.android.camera.core2.apm.ApmDataListener;
import com.samsung.android.camera.core2.apm.data.ApmData;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateDraft;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Consumer shared by several callers; the index passed to the constructor
 * selects which target it handles.
 */
public final class ResultConsumer implements Consumer {
    /**
     * Selects the branch in accept. Values without a case do nothing (kind 1, the other popup
     * manager's visibility event, went with app.popup.PopupManager, which nothing builds; kinds 3
     * and 4 stand in their only builders, app.popup2's AbstractPopupPresenter and AbstractPopupView).
     */
    public final int $opcode;
    /**
     * Its runtime type must fit the opcode's case, or accept throws ClassCastException on the
     * cast.
     */
    public final Object target;

    public ResultConsumer(Object target, int opcode) {
        this.$opcode = opcode;
        this.target = target;
    }

    @Override
    public final void accept(Object item) {
        // Any opcode without a case, such as 1, 3 or 4, leaves the switch without any effect.
        switch (this.$opcode) {
            case 5:
                ((ActivityResultLauncher) this.target).launch((Intent) item);
                return;
            case 6:
                ((TreeSet) this.target).add((String) item);
                return;
            case 7:
                ApmDataDispatcher apmDataDispatcher = (ApmDataDispatcher) this.target;
                ApmData apmData = (ApmData) item;
                apmDataDispatcher.getClass();
                // The registry is keyed by the exact runtime class of the data, so listeners
                // registered under a superclass are not found here.
                List<ApmDataListener> list = (List) apmDataDispatcher.registry.get(apmData.getClass());
                // With no list for that class, the data is dropped silently.
                if (list != null) {
                    for (ApmDataListener apmDataListener : list) {
                        // Each listener is called inside its own try, so an exception from one is
                        // logged and the remaining listeners still get the data.
                        try {
                            apmDataListener.onData(apmData);
                        } catch (Exception e) {
                            androidx.room.coroutines.b.logErrorWithFailure("notifyApmData is failed - task rejected for ", e, "ApmDataDispatcher");
                        }
                    }
                    return;
                }
                return;
            case 8:
                ((STPictureCallback) item).onStPictureFinished((CamDevice) this.target);
                return;
            case 9:
                ((DngManageNode) this.target).setDngExtraMetadata((byte[]) item);
                return;
            case 11:
                SecCompressedRawDecoderNode.copyDecodedInfo((BufferInfo) this.target, (ImageInfo) item);
                return;
            case 14:
                ((ImageBuffer) this.target).returnByteBuffer((ByteBuffer) item);
                return;
            case 21:
                ((DualBokehNodeBase) this.target).setDeviceOrientation((Integer) item);
                return;
            case 23:
                ((PostSavingStateDraft) this.target).sendBroadcastNewPicture((SavingInfoContainer.SavingInfo) item);
                return;
        }
    }
}
