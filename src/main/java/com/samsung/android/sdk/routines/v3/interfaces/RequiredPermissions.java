package com.samsung.android.sdk.routines.v3.interfaces;

import java.util.Set;

/**
 * The permissions a routine action or condition needs, as two sets of permission names (the
 * generated registry hands two sets for each tag; which set holds which kind is not shown by any
 * caller: the first is read here as the runtime permissions, the second as the special ones).
 */
public final class RequiredPermissions {
    private final Set<String> runtimePermissions;
    private final Set<String> specialPermissions;

    public RequiredPermissions(Set<String> runtimePermissions, Set<String> specialPermissions) {
        this.runtimePermissions = runtimePermissions;
        this.specialPermissions = specialPermissions;
    }

    public Set<String> getRuntimePermissions() {
        return runtimePermissions;
    }

    public Set<String> getSpecialPermissions() {
        return specialPermissions;
    }
}
