/*
 * Initializes the panorama library when the node enters its starting state, passing the limit of
 * 5000 frames that the capture state also enforces, the preview geometry, camera orientation,
 * scale rate and view angles; a nonzero result throws InvalidOperationException. Nothing is
 * allocated here, so onExit only logs.
 */
package com.samsung.android.camera.core2.node.panorama;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.panorama.InitParam;
import com.samsung.android.panorama.Interface;

import java.util.Locale;

public class PanoramaStateNone implements PanoramaState {

    public static class SingletonLazyHolder {
        public static final PanoramaStateNone instance = new PanoramaStateNone();
    }

    @Override
    public final void onEnter(PanoramaNodeBase.PanoramaInitParam initParam,
                        PanoramaNodeBase.PanoramaNodeCallback callback, Interface panoramaInterface) {
        CLog.i("PanoramaStateNone", "onStateEntry");
        // scaleRate is passed twice, and the vertical view angle comes before the horizontal one
        // in this constructor call.
        InitParam panoramaInitParam = new InitParam(5000, initParam.maxHorizontalRate, initParam.maxVerticalRate,
                initParam.previewSize.getWidth(), initParam.previewSize.getHeight(),
                initParam.cameraOrientation, initParam.scaleRate, initParam.scaleRate,
                initParam.verticalViewAngle, initParam.horizontalViewAngle);
        int value = panoramaInterface.init(panoramaInitParam);
        if (value != 0) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "onStateEntry - initialization for panorama library fail(%d)", value));
        }
    }

    @Override
    public final void onExit() {
        CLog.i("PanoramaStateNone", "onStateExit");
    }

    @Override
    public final PanoramaState.State getName() {
        return PanoramaState.State.NONE;
    }
}
