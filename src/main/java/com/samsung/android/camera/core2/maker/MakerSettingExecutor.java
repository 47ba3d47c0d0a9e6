/*
 * PrivateKeyExecutor with no bound receiver. apply only casts the incoming value and passes it to
 * a static getSettingsExecutor method chosen by mode, so each handler works from the value alone.
 * Modes 0 to 10 are spread across several photo makers, and modes 11 up to the default all belong
 * to SuperNightPhotoMaker. Each mode has a fixed expected value type: mostly Integer, some
 * Boolean, one Pair and one Point. The caller must supply that type, because a mismatch throws
 * ClassCastException.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;
import android.util.Pair;

public final class MakerSettingExecutor implements MakerBase.PrivateKeyExecutor {

    /**
     * The only state, so two instances with equal mode behave identically whichever maker created
     * them.
     */
    public final int mode;

    public MakerSettingExecutor(int mode) {
        this.mode = mode;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object value) {
        switch (mode) {
            case 0:
                FunPhotoMaker.lambda$getSettingsExecutor$26((Integer) value);
                return;
            case 1:
                MidHighResAutoPortraitPhotoMaker.lambda$getSettingsExecutor$26((Integer) value);
                return;
            case 2:
                MultiExposurePhotoMaker.lambda$getSettingsExecutor$25((Integer) value);
                return;
            case 3:
                PortraitZoomPhotoMaker.lambda$getSettingsExecutor$32((Integer) value);
                return;
            case 4:
                QrPhotoMaker.lambda$getSettingsExecutor$33((Integer) value);
                return;
            case 5:
                SingleBokehPhotoMaker.lambda$getSettingsExecutor$41((Integer) value);
                return;
            case 6:
                // One maker class can own several modes with different value types; for example,
                // SingleBokehPhotoMaker takes an Integer in mode 5 and a Boolean in mode 6.
                SingleBokehPhotoMaker.lambda$getSettingsExecutor$28((Boolean) value);
                return;
            case 7:
                SinglePortraitPhotoMaker.lambda$getSettingsExecutor$57((Integer) value);
                return;
            case 8:
                SinglePortraitPhotoMaker.lambda$getSettingsExecutor$60((Boolean) value);
                return;
            case 9:
                StereoPhotoMaker.lambda$getSettingsExecutor$29((Integer) value);
                return;
            case 10:
                // Cast to the raw Pair type, so the element types are not checked here.
                StereoPhotoMaker.lambda$getSettingsExecutor$31((Pair) value);
                return;
            case 11:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$59((Integer) value);
                return;
            case 12:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$61((Integer) value);
                return;
            case 13:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$48((Boolean) value);
                return;
            case 14:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$50((Boolean) value);
                return;
            case 15:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$54((Boolean) value);
                return;
            case 16:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$58((Boolean) value);
                return;
            case 17:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$64((Integer) value);
                return;
            case 18:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$30((Boolean) value);
                return;
            case 19:
                // The only branch taking a Point.
                SuperNightPhotoMaker.lambda$getSettingsExecutor$62((Point) value);
                return;
            case 20:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$35((Integer) value);
                return;
            case 21:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$37((Integer) value);
                return;
            case 22:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$39((Boolean) value);
                return;
            case 23:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$42((Integer) value);
                return;
            case 24:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$44((Integer) value);
                return;
            case 25:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$46((Integer) value);
                return;
            case 26:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$49((Integer) value);
                return;
            case 27:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$51((Integer) value);
                return;
            case 28:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$53((Integer) value);
                return;
            // Mode 29 and any mode outside 0 to 29 end up here, so an unexpected mode silently
            // drives a SuperNightPhotoMaker setter instead of failing.
            default:
                SuperNightPhotoMaker.lambda$getSettingsExecutor$56((Integer) value);
                return;
        }
    }
}
