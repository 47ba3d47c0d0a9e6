package app.popup;

import api.PopupId;

public abstract class SwitchMaps {
    /**
     * Maps PopupId ordinals to case numbers 1 to 9; ids not listed stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$api$PopupId = new int[PopupId.values().length];

    static {
        // Each catch keeps the static block going if an enum constant is absent at run time,
        // leaving its slot 0.
        try {
            $SwitchMap$api$PopupId[PopupId.HIGH_RESOLUTION_ZOOMING_TIPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.MEDIUM_RESOLUTION_TIPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.ULTRA_HIGH_RESOLUTION_TIPS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.SUPER_STEADY_HORIZONTAL_LOCK_TIPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.SUPER_STEADY_HORIZONTAL_LEVELING_TIPS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.LOG_VIDEO_TIPS_IN_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.LOG_VIDEO_TIPS_IN_PRO_VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[PopupId.OPEN_GATE_TIPS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
