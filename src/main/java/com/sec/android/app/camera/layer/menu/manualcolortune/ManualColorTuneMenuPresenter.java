/*
 * Keeps the manual colour tune menu and the camera settings in step. start loads the dialer
 * values, the reset button state, dark mode and the last used option into the view. Each dialer
 * move writes straight to the setting key that getKey derives from the current facing and shooting
 * mode. A scroll's END and the reset button recompute or clear MANUAL_COLOR_TUNE, and both are
 * ignored while recording is starting or running. The two static tables translate between dialer
 * ids and option numbers.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

import android.util.Log;

import app.camera.filter.CommandItem;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import camera.interfaces.menu.ItemState;
import logging.DebugLogger;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual colour tune menu: one dialer per option writes the option's setting of the current
 * lens side and mode; MANUAL_COLOR_TUNE is 1 while any option differs from its default. The view
 * numbers the dialers tint 0, contrast 1, saturation 2, highlight 3, shadow 4, and the buttons by
 * option number (the contract's constants).
 */
public class ManualColorTuneMenuPresenter extends AbstractMenuPresenter<ManualColorTuneMenuContract.View> implements ManualColorTuneMenuContract.Presenter {
    private static final String TAG = "ManualColorTuneMenuPresenter";

    // The option number of each dialer id.
    private static final int[] OPTION_BY_DIALER_ID = {
            ManualColorTuneMenuContract.MANUAL_COLOR_TUNE_TINT,
            ManualColorTuneMenuContract.MANUAL_COLOR_TUNE_CONTRAST,
            ManualColorTuneMenuContract.MANUAL_COLOR_TUNE_SATURATION,
            ManualColorTuneMenuContract.MANUAL_COLOR_TUNE_HIGHLIGHT,
            ManualColorTuneMenuContract.MANUAL_COLOR_TUNE_SHADOW};
    // Button titles by option number.
    private static final int[] TITLES = {AppResources.string.contrast, AppResources.string.highlight,
            AppResources.string.shadow, AppResources.string.saturation, AppResources.string.tint};

    /**
     * Read only for the recording state that gates reset and scroll END.
     */
    private final Engine mEngine;

    public ManualColorTuneMenuPresenter(CameraContext cameraContext, ManualColorTuneMenuContract.View view, Engine engine, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        mEngine = engine;
    }

    @Override
    public void clear() {
    }

