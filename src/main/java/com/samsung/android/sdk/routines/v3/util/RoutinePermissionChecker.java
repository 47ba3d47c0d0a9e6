/*
 * Checks that the calling process holds each permission in a list and reports the first one it
 * lacks. checkPermissionsWithDetails walks the list in order and stops at the first null or denied
 * entry, and checkPermissions returns only the CheckResult part of that answer.
 */
package com.samsung.android.sdk.routines.v3.util;

import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.routines.v3.internal.Log;

import java.util.List;

public final class RoutinePermissionChecker {
    private static final String TAG = "RoutinePermissionChecker";

    public enum CheckResult {
        GRANTED,
        PLUGIN_PERMISSION_DENIED,
        CALLER_PERMISSION_DENIED,
        REQUIRED_PERMISSIONS_UNAVAILABLE;

        CheckResult() {
        }
    }

    @NonNull
    public static CheckResult checkPermissions(@NonNull Context context, @NonNull List<String> list) {
        return checkPermissionsWithDetails(context, list).checkResult;
    }

    @NonNull
    public static PermissionCheckResult checkPermissionsWithDetails(@NonNull Context context, @NonNull List<String> rpList) {
        // An empty list returns GRANTED. A null entry counts as denied and is reported with a null
        // deniedPermission.
        for (String rp : rpList) {
            if (rp == null) {
                Log.w(TAG, "The current Plugin does not hold a required permission");
                return new PermissionCheckResult(CheckResult.PLUGIN_PERMISSION_DENIED, null);
            } else if (context.checkPermission(rp, Process.myPid(), Process.myUid()) != 0) {
                Log.w(TAG, "The current Plugin does not hold a required permission");
                return new PermissionCheckResult(CheckResult.PLUGIN_PERMISSION_DENIED, rp);
            }
        }
        return new PermissionCheckResult(CheckResult.GRANTED, null);
    }

    /**
     * Pairs the outcome with the denied permission name, which is null for GRANTED and for a null
     * list entry.
     */
    public static final class PermissionCheckResult {
        @NonNull
        public final CheckResult checkResult;
        @Nullable
        public final String deniedPermission;

        public PermissionCheckResult(@NonNull CheckResult checkResult, @Nullable String deniedPermission) {
            this.checkResult = checkResult;
            this.deniedPermission = deniedPermission;
        }
    }
}
