/*
 * Forwards lens position and aperture to listeners, each only when it changes. The last values
 * sent are kept in lastLensId and lastAperture, so repeats are dropped; for example, positions 2,
 * 2, 3 dispatch 2 and then 3. A null reading neither dispatches nor clears the stored value.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensInfoCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import java.util.Objects;

public final class LensInfoHandler extends ListenerBase implements LensInfoCallback {
    public Float lastAperture;
    public Integer lastLensId;

    public LensInfoHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onLensInfo(Long timestamp, LensInfo lensInfo, CamDevice camDevice) {
        Integer lensId = lensInfo.currentPosition;
        if (lensId != null && !Objects.equals(this.lastLensId, lensId)) {
            this.lastLensId = lensId;
            // Code 1 carries the position and code 2 the aperture, and one callback can fire both.
            dispatch(new CallbackDispatcher(1, this, lensId));
        }
        Float aperture = lensInfo.aperture;
        if (aperture != null && !Objects.equals(this.lastAperture, aperture)) {
            this.lastAperture = aperture;
            dispatch(new CallbackDispatcher(2, this, aperture));
        }
    }
}
