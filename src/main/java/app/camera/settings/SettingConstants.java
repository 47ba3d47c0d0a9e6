/*
 * Two fixed, read-only groupings of TipType values: one for restriction indicators and one for
 * quick-setting and pro-mode toasts.
 */
package app.camera.settings;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public interface SettingConstants {

    /**
     * Interface fields are implicitly public static final, and the unmodifiable wrapper makes any
     * add or remove call throw UnsupportedOperationException.
     */
    Set<TipType> restrictionIndicators = Collections.unmodifiableSet(EnumSet.of(
            TipType.QUICK_SETTING_INDICATOR,
            TipType.FLASH_RESTRICTION,
            TipType.ZOOM_RESTRICTION));

    Set<TipType> quickSettingToasts = Collections.unmodifiableSet(EnumSet.of(
            TipType.QUICK_SETTING,
            TipType.EXPOSURE_METERING_SETTING,
            TipType.PRO_AE_LOCK_TOAST,
            TipType.PRO_LOCK_TOAST,
            TipType.PRO_UNLOCK_TOAST,
            TipType.PRO_TOUCH_LOCK_TOAST,
            TipType.PRO_CUSTOM_TOAST,
            TipType.PRO_EXPOSURE_MONITOR_TOAST,
            TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST,
            TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST));
}
