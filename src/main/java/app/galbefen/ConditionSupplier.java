package app.galbefen;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera.portrait.BokehGuideView;
import com.sec.android.app.camera.interfaces.Resolution;
import app.action2.ActionThread;
import app.zaltavo.ZaltaVoView;
import app.whitebalance.WhiteBalanceMenuView;
import camera.bokeh.BokehDialerView;
import menu.recording.motionspeed.RecordingMotionSpeedMenuPresenter2;

import java.util.function.Supplier;

/**
 * Supplier that picks its result by variant. Most variants read a static field and return TRUE.
 * Variant 2 returns a parsed resolution, variant 3 a new NullPointerException object, and variant
 * 5 a new ActionThread.
 */
public final class ConditionSupplier implements Supplier {
    public final int variant;

    public ConditionSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                int initialState = GalbeFenView.INITIAL_STATE;
                return Boolean.TRUE;
            case 1:
                int presenterState = RecordingMotionSpeedMenuPresenter2.INITIAL_STATE;
                return Boolean.TRUE;
            case 2:
                // Parses the stored representative camcorder resolution for the 16:9 ratio on
                // every call, so the result follows the current setting value.
                return Resolution.parse(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            case 3:
                return new NullPointerException("action instance is null!");
            case 4:
                int defaultOrientation = BokehGuideView.defaultOrientation;
                return Boolean.TRUE;
            case 5:
                return new ActionThread();
            case 6:
                int bokehState = ZaltaVoView.INITIAL_STATE;
                return Boolean.TRUE;
            case 7:
                int defaultLevel = BokehDialerView.DEFAULT_LEVEL;
                return Boolean.TRUE;
            default:
                int defaultType = WhiteBalanceMenuView.DEFAULT_TYPE;
                return Boolean.TRUE;
        }
    }
}
