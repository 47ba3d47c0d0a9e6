/*
 * Accepts a new integer value for one setting.
 */
package com.sec.android.app.camera.setting.repository;

@FunctionalInterface
interface ValueSetter {
    void set(int value);
}
