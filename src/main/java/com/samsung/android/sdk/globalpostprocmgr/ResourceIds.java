/*
 * Holds no members; the private constructor blocks instances.
 */
package com.samsung.android.sdk.globalpostprocmgr;

public final class ResourceIds {
    private ResourceIds() {}
}