    /**
     * Tint has its button here only when the white balance menu does not carry it.
     */
    @Override
    public void onInitialize() {
        // With the feature on, count is 4 and the loop builds options 0 to 3 (contrast, highlight,
        // shadow, saturation). Tint, option 4, drops out only because it is last in TITLES, so
        // that order must hold.
        int count = ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) ? 4 : 5;
        List<ItemState> items = new ArrayList<>();
        for (int option = 0; option < count; option++) {
            // Each item's index is its option number, which the adapter uses for its background
            // and dialer lookups.
            items.add(new ItemState(option, new CommandItem(TITLES[option], 0)));
        }
        mView.setAdapter(new ManualColorTunePanelAdapter(mCameraContext.getContext(), items));
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
        // The values arrive indexed by dialer id, the order getColorTuneValues builds them in. The
        // reset button state uses the same default comparison as scroll END.
        mView.updateSlider(getColorTuneValues());
        mView.updateResetButton(isChangedFromDefault(), false, false);
        mView.updateDarkMode(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, mCameraContext.getCurrentWindowHeight());
        // The stored option number picks both the selected button and the dialer shown;
        // onManualColorTuneItemClicked updates it.
        int lastOption = mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION);
        mView.setItemSelected(lastOption);
        mView.showColorTuneSlider(lastOption);
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MANUAL_COLOR_TUNE_TITLE);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_MANUAL_COLOR_TUNE, true);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        // Undoes start's view, popup and visibility steps; the settings keep whatever the dialers
        // wrote.
        mView.hideActiveSlider();
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.MANUAL_COLOR_TUNE_TITLE);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_MANUAL_COLOR_TUNE, false);
    }

    @Override
    public void onCloseButtonClicked() {
        DebugLogger.closeMenu(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
    }

    @Override
    public void onManualColorTuneItemClicked(int option) {
        // Only stored here; the next start reads it back to select the button and open its dialer.
        mCameraSettings.set(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION, option);
    }

    /**
     * Every option goes back to its default and the tune is off.
     */
    @Override
    public void onResetButtonClicked() {
        if (isRecordingStarting()) {
            Log.w(TAG, "onResetButtonClicked : Returned because recording has started");
            return;
        }
        // Covers all five dialers, tint included even when its button is hidden. Each key is
        // resolved for the current facing and mode, so the other facing and mode combinations keep
        // their values.
        for (int dialerId = 0; dialerId < OPTION_BY_DIALER_ID.length; dialerId++) {
            CameraSettings.Key key = getKey(dialerId);
            mCameraSettings.set(key, mCameraSettings.getDefaultValue(key));
        }
        // Set to 0 without comparing, since every option now holds its default.
        mCameraSettings.set(CameraSettings.Key.MANUAL_COLOR_TUNE, 0);
        mView.updateSlider(getColorTuneValues());
        mView.updateResetButton(false, true, true);
        SaLogUtil.sendSaLog(SaLogEventId.PRO_COLOR_TONE_RESET);
    }

    /**
     * At the end of a scroll the tune is on while any option differs from its default; a scroll
     * that ends while recording starts changes nothing.
     */
    @Override
    public void onScrollEvent(int dialerId, ScrollState scrollState) {
        if (scrollState != ScrollState.END) {
            return;
        }
        if (isRecordingStarting()) {
            Log.w(TAG, "onScrollEvent : Ignored END because recording has started");
            return;
        }
        // Recomputed from the settings, so it reflects every value onSliderChanged wrote during
        // the scroll.
        boolean changed = isChangedFromDefault();
        int tuneState = changed ? 1 : 0;
        // The write is skipped when the flag already matches. For example, a scroll that ends with
        // contrast still changed leaves an existing 1 untouched.
        if (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != tuneState) {
            mCameraSettings.set(CameraSettings.Key.MANUAL_COLOR_TUNE, tuneState);
        }
        mView.updateResetButton(changed, true, false);
    }

    @Override
    public void onScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderChanged(int dialerId, int value) {
        // Each change is written at once with no recording check; the on/off flag waits for the
        // scroll's END.
        mCameraSettings.set(getKey(dialerId), value);
    }

    /**
     * The values indexed by dialer id.
     */
    private int[] getColorTuneValues() {
        int[] values = new int[OPTION_BY_DIALER_ID.length];
        for (int dialerId = 0; dialerId < values.length; dialerId++) {
            values[dialerId] = mCameraSettings.get(getKey(dialerId));
        }
        return values;
    }

    /**
     * The setting of the dialer's option for the current side (back 0, front 1) and mode.
     */
    private CameraSettings.Key getKey(int dialerId) {
        // Any facing other than 0 maps to side 1.
        int side = mCameraSettings.getCameraFacing() == 0 ? 0 : 1;
        boolean isPhoto = !mCameraContext.getShootingModeFeature().isRecordingMode();
        // Example: dialer 2 reads OPTION_BY_DIALER_ID[2], saturation, so on the back in a
        // recording mode this returns getColorTuneDetailKey(0, saturation, false).
        return ManualSettingKeyHelper.getColorTuneDetailKey(side, OPTION_BY_DIALER_ID[dialerId], isPhoto);
    }

    private boolean isChangedFromDefault() {
        for (int dialerId = 0; dialerId < OPTION_BY_DIALER_ID.length; dialerId++) {
            // Returns at the first dialer whose setting differs from its default.
            if (mCameraSettings.isValueChangedFromDefaultValue(getKey(dialerId))) {
                return true;
            }
        }
        return false;
    }

    private boolean isRecordingStarting() {
        RecordingManager.RecordingState state = mEngine.getRecordingManager().getRecordingState();
        // Both a recording about to start and one already running count, so the guards hold from
        // STARTING on.
        return state == RecordingManager.RecordingState.STARTING || state == RecordingManager.RecordingState.RECORDING;
    }
}
