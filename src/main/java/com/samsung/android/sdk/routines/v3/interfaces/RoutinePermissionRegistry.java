package com.samsung.android.sdk.routines.v3.interfaces;

/**
 * Maps routine action and condition tags to the permissions they need; null for a tag the
 * registry does not know.
 */
public interface RoutinePermissionRegistry {
    RequiredPermissions findRequiredPermissionsByActionTag(String tag);

    RequiredPermissions findRequiredPermissionsByConditionTag(String tag);
}
