/*
 * Immutable record of a preset's id, display name, optional thumbnail and lens label, which
 * ProPresetAdapter reads to bind a row. toString gives a debug form such as "[id] name(lens)",
 * with " thumbnail" appended only when a bitmap is present.
 */
package com.sec.android.app.camera.shootingmode.pro.preset;

import android.graphics.Bitmap;

public class ProPresetItem {
    private final String mId;
    private final String mPresetName;
    /**
     * May be null, and the adapter then draws the name's initial instead.
     */
    private final Bitmap mThumbnail;
    private final String mLensName;

    public ProPresetItem(String id, String presetName, Bitmap thumbnail, String lensName) {
        mId = id;
        mPresetName = presetName;
        mThumbnail = thumbnail;
        mLensName = lensName;
    }

    public String getId() {
        return mId;
    }

    public String getLensName() {
        return mLensName;
    }

    public String getPresetName() {
        return mPresetName;
    }

    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(mId).append("] ");
        sb.append(mPresetName);
        sb.append("(").append(mLensName).append(")");
        sb.append(mThumbnail != null ? " thumbnail" : "");
        return sb.toString();
    }
}
