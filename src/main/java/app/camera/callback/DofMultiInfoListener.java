/*
 * Packs per-area multi-AF depth-of-field values into a byte array and dispatches it, but only
 * while the camera settings have MULTI_AF_MODE set to 1 and the engine's capture state holder is
 * enabled. The indexes array gives the grid size; values holds four ints per area.
 */
package app.camera.callback;

import app.camera.maker.MakerHolder;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.sec.android.app.camera.Camera;

public final class DofMultiInfoListener extends ListenerBase implements DofMultiInfoCallback {
    public DofMultiInfoListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onDofMultiInfo(Long l, DofMultiInfoCallback.DofMultiInfo dofMultiInfo, CamDevice camDevice) {
        int[] iArr = dofMultiInfo.values;
        CommonEngine commonEngine = (CommonEngine) this.context;
        // If either condition fails, nothing is dispatched and the grid is not read.
        if (((Camera) commonEngine.getCameraContext()).cameraSettings2.getSetting(SettingKey.MULTI_AF_MODE) != 1 || !commonEngine.captureStateHolder.enabled) {
            return;
        }
        int[] iArr2 = dofMultiInfo.indexes;
        int i = 0;
        // Keeps the low 8 bits of every fourth int starting at index 3. For indexes = {4, 3} this gives
        // 12 bytes from values[3] through values[47], so values needs 48 entries.
        int i2 = iArr2[0] * iArr2[1];
        byte[] bArr = new byte[i2];
        for (int i3 = 3; i3 < i2 * 4; i3 += 4) {
            // A negative int gives a negative remainder, but the byte cast keeps the low 8 bits
            // either way; for example, 300 becomes 44 and -1 becomes -1.
            bArr[i] = (byte) (iArr[i3] % 256);
            i++;
        }
        // ResultDispatchConsumer variant 1 carries the packed bytes to listeners.
        dispatch(new ResultDispatchConsumer(bArr, 1));
    }
}
