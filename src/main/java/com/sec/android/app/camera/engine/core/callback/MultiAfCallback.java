/*
 * Turns camera-core multi-AF depth info into one byte per grid cell and sends it to
 * MultiAfChangeListener through the UI-thread notify path. onDofMultiInfo drops results that are
 * missing values or indexes. It also drops them unless the MULTI_AF_MODE setting is 1 and the
 * AE/AF manager reports multi-AF enabled. Results that pass both checks go to getMultiAfDataArray,
 * which builds the array.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class MultiAfCallback extends BaseCallback<CallbackManager.MultiAfChangeListener>
        implements DofMultiInfoCallback {
    /**
     * Each grid cell occupies this many consecutive ints in indexes.
     */
    private static final int MULTI_DATA_ARRAY_CELL_LENGTH = 4;

    public MultiAfCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchMultiAfChanged(byte[] multiAfDataArray, CallbackManager.MultiAfChangeListener multiAfChangeListener) {
        notifyMultiAfChanged(multiAfDataArray, multiAfChangeListener);
    }

    // Takes the last value of each cell, one byte per cell of the grid
    private byte[] getMultiAfDataArray(DofMultiInfo multiInfo) {
        int[] values = multiInfo.values;
        int[] offsets = multiInfo.indexes;
        // values[0] times values[1] gives the cell count, and indexes must hold at least four ints
        // per cell. Example: values 2 and 3 give 6 cells, read from indexes 3, 7, 11, 15, 19 and
        // 23.
        int length = values[0] * values[1];
        int index = 0;
        byte[] multiDataArray = new byte[length];

        for (int i = MULTI_DATA_ARRAY_CELL_LENGTH - 1; i < length * MULTI_DATA_ARRAY_CELL_LENGTH; i += MULTI_DATA_ARRAY_CELL_LENGTH) {
            // Keeps the low eight bits: 300 becomes 44, and 200 stays 200 and then casts to the
            // byte -56.
            multiDataArray[index] = (byte) (offsets[i] % 256);
            index++;
        }
        return multiDataArray;
    }

    private static void notifyMultiAfChanged(byte[] multiAfDataArray, CallbackManager.MultiAfChangeListener multiAfChangeListener) {
        multiAfChangeListener.onMultiAfChanged(multiAfDataArray);
    }

    @Override
    public void enable(boolean on) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.DOF_MULTI_INFO, on ? this : null);
    }

    @Override
    public void onDofMultiInfo(Long resultTimestamp, DofMultiInfo dofMultiInfo, CamDevice camDevice) {
        if (dofMultiInfo.values == null || dofMultiInfo.indexes == null) {
            return;
        }

        CameraSettings settings = mEngine.getCameraContext().getCameraSettings();
        // Checked before the array is built, so no work is done while multi-AF is off.
        if (settings.get(CameraSettings.Key.MULTI_AF_MODE) != 1
                || !mEngine.getAeAfManager().isMultiAfEnabled()) {
            return;
        }

        byte[] multiAfDataArray = getMultiAfDataArray(dofMultiInfo);
        notifyEventToUiThread(listener -> dispatchMultiAfChanged(multiAfDataArray, listener));
    }
}
