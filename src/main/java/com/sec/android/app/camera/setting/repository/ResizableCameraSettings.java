/*
 * An AbstractCameraSettings variant that, after the base constructor runs, replaces the getter and
 * setter entries for a set of sixteen keys. Fifteen of the replacement setters are
 * DefaultSettingsValueSetter instances. MULTI_WINDOW_MODE instead routes through ValueSetterRouter
 * back into this object's mMultiWindowMode field, which the static getMultiWindowModeOf and
 * setMultiWindowModeOf bridges expose. The remaining static helpers are either defaults that all
 * return 0 or setters that only log.
 */
package com.sec.android.app.camera.setting.repository;

import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import androidx.compose.ui.text.input.a_2;

class ResizableCameraSettings extends AbstractCameraSettings {

    private static final String TAG = "ResizableCameraSettings";

    /**
     * Starts at 0. setMultiWindowMode is the only method that assigns it, and each instance keeps
     * its own value.
     */
    private int mMultiWindowMode = 0;
    public ResizableCameraSettings(CameraContext cameraContext, SettingValueObserver settingValueObserver) {
        super(cameraContext, settingValueObserver);
        Log.v(TAG, "ResizableCameraSettings created");
        // These calls must follow super() because they read mCameraContext and write into the
        // inherited maps. They run only here, so any state they check is sampled once, at
        // construction.
        overrideValueGetterMap();
        overrideValueSetterMap();
    }

    /**
     * Each getDefaultValueN forwards to a computeDefaultValue method with a different number. This
     * one uses 14, and getDefaultValue2 uses 0. All fifteen compute methods return 0, so every
     * getDefaultValueN yields 0.
     */
    public static int getDefaultValue1() {
        return computeDefaultValue14();
    }

    /**
     * A static bridge that exposes the private mode to classes holding this object. A null
     * argument throws NullPointerException.
     */
    public static int getMultiWindowModeOf(ResizableCameraSettings settings) {
        return settings.getMultiWindowMode();
    }

    public static int getDefaultValue2() {
        return computeDefaultValue0();
    }

    /**
     * Like every static setX method here, this only calls its ignoreSet helper, which writes a
     * fixed verbose log line. The argument is dropped and no field changes.
     */
    public static void setBackPhotoBeautyType(int value) {
        ignoreSetBackPhotoBeautyType(value);
    }

    public static int getDefaultValue3() {
        return computeDefaultValue11();
    }

    public static int getDefaultValue4() {
        return computeDefaultValue12();
    }

    public static int getDefaultValue5() {
        return computeDefaultValue2();
    }

    public static void setAdditionalSceneDocumentScan(int value) {
        ignoreSetAdditionalSceneDocumentScan(value);
    }

    public static int getDefaultValue6() {
        return computeDefaultValue5();
    }

    public static int getDefaultValue7() {
        return computeDefaultValue3();
    }

    public static void setScanText(int value) {
        ignoreSetScanText(value);
    }

    public static int getDefaultValue8() {
        return computeDefaultValue8();
    }

    public static void setFrontPhotoBeautyType(int value) {
        ignoreSetFrontPhotoBeautyType(value);
    }

    public static int getDefaultValue9() {
        return computeDefaultValue7();
    }

    public static void setQrCodeDetection(int value) {
        ignoreSetQrCodeDetection(value);
    }

    public static void setBackVideoBodyBeautyType(int value) {
        ignoreSetBackVideoBodyBeautyType(value);
    }

    public static int getDefaultValue10() {
        return computeDefaultValue10();
    }

    public static void setFrontFlash(int value) {
        ignoreSetFrontFlash(value);
    }

    public static void setBackVideoBeautyLevel(int value) {
        ignoreSetBackVideoBeautyLevel(value);
    }

    public static void setStereoVideo(int value) {
        ignoreSetStereoVideo(value);
    }

    public static int getDefaultValue11() {
        return computeDefaultValue4();
    }

    /**
     * Reached from ValueSetterRouter on route 0, which is the setter installed for
     * MULTI_WINDOW_MODE, so writes to that key end up here.
     */
    public static void setMultiWindowModeOf(ResizableCameraSettings settings, int value) {
        settings.setMultiWindowMode(value);
    }

    private int getMultiWindowMode() {
        return mMultiWindowMode;
    }

    public static void setFloatingShutterButton(int value) {
        ignoreSetFloatingShutterButton(value);
    }

    public static void setBackPhotoBodyBeautyType(int value) {
        ignoreSetBackPhotoBodyBeautyType(value);
    }

