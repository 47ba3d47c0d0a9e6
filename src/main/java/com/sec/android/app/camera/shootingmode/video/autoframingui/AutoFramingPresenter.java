/*
 * Connects the auto framing feature to its on-screen controls: the presenter turns manager
 * callbacks, touches, setting changes and popup visibility events into updates of the view and
 * into popups. start() wires it to the preview animation layer, the view visibility events, the
 * VIDEO_AUTO_FRAMING setting and the AutoFramingManager, and stop() undoes the same registrations.
 * The last reported framing state is kept in mAutoFramingState and decides which popup or usage
 * guide may appear. How often each usage guide has been shown is stored in shared preferences, so
 * the limits hold across sessions, while the per-instance flags limit each guide to one showing
 * per presenter.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.CommandDispatcher;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import logging.DebugLogger;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.factory.PointFactory;

import java.util.EnumSet;

public class AutoFramingPresenter implements AutoFramingContract.Presenter, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        ViewVisibilityEventManager.VisibilityChangeListener, AutoFramingManager.AutoFramingEventListener, CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "AutoFramingPresenter";
    /**
     * Number of times the tracking-on usage guide may ever be shown. The stored count is compared
     * against this limit before each showing.
     */
    private static final int AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_MAX_DISPLAY_COUNT = 3;
    /**
     * The tracking-off usage guide is allowed at most once, because a stored count of 0 is the
     * only value that passes the limit check.
     */
    private static final int AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE_MAX_DISPLAY_COUNT = 1;
    private static final String PREF_KEY_AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_COUNT = "pref_auto_framing_tracking_on_usage_guide_count_key";
    private static final String PREF_KEY_AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE_COUNT = "pref_auto_framing_tracking_off_usage_guide_count_key";

    private final AutoFramingContract.View mView;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only through onManagerCreated(). start(), stop(), touch handling and setting changes
     * dereference it, so the manager must be delivered before any of those run.
     */
    private AutoFramingManager mAutoFramingManager;

    /**
     * Last framing state reported by the manager. The code treats 3 as tracking, and 2 as the
     * state in which the tracking-on guide may appear. onAutoFramingTrackingLost() resets it to 1.
     */
    private int mAutoFramingState = 1;
    /**
     * Keeps each usage guide to one showing per presenter instance, independent of the persisted
     * counts.
     */
    private boolean mIsShownTrackingOnUsageGuide = false;
    private boolean mIsShownTrackingOffUsageGuide = false;

    public AutoFramingPresenter(CameraContext cameraContext, AutoFramingContract.View view) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    @Override
    public void clear() {
    }

    @Override
    public void onAutoFramingInfoChanged(int state, Rect[] autoFramingInfo) {
        // A mismatch between the view's selected state and the new tracking flag means tracking
        // has just switched. For example, state 3 while the rect is not selected logs the change
        // and shows the TRACKING_ON popup. The state is stored first because
        // showTrackingStatePopup() and the guide checks read it.
        boolean bIsTracking = state == 3;
        mAutoFramingState = state;

        if (mView.isAutoFramingRectSelected() != bIsTracking) {
            SaLogUtil.sendSaLog(SaLogEventId.AUTO_FRAMING_MANUAL_TRACKING, !bIsTracking);
            DebugLogger.onTrackingStateChanged(mCameraContext);
            showTrackingStatePopup();
        } else {
            // With no switch in tracking, state 2 is the only case that may offer the tracking-on
            // usage guide. The rect is redrawn in every case.
            if (state == 2) {
                showTrackingOnUsageGuide();
            }
        }
        mView.updateAutoFramingRect(bIsTracking, autoFramingInfo, mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
    }

    @Override
    public void onAutoFramingTrackingLost() {
        mAutoFramingState = 1;
        mView.hideAutoFramingRect();
    }

    /**
     * Callback when the auto framing button is clicked
     *
     * @param isChecked : button state
     */
    @Override
    public void onButtonClicked(boolean isChecked) {
        // Routes the toggle through a command rather than changing the setting directly. The
        // resulting VIDEO_AUTO_FRAMING change comes back through onCameraSettingChanged().
        CommandDispatcher.dispatch(isChecked ? CommandId.VIDEO_AUTO_FRAMING_ENABLED : CommandId.VIDEO_AUTO_FRAMING_DISABLED,
                mCameraContext.getCommandReceiverManager(), null).execute();
    }

    /**
     * CameraSetting's value changed.
     *
     * @param key       : key of camera setting
     * @param prevValue : previous value
     * @param nextValue : next value
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int nextValue) {
        androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(key.name())
                .append(", prevValue=").append(prevValue).append(", nextValue="), TAG, nextValue);

        // Changes that arrive while the shooting mode is inactive are ignored, so the rect view
        // and the manager are not touched.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        if (CameraSettings.Key.VIDEO_AUTO_FRAMING.equals(key)) {
            boolean bIsAutoFramingOn = nextValue == 1;
            // The rect view and the manual tracking region are handled only when the info feature
            // is enabled. Turning auto framing on clears any earlier manual region, and turning it
            // off stops the running view animation.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)) {
                mView.enableAutoFramingRectView(bIsAutoFramingOn);
                if (bIsAutoFramingOn) {
                    mAutoFramingManager.resetManualTrackingRegion();
                } else {
                    mView.cancelAnimation();
                }
            }
        }
    }

    /**
     * @param event   : touch event
     */
    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        // Always returns false, so the touch is never consumed and other layers still receive it.
        // Only an ACTION_UP while auto framing is on (setting value 1) passes the lift point,
        // truncated to integer pixels, to the manager as the manual tracking region.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)) {
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mAutoFramingManager.setManualTrackingRegion(PointFactory.create((int) event.getX(), (int) event.getY()));
            }
        }
        return false;
    }

    /**
     * Callback when AutoFramingManager instance is created.<br>
     *
     * @param autoFramingManager AutoFramingManager instance
     */
    @Override
    public void onManagerCreated(AutoFramingManager autoFramingManager) {
        mAutoFramingManager = autoFramingManager;
    }

    /**
     * Callback called when the PreviewAnimation View size is changed.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewAnimationViewSize, boolean isFullCrop, boolean isFixedCameraLevelActive) {
    }

    @Override
    public void onRecordingGuideHideRequested() {
        // Hides only the recording-start popup, which onRecordingGuideShowRequested() is the
        // method that shows.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.AUTO_FRAMING_RECORDING_START);
    }

    @Override
    public void onRecordingGuideShowRequested() {
        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        popupLayerManager.showPopup(PopupLayerManager.PopupId.AUTO_FRAMING_RECORDING_START,
                getGuideDescription(PopupLayerManager.PopupId.AUTO_FRAMING_RECORDING_START));
    }

    /**
     * Called when the visibility of a registered view has changed.
     *
     * @param viewId  the ID of the view whose visibility has been changed
     * @param visible flag indicates visible or gone
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        // Called for both visible and gone changes. The two guide cases ignore the flag and rely
        // on the checks inside the show methods. The start popup hides the voice recognition
        // notice only when it appears. An appearing quick setting popup hides every auto framing
        // popup that might be visible.
        switch (viewId) {
            case POPUP_AUTO_FRAMING_SETTING:
                showTrackingOnUsageGuide();
                break;
            case POPUP_AUTO_FRAMING_TRACKING_STATE:
                showTrackingOffUsageGuide();
                break;
            case POPUP_AUTO_FRAMING_START:
                if (visible) {
                    mCameraContext.getLayerManager().getOverlayLayerManager().hideVoiceRecognitionNotice();
                }
                break;
            case POPUP_QUICK_SETTING:
                if (visible) {
                    mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON,
                            PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF, PopupLayerManager.PopupId.AUTO_FRAMING_RECORDING_START,
                            PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE,
                            PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        // The value 1 means auto framing is on. The button is placed using the bottom edge of the
        // preview layout.
        boolean isAutoFramingOn = mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1;

        mView.initializeButton(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, isAutoFramingOn);
        mView.enableAutoFramingRectView(isAutoFramingOn);

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_SETTING, ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_TRACKING_STATE,
                        ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_START, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);

        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.VIDEO_AUTO_FRAMING, this);

        // The event listener is set before the manager starts, so the manager's first callbacks
        // already reach this presenter.
        mAutoFramingManager.setAutoFramingEventListener(this);
        mAutoFramingManager.start();
    }

    @Override
    public void stop() {

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_SETTING, ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_TRACKING_STATE,
                        ViewVisibilityEventManager.ViewId.POPUP_AUTO_FRAMING_START, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.VIDEO_AUTO_FRAMING, this);
        // Stops the manager before detaching the listener. The rect view is then disabled and its
        // animation cancelled, and any posted handler work is dropped so nothing runs after stop.
        mAutoFramingManager.stop();
        mAutoFramingManager.setAutoFramingEventListener(null);
        mView.enableAutoFramingRectView(false);
        mView.cancelAnimation();
        mHandler.removeCallbacksAndMessages(null);
    }

    private CharSequence getGuideDescription(PopupLayerManager.PopupId popupId) {
        String hintSummary;

        // Builds the popup text for each supported id. For the on-setting popup, the text is two
        // lines with the word for "on" in bold. Ids that are not handled here produce an empty
        // string.
        switch (popupId) {
            case AUTO_FRAMING_ON_SETTING:
                hintSummary = mCameraContext.getContext().getString(R.string.toast_auto_framing, getString(R.string.toast_on)) + "\n"
                        + getString(R.string.toast_auto_framing_on_description);
                return TextUtil.getStylizedText(Typeface.BOLD, hintSummary, getString(R.string.toast_on));
            case AUTO_FRAMING_OFF_SETTING:
                return TextUtil.getStylizedText(mCameraContext.getContext(), Typeface.BOLD, R.string.toast_auto_framing, R.string.toast_off);
            case AUTO_FRAMING_TRACKING_ON:
                return TextUtil.getStylizedText(mCameraContext.getContext(), Typeface.BOLD, R.string.toast_auto_framing_tracking, R.string.toast_on);
            case AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE:
                return getString(R.string.toast_auto_framing_on_usage_guide);
            case AUTO_FRAMING_TRACKING_OFF:
                return TextUtil.getStylizedText(mCameraContext.getContext(), Typeface.BOLD, R.string.toast_auto_framing_tracking, R.string.toast_off);
            case AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE:
                return getString(R.string.toast_auto_framing_tracking_lock_usage_guide);
            case AUTO_FRAMING_RECORDING_START:
                return getString(R.string.toast_keep_phone_steady_while_auto_framing);
            default:
                return "";
        }
    }

    private String getString(int resId) {
        return mCameraContext.getContext().getString(resId);
    }

    private boolean isPopupVisible(PopupLayerManager.PopupId popupId) {
        return mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(popupId);
    }

    /**
     * The guide is allowed only once per presenter, only while tracking (state 3), and not over
     * the tracking-on or zoom restriction popups or when guides are blocked. Passing the check
     * writes the new count back immediately. With a stored 0, the check saves 1 and returns true.
     * With a stored 1, the limit of 1 refuses it from then on.
     */
    private boolean isTrackingOffUsageGuideEnabled() {
        if (mIsShownTrackingOffUsageGuide) {
            return false;
        }

        if (mAutoFramingState != 3) {
            return false;
        }

        if (isPopupVisible(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON)) {
            return false;
        }

        if (isPopupVisible(PopupLayerManager.PopupId.ZOOM_RESTRICTION)) {
            return false;
        }

        if (DebugLogger.isGuideBlocked(mCameraContext)) {
            return false;
        }

        int count = getGuideCount(PREF_KEY_AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE_COUNT);
        int newCount = count + 1;
        if (count < AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE_MAX_DISPLAY_COUNT) {
            setGuideCount(PREF_KEY_AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE_COUNT, newCount);
            return true;
        }
        return false;
    }

    /**
     * Requires auto framing on, state 2, no visible on-setting popup, no guide block, and this
     * instance not having shown it yet. Stored counts 0, 1 and 2 each pass and are saved as 1, 2
     * and 3, so the guide appears at most three times in total, once per presenter instance.
     */
    private boolean isTrackingOnUsageGuideEnabled() {
        if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) != 1) {
            return false;
        }

        if (mIsShownTrackingOnUsageGuide) {
            return false;
        }

        if (mAutoFramingState != 2) {
            return false;
        }

        if (isPopupVisible(PopupLayerManager.PopupId.AUTO_FRAMING_ON_SETTING)) {
            return false;
        }

        if (DebugLogger.isGuideBlocked(mCameraContext)) {
            return false;
        }

        int count = getGuideCount(PREF_KEY_AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_COUNT);
        int newCount = count + 1;
        if (count < AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_MAX_DISPLAY_COUNT) {
            setGuideCount(PREF_KEY_AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_COUNT, newCount);
            return true;
        }
        return false;
    }

    private void showTrackingOffUsageGuide() {
        if (!isTrackingOffUsageGuideEnabled()) {
            return;
        }
        // The flag is set before the popup is shown, and only after the check has passed and
        // already saved the count.
        mIsShownTrackingOffUsageGuide = true;

        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        popupLayerManager.showPopup(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE,
                getGuideDescription(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE));
    }

    private void showTrackingOnUsageGuide() {
        if (!isTrackingOnUsageGuideEnabled()) {
            return;
        }
        mIsShownTrackingOnUsageGuide = true;

        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        popupLayerManager.showPopup(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE,
                getGuideDescription(PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE));
    }

    /**
     * Once the user has switched tracking, the tracking-on guide count is raised to its limit, so
     * that guide never appears again. The popup variant follows mAutoFramingState, which the
     * caller must already have updated.
     */
    private void showTrackingStatePopup() {
        if (DebugLogger.isGuideBlocked(mCameraContext)) {
            return;
        }
        setGuideCount(PREF_KEY_AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_COUNT, AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE_MAX_DISPLAY_COUNT);
        PopupLayerManager.PopupId popupId;
        {
            if (mAutoFramingState == 3) {
                popupId = PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON;
            } else {
                popupId = PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF;
            }
        }
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, getGuideDescription(popupId));
    }

    public int getGuideCount(String key) {
        // Reads the stored count through the application context. A key that has never been saved
        // reads as 0.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), key, 0);
    }

    public void setGuideCount(String key, int count) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), key, count);
    }
}
