/*
 * Declares the contract for one setting's value, tied to a key through getKey and combining the
 * ValueSetter and ValueGetter interfaces. Its methods cover initialization with a default, saving
 * and restoring, correcting saved values, dimming by other keys with a count, an overridden value,
 * and change notification.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.List;

interface SettingValue extends ValueSetter, ValueGetter {
    void initValue(int defaultValue, boolean isPreferenceSetting);

    void restoreValue(CameraSettings.Key dependDimmer);

    void saveValue();

    void correctSavedValue();

    void dimValue(int dimCount, CameraSettings.Key dimmer);

    void notifyCameraSettingChanged(int prevValue, int latestValue);

    CameraSettings.Key getKey();

    boolean isInitialized();

    int getValue();

    void setValue(int value);

    int getSavedValue();

    int getOverriddenValue();

    void setOverriddenValue(int overriddenValue);

    void setPreferenceType(boolean isPreferenceType);

    void correctSavedValue(int defaultValue);

    List<CameraSettings.Key> getDimmers();

    int getDimCount();

    void handleSettingChanged(int value);

    boolean isValueChangedFromDefaultValue();
}
