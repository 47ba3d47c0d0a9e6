package com.sec.android.app.camera.data;

import com.sec.android.app.camera.interfaces.CameraSettingsBase;

/**
 * Pairs a settings key and a title resource id with a checked flag that setChecked updates. No
 * setter exists for the key or title, so they keep their constructor values.
 */
public class ElreVioCustomizedOptionItem {

    private CameraSettingsBase.Key mSettingKey;
    /**
     * The constructor always overwrites this zero default.
     */
    private int mTitle = 0;
    private boolean mIsChecked;

    public ElreVioCustomizedOptionItem(CameraSettingsBase.Key settingKey, int title,
            boolean isChecked) {
        mSettingKey = settingKey;
        mTitle = title;
        mIsChecked = isChecked;
    }

    public CameraSettingsBase.Key getSettingKey() {
        return mSettingKey;
    }

    public int getTitleId() {
        return mTitle;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

}
