/*
 * Integer ids for shooting modes a widget can offer, from -1 for none through 20; WidgetModeList
 * maps command ids onto them, keys its front and back mode lists by them and looks up activity
 * names with them.
 */
package com.sec.android.app.camera.setting.launcherwidget;

public interface WidgetModeId {
    /**
     * Returned for commands with no widget mode, and such commands are left out of the mode lists.
     */
    int WIDGET_MODE_NONE = -1;

    int WIDGET_MODE_PHOTO = 0;
    int WIDGET_MODE_PORTRAIT = 1;
    int WIDGET_MODE_SINGLE_BOKEH_PORTRAIT = 2;
    int WIDGET_MODE_VIDEO = 3;
    int WIDGET_MODE_FUN = 4;
    int WIDGET_MODE_PRO = 5;
    int WIDGET_MODE_PRO_LITE = 6;
    int WIDGET_MODE_PRO_VIDEO = 7;
    int WIDGET_MODE_PRO_LITE_VIDEO = 8;
    int WIDGET_MODE_NIGHT = 9;
    int WIDGET_MODE_FOOD = 10;
    int WIDGET_MODE_PANORAMA = 11;
    int WIDGET_MODE_MACRO = 12;
    int WIDGET_MODE_SUPER_SLOW_MOTION = 13;
    int WIDGET_MODE_SLOW_MOTION = 14;
    int WIDGET_MODE_HYPER_LAPSE = 15;
    int WIDGET_MODE_PORTRAIT_VIDEO = 16;
    int WIDGET_MODE_MULTI_RECORDING = 17;
    int WIDGET_MODE_DUAL_RECORDING = 18;
    int WIDGET_MODE_DUAL_RECORDING_V2 = 19;
    int WIDGET_MODE_SINGLE_TAKE = 20;
}
