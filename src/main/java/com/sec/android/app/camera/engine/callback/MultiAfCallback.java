/*
 * Turns per-frame multi AF data from the camera core into one byte per grid cell and sends the
 * array to listeners through notifyEventToUiThread. onDofMultiInfoChanged drops frames that lack
 * size or data, frames while the MULTI_AF_MODE setting is not 1, and frames while the AE/AF
 * manager reports multi AF disabled. enable attaches or detaches this callback on the maker
 * holder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class MultiAfCallback extends BaseCallback<CallbackManager.MultiAfChangeListener> implements DofMultiInfoCallback {

    public MultiAfCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    // Takes the last value of every cell in the multi AF data.
    private byte[] getMultiAfDataArray(DofMultiInfo dofMultiInfo) {
        // size[0] times size[1] gives the cell count; the int array is read as four ints per cell.
        int[] size = dofMultiInfo.b();
        int[] multiAfDataArray = dofMultiInfo.a();
        byte[] multiAfData = new byte[size[0] * size[1]];
        // Starts at index 3 and steps by 4, so a 2x2 grid reads indices 3, 7, 11 and 15 into bytes
        // 0 to 3.
        for (int i = 3, data = 0; i < size[0] * size[1] * MULTI_DATA_ARRAY_CELL_LENGTH; i += MULTI_DATA_ARRAY_CELL_LENGTH, data++) {
            // Values above 127 come out negative as bytes, e.g. 200 stays 200 after % 256 and
            // becomes -56 after the cast.
            multiAfData[data] = (byte) (multiAfDataArray[i] % 256);
        }

        return multiAfData;
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setDofMultiInfoCallback(enable ? this : null);
    }

    @Override
    public void onDofMultiInfoChanged(Long frameNumber, DofMultiInfo dofMultiInfo, CamDevice camDevice) {
        if (dofMultiInfo.b() == null || dofMultiInfo.a() == null) {
            return;
        }

        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MULTI_AF_MODE) != 1) {
            return;
        }

        if (!mEngine.getAeAfManager().isMultiAfEnabled()) {
            return;
        }

        // The array is built before posting, so the lambda captures a finished array.
        byte[] data = getMultiAfDataArray(dofMultiInfo);
        notifyEventToUiThread(listener -> listener.onMultiAfChanged(data));
    }

    private static final int MULTI_DATA_ARRAY_CELL_LENGTH = 4;
}
