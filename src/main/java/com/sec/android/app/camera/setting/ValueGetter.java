/*
 * Supplies a setting's current int value; SettingValue implements it.
 */
package com.sec.android.app.camera.setting;

@FunctionalInterface
interface ValueGetter {
    int get();
}