    public static void setFrontVideoBeautyLevel(int value) {
        ignoreSetFrontVideoBeautyLevel(value);
    }

    public static void setMotionPhoto(int value) {
        ignoreSetMotionPhoto(value);
    }

    public static void setStereoPhoto(int value) {
        ignoreSetStereoPhoto(value);
    }

    public static int getDefaultValue12() {
        return computeDefaultValue6();
    }

    public static int getDefaultValue13() {
        return computeDefaultValue9();
    }

    public static int getDefaultValue14() {
        return computeDefaultValue1();
    }

    public static void setScanDocuments(int value) {
        ignoreSetScanDocuments(value);
    }

    public static int getDefaultValue15() {
        return computeDefaultValue13();
    }

    /**
     * These compute methods are the bodies behind the getDefaultValueN methods. Each returns the
     * literal 0, independent of any field or argument.
     */
    private static int computeDefaultValue0() {
        return 0;
    }

    private static int computeDefaultValue1() {
        return 0;
    }

    private static int computeDefaultValue10() {
        return 0;
    }

    private static int computeDefaultValue11() {
        return 0;
    }

    private static int computeDefaultValue12() {
        return 0;
    }

    private static int computeDefaultValue13() {
        return 0;
    }

    private static int computeDefaultValue14() {
        return 0;
    }

    private static int computeDefaultValue2() {
        return 0;
    }

    private static int computeDefaultValue3() {
        return 0;
    }

    private static int computeDefaultValue4() {
        return 0;
    }

    private static int computeDefaultValue5() {
        return 0;
    }

    private static int computeDefaultValue6() {
        return 0;
    }

    private static int computeDefaultValue7() {
        return 0;
    }

    private static int computeDefaultValue8() {
        return 0;
    }

    private static int computeDefaultValue9() {
        return 0;
    }

    /**
     * Each ignoreSet helper logs a message naming the public setter it serves. The message does
     * not include the value.
     */
    private static void ignoreSetBackPhotoBeautyType(int value) {
        Log.v(TAG, "setBackPhotoBeautyType : ignore ResizableCamera case");
    }

    private static void ignoreSetBackPhotoBodyBeautyType(int value) {
        Log.v(TAG, "setBackPhotoBodyBeautyType : ignore ResizableCamera case");
    }

    private static void ignoreSetBackVideoBeautyLevel(int value) {
        Log.v(TAG, "setBackVideoBeautyLevel : ignore ResizableCamera case");
    }

    private static void ignoreSetBackVideoBodyBeautyType(int value) {
        Log.v(TAG, "setBackVideoBodyBeautyType : ignore ResizableCamera case");
    }

    private static void ignoreSetFloatingShutterButton(int value) {
        Log.v(TAG, "setFloatingShutterButton : ignore ResizableCamera case");
    }

    private static void ignoreSetFrontFlash(int value) {
        Log.v(TAG, "setFrontFlash : ignore ResizableCamera case");
    }

    private static void ignoreSetFrontPhotoBeautyType(int value) {
        Log.v(TAG, "setFrontPhotoBeautyType : ignore ResizableCamera case");
    }

    private static void ignoreSetFrontVideoBeautyLevel(int value) {
        Log.v(TAG, "setFrontVideoBeautyLevel : ignore ResizableCamera case");
    }

    private static void ignoreSetQrCodeDetection(int value) {
        Log.v(TAG, "setQrCodeDetection : ignore ResizableCamera case");
    }

    private static void ignoreSetAdditionalSceneDocumentScan(int value) {
        Log.v(TAG, "setAdditionalSceneDocumentScan : ignore ResizableCamera case");
    }

    private static void ignoreSetScanText(int value) {
        Log.v(TAG, "setScanText : ignore ResizableCamera case");
    }

    private static void ignoreSetScanDocuments(int value) {
        Log.v(TAG, "setScanDocuments : ignore ResizableCamera case");
    }

    private static void ignoreSetStereoPhoto(int value) {
        Log.v(TAG, "setStereoPhoto : ignore ResizableCamera case");
    }

    private static void ignoreSetStereoVideo(int value) {
        Log.v(TAG, "setStereoVideo : ignore ResizableCamera case");
    }

    private static void ignoreSetMotionPhoto(int value) {
        Log.v(TAG, "setMotionPhoto : ignore ResizableCamera case");
    }

