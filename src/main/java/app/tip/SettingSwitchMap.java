/*
 * Maps four PopupId constants, by ordinal, to case numbers 1 to 4 for switch statements. Every
 * other id reads 0. If a constant is missing at run time, its entry stays 0 instead of stopping
 * the class from loading.
 */
package app.tip;

import com.sec.android.app.camera.interfaces.PopupLayerManager;

public abstract class SettingSwitchMap {
    /**
     * Sized to all PopupId values, so any ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$camera$settings$PopupId = new int[PopupLayerManager.PopupId.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$PopupId[PopupLayerManager.PopupId.QUICK_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[PopupLayerManager.PopupId.AUTO_FRAMING_ON_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[PopupLayerManager.PopupId.AUTO_FRAMING_OFF_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
