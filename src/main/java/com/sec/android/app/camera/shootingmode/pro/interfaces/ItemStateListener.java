package com.sec.android.app.camera.shootingmode.pro.interfaces;

/**
 * Receives enable state changes for main and sub items, and current setting updates. The selection
 * callbacks have empty defaults, so implementers override only the ones they need.
 */
public interface ItemStateListener {
    /**
     * Enable or disable the main setting item.
     *
     * @param position    main setting item id
     * @param isEnabled enable or disable flag
     */
    void onMainItemEnabled(int position, boolean isEnabled);

    /**
     * Update current setting info.
     *
     * @param selectedSettingInfo selected setting info
     * @param pageSelectFinished page select operation finished
     */
    void onItemSettingChanged(SettingInfo selectedSettingInfo, boolean pageSelectFinished);

    /**
     * Enable or disable the sub setting item.
     *
     * @param parentPosition main setting item id
     * @param position       child setting item id
     * @param isEnabled    enable or disable flag
     */
    void onSubItemEnabled(int parentPosition, int position, boolean isEnabled);

    /**
     * Convey that main item is selected.
     *
     * @param settingInfo main setting info
     */
    default void onMainItemSelected(SettingInfo settingInfo) {}

    /**
     * Convey that sub item is selected.
     *
     * @param settingInfo selected setting info
     */
    default void onSubItemSelected(SettingInfo settingInfo) {}

    /**
     * Called when main item is unselected.
     */
    default void onMainItemDeselected() {}
}
