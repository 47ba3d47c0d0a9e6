/*
 * Immutable pair of an image resource id and a text string, returned unchanged by its two getters.
 */
package com.sec.android.app.camera.data;

public class ElreVioHelpGuideItem {
    private final int mImageResourceId;
    private final String mString;

    public ElreVioHelpGuideItem(int imageResourceId, String string) {
        mImageResourceId = imageResourceId;
        mString = string;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public String getString() {
        return mString;
    }
}
