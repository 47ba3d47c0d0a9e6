/*
 * Decides when to show three front-camera tip popups (selfie tone, selfie angle and selfie
 * capture) and shows them through the popup layer manager. Callers drive it through two entry
 * points: handleModeEnteringTips on mode entry and handleCaptureCompleted after each capture. Two
 * in-memory capture counters live in this object, while shown counts and enabled flags are kept by
 * the popup layer manager and one shared preference records that the tone tip was shown after
 * capture. Tone tips stay off until setSelfieToneSupported(true) is called, and
 * updateSaLogForPictureTaken adds the active tone setting to a log map.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;

class SelfieTipsController {
	/**
	 * Read with default false and only ever saved as true, so once set it stays set across
	 * sessions.
	 */
	private static final String PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE = "pref_key_selfie_tone_tips_after_capture";

	private final CameraContext mCameraContext;
	private final CameraSettings mCameraSettings;
	private final Engine mEngine;

	/**
	 * Defaults to false, so every tone check fails and the log method does nothing until the
	 * setter is called.
	 */
	private boolean mIsSelfieToneSupported;

	/**
	 * Grows by one per capture while tone tips are supported and is never reset, so the
	 * post-capture tone tip can fire at most once per instance, when it is exactly 3.
	 */
	private int mSelfieToneTipsCaptureCount = 0;
	/**
	 * Only advances while the angle popup is enabled and the value is at most 10, so it stops at
	 * 11.
	 */
	private int mSelfieAngleTipsCaptureCount = 0;

	public SelfieTipsController(CameraContext cameraContext, Engine engine) {
		mCameraContext = cameraContext;
		mCameraSettings = mCameraContext.getCameraSettings();
		mEngine = engine;
	}

	// Disables the selfie tone tips once they were shown twice on entering and once after capture.
	private void checkSelfieToneTipsState() {
		// Both conditions must hold: with the count at 2 but the preference still false, the popup
		// stays enabled so the post-capture tip can still appear.
		PopupId selfieToneTipsPopupId = getSelfieToneTipsPopupId();
		if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(selfieToneTipsPopupId) >= 2) {
			if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE, false)) {
				mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(selfieToneTipsPopupId, false);
			}
		}
	}

	/**
	 * V3 wins when both V3 and V2 are enabled; with neither, the base tone popup id is used.
	 */
	private PopupId getSelfieToneTipsPopupId() {
		if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
			return PopupId.SELFIE_TONE_V3_TIPS;
		} else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
			return PopupId.SELFIE_TONE_V2_TIPS;
		}
		return PopupId.SELFIE_TONE_TIPS;
	}

	/**
	 * Returns false on the first failing check, in order: facing must be 1, angle change or front
	 * wide support is needed, the listed menus must be closed, keep-angle and sensor crop must not
	 * be 1, the front lens type must be 1 when front wide is supported, and the resolution must
	 * not be high.
	 */
	private boolean isSelfieAngleTipsAvailable(boolean isCaptureCompleted) {
		if (mCameraSettings.getCameraFacing() != 1) {
			return false;
		}

		if (!mCameraContext.isAngleChangeSupported() && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
			return false;
		}

		if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.MORE_MENU, MenuId.CREATE_MY_FILTER, MenuId.FRONT_PHOTO_EFFECTS)) {
			return false;
		}

		if (mCameraSettings.get(Key.KEEP_SELFIE_ANGLE) == 1) {
			return false;
		}

		if (mCameraSettings.get(Key.SENSOR_CROP) == 1) {
			return false;
		}

		if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) && mCameraSettings.get(Key.FRONT_CAMERA_LENS_TYPE) != 1) {
			return false;
		}

		if (CameraResolution.isHighResolution(mCameraSettings.get(Key.CAMERA_RESOLUTION))) {
			return false;
		}

		if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.FRONT_PHOTO_EFFECTS)) {
			return false;
		}

		if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.CREATE_MY_FILTER)) {
			return false;
		}

		if (isCaptureCompleted) {
			// After capture the tips are offered only on the 5th and 10th capture.
			if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupId.SELFIE_ANGLE_TIPS) && mSelfieAngleTipsCaptureCount <= 10) {
				// The counter changes inside this check, so it must be called once per capture;
				// captures rejected earlier are not counted, so the 5th counted capture triggers,
				// not the 5th taken.
				mSelfieAngleTipsCaptureCount++;
				if (mSelfieAngleTipsCaptureCount == 5 || mSelfieAngleTipsCaptureCount == 10) {
					return true;
				}
			}
			return false;
		} else {
			// On mode entry no counter is involved; the enabled flag alone decides.
			return mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupId.SELFIE_ANGLE_TIPS);
		}
	}

	/**
	 * Example: support passes, popup enabled, stored count 1, preference false, so this returns
	 * false, and the second entry tip waits until the post-capture tip has been shown.
	 */
	private boolean isSelfieToneTipsAvailable() {
		if (!isSelfieToneTipsSupported()) {
			return false;
		}
		if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(getSelfieToneTipsPopupId())) {
			return false;
		}

		if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(getSelfieToneTipsPopupId()) == 0) {
			return true;
		}

		return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE, false);
	}

	/**
	 * The preference limits this tip to one showing across sessions, and the counter limits it to
	 * the third supported capture.
	 */
	private boolean isSelfieToneTipsAvailableAfterCapture() {
		if (!isSelfieToneTipsSupported()) {
			return false;
		}

		if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE, false)) {
			return false;
		}

		return mSelfieToneTipsCaptureCount == 3;
	}

	/**
	 * High resolution blocks only the V2 popup, not V3; an embedded activity, resizable mode or
	 * any of the listed menus being open also blocks tone tips.
	 */
	private boolean isSelfieToneTipsSupported() {
		if (!mIsSelfieToneSupported) {
			return false;
		}

		if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE) && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
			return false;
		}

		if (getSelfieToneTipsPopupId() == PopupId.SELFIE_TONE_V2_TIPS && CameraResolution.isHighResolution(mCameraSettings.get(Key.CAMERA_RESOLUTION))) {
			return false;
		}

		if (Util.isActivityEmbedded(mCameraContext.getActivity())) {
			return false;
		}

		if (mCameraSettings.isResizableMode()) {
			return false;
		}

		return !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.FRONT_PHOTO_EFFECTS, MenuId.FRONT_PHOTO_BEAUTY, MenuId.FRONT_PHOTO_COLOR_TONE, MenuId.MORE_MENU);
	}

	/**
	 * Example: a stored count of 2 becomes 3 after a successful show, so the popup is disabled and
	 * the count is not saved; the stored count never goes past 2.
	 */
	private void showSelfieAngleTips() {
		if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.SELFIE_ANGLE_TIPS)) {
			int selfieAngleTipsCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupId.SELFIE_ANGLE_TIPS);
			selfieAngleTipsCount++;

			if (selfieAngleTipsCount == 3) {
				mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupId.SELFIE_ANGLE_TIPS, false);
			} else {
				mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(PopupId.SELFIE_ANGLE_TIPS, selfieAngleTipsCount);
			}
		}
	}

	private void showSelfieCaptureTips() {
		// The popup is picked before the guards: the video variant when video palm gesture
		// detection is supported, otherwise the plain capture one.
		PopupId selfieCaptureTipTarget = PopupId.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO;
		if (!mEngine.getCapability().isVideoPalmGestureDetectionSupported()) {
			selfieCaptureTipTarget = PopupId.SELFIE_CAPTURE_TIPS_CAPTURE;
		}

		if (mCameraSettings.getCameraFacing() != 1) {
			return;
		}
		if (mCameraSettings.isResizableMode()) {
			return;
		}

		if (Util.isShopDemo(mCameraContext.getApplicationContext())) {
			return;
		}

		if (ConfigHolder.isEnabled(CameraFeature.IS_UNPACK_BINARY)) {
			return;
		}

		if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(selfieCaptureTipTarget)) {
			if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(selfieCaptureTipTarget)) {
				// This method never writes the count; the popup is disabled only when the count
				// reads exactly 10 after a successful show.
				if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(selfieCaptureTipTarget) == 10) {
					mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(selfieCaptureTipTarget, false);
				}
			}
		}
	}

	private void showSelfieToneTips() {
		PopupId selfieToneTipsPopupId = getSelfieToneTipsPopupId();
		int count = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(selfieToneTipsPopupId);
		// This path shows the tip at most twice, and the count is written only after a show
		// succeeds.
		if (count < 2) {
			if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(selfieToneTipsPopupId)) {
				mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(selfieToneTipsPopupId, false);
				// The quick setting popup is hidden while the tone tip is on screen.
				if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.QUICK_SETTING)) {
					mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);
				}
				mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(selfieToneTipsPopupId, count + 1);
			}
		}

		// Runs even when nothing was shown, so the disable can happen on any call.
		checkSelfieToneTipsState();
	}

	private void showSelfieToneTipsAfterCapture() {
		PopupId selfieToneTipsPopupId = getSelfieToneTipsPopupId();
		if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(selfieToneTipsPopupId)) {
			mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(selfieToneTipsPopupId, false);
			// The saved flag stops this tip from being offered again and lets
			// isSelfieToneTipsAvailable allow the entry tip once more.
			SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), PREF_KEY_SELFIE_TONE_TIPS_AFTER_CAPTURE, true);
		}

		checkSelfieToneTipsState();
	}

	/**
	 * The counter is raised before the availability check, so the third supported capture already
	 * sees 3.
	 */
	public void handleCaptureCompleted() {
		if (isSelfieToneTipsSupported()) {
			mSelfieToneTipsCaptureCount++;
		}

		if (isSelfieToneTipsAvailableAfterCapture()) {
			showSelfieToneTipsAfterCapture();
		}

		if (isSelfieAngleTipsAvailable(true)) {
			showSelfieAngleTips();
		}
	}

	/**
	 * Each tip is checked on its own, so one call can request several popups; the capture tip
	 * applies its own guards.
	 */
	public void handleModeEnteringTips() {
		if (isSelfieToneTipsAvailable()) {
			showSelfieToneTips();
		}

		if (isSelfieAngleTipsAvailable(false)) {
			showSelfieAngleTips();
		}

		showSelfieCaptureTips();
	}

	public void setSelfieToneSupported(boolean isSelfieToneSupported) {
		mIsSelfieToneSupported = isSelfieToneSupported;
	}

	/**
	 * Writes only the active tone generation's setting under its matching log key, with V3 taking
	 * priority over V2 and then the base mode.
	 */
	public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> filter) {
		if (!mIsSelfieToneSupported) {
			return;
		}

		if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
			RequestHelper.putSettingValue(mCameraSettings, Key.SELFIE_TONE_V3_MODE, filter, SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE_V3);
		} else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
			RequestHelper.putSettingValue(mCameraSettings, Key.SELFIE_TONE_V2_MODE, filter, SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE_V2);
		} else {
			RequestHelper.putSettingValue(mCameraSettings, Key.SELFIE_TONE_MODE, filter, SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE);
		}
	}
}
