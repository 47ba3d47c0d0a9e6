// Stands in for the v2 dual-bokeh node of the vendor's capture library, which the tree does not
// hold (only its v1 node stands) and whose native side a host lacks. Only what the program names:
// the class, which NodeFeature's DUAL_BOKEH_SAMSUNG_V2 loads by name, and the static entry mode
// that PortraitZoomPhotoMaker sets when the maker starts and ends. A host has no native library to
// tell, so the mode is logged.
package com.samsung.android.camera.core2.node.dualBokeh.samsung.v2;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.CLog;

public final class SecDualBokehNode {
    private static final String TAG = "V2/SecDualBokehNode";

    /** Whether a dual portrait maker is running. */
    public enum EntryMode {
        DUAL_PORTRAIT_ENTRY_MODE_IN,
        DUAL_PORTRAIT_ENTRY_MODE_OUT
    }

    private SecDualBokehNode() {
    }

    public static void setEntryMode(@NonNull EntryMode entryMode) {
        CLog.i(TAG, "setEntryMode: %s", entryMode);
    }
}
