/*
 * Acts as a ShootingModeFeatureProviderImpl.Builder that maps an integer mode index, fixed at
 * construction, to a ShootingModeFeature implementation. Each build() call creates a new object,
 * so callers that want one shared instance per mode have to keep the result themselves.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public final class ShootingModeFeatureByIndex implements ShootingModeFeatureProviderImpl.Builder {
    /**
     * Public and final, so the index can be read but stays fixed for the builder's lifetime; no
     * range check is made when it is set.
     */
    public final int modeIndex;

    public ShootingModeFeatureByIndex(int index) {
        modeIndex = index;
    }

    @Override
    public final ShootingModeFeature build() {
        // Indices 0 to 23 each pick one class. Any other value, such as 24 or -1, falls to the
        // default and yields ProVideoFeature, so an unexpected index builds that mode instead of
        // throwing.
        switch (modeIndex) {
            case 0:
                return new PhotoFeature();
            case 1:
                return new MacroFeature();
            case 2:
                return new VideoFeature();
            case 3:
                return new ProLiteVideoFeature();
            case 4:
                return new BraraTixFeature();
            case 5:
                return new QrFeature();
            case 6:
                return new BraraTixV2Feature();
            case 7:
                return new ScanFeature();
            case 8:
                return new ProFeature();
            case 9:
                return new ProLiteFeature();
            case 10:
                return new PanoramaFeature();
            case 11:
                return new FoodFeature();
            case 12:
                return new SlowMotionFeature();
            case 13:
                return new SuperSlowMotionFeature();
            case 14:
                return new CalneLiaFeature();
            case 15:
                return new NightFeature();
            case 16:
                return new FunFeature();
            case 17:
                return new PortraitFeature();
            case 18:
                return new SingleBokehPortraitFeature();
            case 19:
                return new PortraitVideoFeature();
            case 20:
                return new MultiRecordingFeature();
            case 21:
                return new ElreVioFeature();
            case 22:
                return new ElreVioVideoFeature();
            case 23:
                return new MoreFeature();
            default:
                return new ProVideoFeature();
        }
    }
}
