/*
 * Declares a manager for preview LUT entries, each read through the PreviewLut getters: id, name,
 * file and thumbnail paths, type, package and size. The entries come back as an ArrayList.
 */
package com.sec.android.app.camera.interfaces;

import java.util.ArrayList;

public interface PreviewLutManager {
    interface PreviewLut {
        int getId();
        String getName();
        String getFilePath();
        String getVendor();
        String getTitle();
        String getDescription();
        String getThumbnailPath();
        String getLutType();
        String getPackageName();
        int getLutSize();
    }

    void loadPreviewLut();
    void clear();
    boolean isPreviewLutLoaded();
    ArrayList<PreviewLut> getPreviewLutList();
}
