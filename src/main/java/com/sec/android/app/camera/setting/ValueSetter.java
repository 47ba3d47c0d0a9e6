/*
 * Accepts a new int value for a setting; SettingValue implements it.
 */
package com.sec.android.app.camera.setting;

@FunctionalInterface
interface ValueSetter {
    void set(int value);
}
