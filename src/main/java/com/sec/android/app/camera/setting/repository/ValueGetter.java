/*
 * Supplies one setting's current integer value on demand.
 */
package com.sec.android.app.camera.setting.repository;

@FunctionalInterface
interface ValueGetter {
    int get();
}
