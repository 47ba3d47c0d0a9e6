/*
 * Tests a permission string against one of three RequestPermissionActivity checks chosen by mode:
 * 0 for location or Bluetooth, 1 for location only, and any other value for Bluetooth connect.
 * Because the Predicate is raw and casts each element to String, non-String input throws.
 */
package com.sec.android.app.camera;

import java.util.function.Predicate;

public final class PermissionPredicate implements Predicate {
    public final int mode;

    public PermissionPredicate(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int mode = this.mode;
        String permission = (String) obj;
        switch (mode) {
            case 0:
                return RequestPermissionActivity.isLocationOrBluetoothPermission(permission);
            case 1:
                return RequestPermissionActivity.isLocationPermission(permission);
            default:
                return RequestPermissionActivity.isBluetoothConnectPermission(permission);
        }
    }
}
