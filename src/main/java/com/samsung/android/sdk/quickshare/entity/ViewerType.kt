/*
 * Viewer kinds that TransferCompleteAction.viewerType can name; UNKNOWN is that field's default,
 * and no entry carries extra data.
 */
package com.samsung.android.sdk.quickshare.entity

enum class ViewerType {
    SAMSUNG_GALLERY,
    SAMSUNG_MUSIC,
    SAMSUNG_BROWSER,
    SAMSUNG_RECORDER,
    SAMSUNG_CONTACT,
    SAMSUNG_CALENDAR,
    SAMSUNG_NOTE,
    SAMSUNG_MY_FILES,
    PDF,
    APK,
    MS_OFFICE,
    HWP,
    INTERNAL_TEXT_VIEWER,
    UNKNOWN,
    SAMSUNG_MY_FILES_FOR_SESSION
}
