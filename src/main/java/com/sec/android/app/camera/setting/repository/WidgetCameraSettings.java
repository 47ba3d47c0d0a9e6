/*
 * Camera settings variant for launches that carry an app widget id. Values for widget-listed keys
 * come from the WidgetInfo looked up by that id instead of the normal stores. The constructor runs
 * the superclass setup, fetches that WidgetInfo, and copies each setting value into its paired
 * indicator key. It then replaces the inherited getter and setter entries for every widget key and
 * indicator key.
 */
package com.sec.android.app.camera.setting.repository;

import android.appwidget.AppWidgetManager;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.util.Map;

class WidgetCameraSettings extends AbstractCameraSettings {
    private final WidgetInfoUpdater.WidgetInfo mWidgetInfo;
    private static final String TAG = "WidgetCameraSettings";

    public WidgetCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        super(cameraContext, observer);

        Log.v(TAG, "WidgetCameraSettings created");
        // Without the extra, the id is AppWidgetManager.INVALID_APPWIDGET_ID, and it is still
        // passed to getWidgetInfo.
        int widgetId = cameraContext.getActivity().getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        mWidgetInfo = WidgetInfoUpdater.getInstance(cameraContext.getContext()).getWidgetInfo(widgetId);

        initializeIndicatorValue();
        overrideValueGetterMap();
        overrideValueSetterMap();
    }

    public static void ignoreWidgetSet(int value, CameraSettings.Key key) {
        Log.v(TAG, "set : " + key.name() + ", ignore WidgetCamera case");
    }

    public static int getWidgetValue(WidgetCameraSettings settings, CameraSettings.Key key) {
        return settings.mWidgetInfo.get(key);
    }

    public static int getWidgetIndicatorValue(WidgetCameraSettings settings, CameraSettings.Key key) {
        return settings.mWidgetInfo.get(key);
    }
    private void initializeIndicatorValue() {
        // Each entry pairs an indicator key with the setting key whose widget value seeds it.
        for (Map.Entry<CameraSettings.Key, CameraSettings.Key> entry : WidgetInfoUpdater.WIDGET_INDICATOR_SETTING_KEY_LIST.entrySet()) {
            CameraSettings.Key indicatorKey = entry.getKey();
            CameraSettings.Key settingKey = entry.getValue();
            mWidgetInfo.update(indicatorKey, mWidgetInfo.get(settingKey));
        }
    }

    private void overrideValueGetterMap() {
        for (CameraSettings.Key key : WidgetInfoUpdater.WIDGET_SETTING_KEY_LIST) {
            // Selector 0 is used for plain widget setting keys and 1 for indicator keys when
            // building WidgetSettingsValueGetter.
            mSettingValueGetterMap.put(key, new WidgetSettingsValueGetter(this, key, 0));
        }
        for (CameraSettings.Key key : WidgetInfoUpdater.WIDGET_INDICATOR_SETTING_KEY_LIST.keySet()) {
            mSettingValueGetterMap.put(key, new WidgetSettingsValueGetter(this, key, 1));
        }
    }

    private void overrideValueSetterMap() {
        for (CameraSettings.Key key : WidgetInfoUpdater.WIDGET_SETTING_KEY_LIST) {
            mSettingValueSetterMap.put(key, new ValueSetterRouter(key, 1));
        }

        for (CameraSettings.Key key : WidgetInfoUpdater.WIDGET_INDICATOR_SETTING_KEY_LIST.keySet()) {
            // Indicator writes go only to mWidgetInfo and notify with the previous value, even
            // when the new value is the same.
            mSettingValueSetterMap.put(key, (ValueSetter) value -> {
                int prev = mWidgetInfo.get(key);
                mWidgetInfo.update(key, value);
                notifyCameraSettingChanged(key, prev, value);
            });
        }
    }

    @Override
    public int getPreferenceValue(CameraSettings.Key key) {
        // Widget keys answer through the replaced getter rather than the superclass preference
        // lookup.
        if (WidgetInfoUpdater.WIDGET_SETTING_KEY_LIST.contains(key)) {
            return mSettingValueGetterMap.get(key).get();
        }
        return super.getPreferenceValue(key);
    }

    @Override
    public boolean isPreferenceManaged(CameraSettings.Key key) {
        // Only widget-listed keys count as preference-managed; every other key returns false
        // without consulting the superclass.
        if (WidgetInfoUpdater.WIDGET_SETTING_KEY_LIST.contains(key)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isResizableMode() {
        return false;
    }
}
