/*
 * One shooting mode row from the provider. The id, title, icon resource id, package name, stored
 * order and downloaded flag are fixed. Visibility is the only mutable field, and saveOrder writes
 * it back as the deleted flag.
 */
package com.sec.android.app.shootingmodemanager;

public class ShootingModeItem {
    public final int mId;
    public final String mTitle;
    public final int mResourceId;
    public final String mResourcePathName;
    public final int mOrder;
    public final boolean mDownloaded;

    private boolean mIsVisible;

    public ShootingModeItem(int id, String title, int resourceId, String packageName, boolean isVisible, int order,
                            boolean downloaded) {
        mId = id;
        mTitle = title;
        mResourceId = resourceId;
        mResourcePathName = packageName;
        mIsVisible = isVisible;
        mOrder = order;
        mDownloaded = downloaded;
    }

    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
