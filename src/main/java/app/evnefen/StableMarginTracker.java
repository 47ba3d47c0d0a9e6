package app.evnefen;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;

import java.util.Arrays;

/**
 * 안정 마진, 안정 좌표와 안정 시작 시각을 보관하는 트래커.
 */
public final class StableMarginTracker {

    public final ContextProvider host;
    public final float stableMargin;
    public final float[] stableCoords = new float[8];
    /**
     * Long.MAX_VALUE marks that no stable period has started; reset() restores it.
     */
    public long stableSinceMillis = Long.MAX_VALUE;
    public int lastIndex = -1;

    /**
     * @param host 호스트 컨텍스트 제공자
     */
    public StableMarginTracker(ContextProvider host) {
        this.host = host;
        // The host must be a Camera instance, or this cast throws ClassCastException.
        AppCompatActivity activity = (Camera) host;
        this.stableMargin = activity.getResources().getDimension(
                com.sec.android.app.camera.R.dimen.auto_scan_stable_margin);
    }

    /** 안정 타이머와 안정 좌표를 초기화한다. */
    public void reset() {
        stableSinceMillis = Long.MAX_VALUE;
        // lastIndex is not touched by reset().
        Arrays.fill(stableCoords, 0);
    }
}
