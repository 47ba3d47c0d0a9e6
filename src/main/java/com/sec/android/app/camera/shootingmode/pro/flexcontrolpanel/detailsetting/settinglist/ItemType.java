/*
 * Selects which row layout and holder SettingListAdapter uses for all items.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

public enum ItemType {
    SIMPLE,
    NORMAL
}