    // In resizable mode these settings read as fixed values instead of stored ones.
    private void overrideValueGetterMap() {
        // Up to sixteen getters are replaced here. Fifteen use IndexedCameraSettingValueGetter,
        // each with a different index from 13 to 27, and MULTI_WINDOW_MODE uses
        // ResolutionIdGetter.
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, new IndexedCameraSettingValueGetter(13));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, new IndexedCameraSettingValueGetter(25));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new IndexedCameraSettingValueGetter(26));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new IndexedCameraSettingValueGetter(27));
        mSettingValueGetterMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON, new IndexedCameraSettingValueGetter(14));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_FLASH, new IndexedCameraSettingValueGetter(15));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, new IndexedCameraSettingValueGetter(16));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, new IndexedCameraSettingValueGetter(17));
        // ResolutionIdGetter receives this instance and route 1, which ties this key's getter to
        // this object rather than to a shared helper.
        mSettingValueGetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new ResolutionIdGetter(this, 1));
        // When the "fromApplicationSettings" boolean extra is true (false is the fallback),
        // QR_CODE_DETECTION and ADDITIONAL_SCENE_DOCUMENT_SCAN keep the getters the base class
        // installed. Their setters are replaced unconditionally in overrideValueSetterMap.
        if (!RequestHelper.getBooleanIntentExtra(mCameraContext, "fromApplicationSettings", false)) {
            mSettingValueGetterMap.put(CameraSettings.Key.QR_CODE_DETECTION, new IndexedCameraSettingValueGetter(18));
            mSettingValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, new IndexedCameraSettingValueGetter(19));
        }
        mSettingValueGetterMap.put(CameraSettings.Key.SCAN_TEXT, new IndexedCameraSettingValueGetter(20));
        mSettingValueGetterMap.put(CameraSettings.Key.SCAN_DOCUMENTS, new IndexedCameraSettingValueGetter(21));
        mSettingValueGetterMap.put(CameraSettings.Key.STEREO_PHOTO, new IndexedCameraSettingValueGetter(22));
        mSettingValueGetterMap.put(CameraSettings.Key.STEREO_VIDEO, new IndexedCameraSettingValueGetter(23));
        mSettingValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO, new IndexedCameraSettingValueGetter(24));
    }

    // In resizable mode writes to these settings are ignored, except the multi window mode.
    private void overrideValueSetterMap() {
        // Fifteen keys map to DefaultSettingsValueSetter, using each index from 1 to 15 exactly
        // once. The key order here does not follow the index order; for example,
        // BACK_PHOTO_BODY_BEAUTY_TYPE uses 8 and ADDITIONAL_SCENE_DOCUMENT_SCAN uses 2.
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, new DefaultSettingsValueSetter(1));
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, new DefaultSettingsValueSetter(8));
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new DefaultSettingsValueSetter(9));
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new DefaultSettingsValueSetter(10));
        mSettingValueSetterMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON, new DefaultSettingsValueSetter(11));
        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_FLASH, new DefaultSettingsValueSetter(12));
        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, new DefaultSettingsValueSetter(13));
        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, new DefaultSettingsValueSetter(14));
        // The only setter bound to this instance. ValueSetterRouter route 0 calls
        // setMultiWindowModeOf(this, value), which reaches setMultiWindowMode.
        mSettingValueSetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new ValueSetterRouter(this, 0));
        mSettingValueSetterMap.put(CameraSettings.Key.QR_CODE_DETECTION, new DefaultSettingsValueSetter(15));
        mSettingValueSetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, new DefaultSettingsValueSetter(2));
        mSettingValueSetterMap.put(CameraSettings.Key.SCAN_TEXT, new DefaultSettingsValueSetter(3));
        mSettingValueSetterMap.put(CameraSettings.Key.SCAN_DOCUMENTS, new DefaultSettingsValueSetter(4));
        mSettingValueSetterMap.put(CameraSettings.Key.STEREO_PHOTO, new DefaultSettingsValueSetter(5));
        mSettingValueSetterMap.put(CameraSettings.Key.STEREO_VIDEO, new DefaultSettingsValueSetter(6));
        mSettingValueSetterMap.put(CameraSettings.Key.MOTION_PHOTO, new DefaultSettingsValueSetter(7));
    }

    /**
     * Logs and stores only when the value changes. With the field at 0, setting 2 logs and stores
     * 2, and setting 2 again does nothing, so repeated writes of the same mode leave a single log
     * line.
     */
    private void setMultiWindowMode(int multiWindowMode) {
        if (mMultiWindowMode != multiWindowMode) {
            a_2.logVerboseWithInt(multiWindowMode, "setMultiWindowMode = ", TAG);
            mMultiWindowMode = multiWindowMode;
        }
    }

    /**
     * Returns true here, whereas NormalCameraSettings returns false for the same query.
     */
    @Override
    public boolean isResizableMode() {
        return true;
    }

}
