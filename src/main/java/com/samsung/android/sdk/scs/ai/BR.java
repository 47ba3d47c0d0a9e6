/*
 * Assigns fixed int ids 0 to 5 to six binding names, one distinct consecutive value each, with
 * _all taking 0.
 */
package com.samsung.android.sdk.scs.ai;

public class BR {
    public static final int _all = 0;
    public static final int attachViewModel = 1;
    public static final int popupExpandableEnabled = 2;
    public static final int presenter = 3;
    public static final int recordSnapshotSupported = 4;
    public static final int reduceTransparency = 5;
}
