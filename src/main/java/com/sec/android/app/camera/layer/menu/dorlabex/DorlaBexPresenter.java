/*
 * Turns the menu view's tone-button clicks into selfie tone commands and reports the outcome back
 * to the view through setSelectedButton. The command set is chosen by the
 * SUPPORT_SELFIE_TONE_V2_MODE flag: V2 pairs NATURAL with BRIGHT, and V3 pairs NATURAL with WARM,
 * matching the second button the view wires up. start() and stop() bracket the menu's visible
 * life. start shows the view, syncs the selection from the stored tone setting, turns the preview
 * blur clamp off and sends a visibility event; stop reverses each of these. Every click runs
 * through one shared helper.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import logging.DebugLogger;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

/**
 * Presenter for Color Tone option
 * User actions from the view are handled in this Presenter
 */
public class DorlaBexPresenter extends AbstractMenuPresenter<DorlaBexContract.View> implements DorlaBexContract.Presenter {
    private static final String TAG = "DorlaBexPresenter";

    public DorlaBexPresenter(CameraContext cameraContext, DorlaBexContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
    }

    /**
     * Maps the command to the button that should look selected, with NATURAL choosing the first
     * button and WARM or BRIGHT the second. Any other command throws. The selection changes and
     * the event is logged only if executeCommand reports success. The two tips popups are disabled
     * and the tips preference is set to true even when the command fails.
     */
    private void onDorlaBexClick(CommandId commandId) {
        boolean isNaturalButtonSelected = true;
        switch (commandId) {
            case SELFIE_TONE_V3_NATURAL:
            case SELFIE_TONE_V2_NATURAL:
                break;
            case SELFIE_TONE_V3_WARM:
            case SELFIE_TONE_V2_BRIGHT:
                isNaturalButtonSelected = false;
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }

        // Passing null sends no extra argument with the command; the view is updated with
        // animation only after the setting actually changed.
        if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
            mView.setSelectedButton(isNaturalButtonSelected, true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(MenuKeyMap.getValue(commandId)));
        }
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, false);
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, false);

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_selfie_tone_tips_after_capture", true);
    }

    @Override
    public void clear() {

    }

    /**
     * Consumes the back gesture by returning true, so it goes no further. Focus moves to the key
     * screen's center button.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        DebugLogger.log(mCameraContext);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        return true;
    }

    /**
     * A point counts as an empty-area touch only if it lies outside all four key screen regions
     * checked here and the superclass also accepts it. For example, a tap inside the lens button's
     * visible rect returns false before the superclass is asked.
     */
    @Override
    public boolean isEmptyAreaTouchAvailable(int x, int y) {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        return super.isEmptyAreaTouchAvailable(x,y);
    }

    @Override
    public void onBrightClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V2_BRIGHT);
    }

    /**
     * The same feature flag chooses V2 or V3 here and the second-button label in the view, so both
     * sides stay on one command set.
     */
    @Override
    public void onNaturalClick() {
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            onDorlaBexClick(CommandId.SELFIE_TONE_V2_NATURAL);
        } else {
            onDorlaBexClick(CommandId.SELFIE_TONE_V3_NATURAL);
        }
    }

    @Override
    public boolean onVolumeKeyDown() {
        // Returns true only when the VOLUME_KEY_TO setting equals 1; any other value leaves the
        // key unhandled here.
        return mCameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 1;
    }

    @Override
    public void onWarmClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V3_WARM);
    }

    @Override
    public void start() {
        super.start();

        // A black surface is shown behind the menu only when the preview layout is square, for
        // example 1080 by 1080. A null rect or any non-square rect skips it.
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        if (previewLayoutRect != null && previewLayoutRect.width() == previewLayoutRect.height()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().showBlackSurface(previewLayoutRect);
        }

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(false);
        mView.show();

        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByEffectsTab(CommandId.FRONT_PHOTO_COLOR_TONE_MENU));
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            // The first button is marked selected when the stored mode equals 2. This uses no
            // animation, because it restores state rather than answering a click.
            mView.setSelectedButton(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE) == 2, false);
        } else {
            mView.setSelectedButton(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE) == 2, false);
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_COLOR_TONE, true);
    }

    /**
     * Undoes start in order: hides the view, turns the blur clamp back on, removes the black
     * surface even if none was shown, and sends the matching visibility event.
     */
    @Override
    public void stop() {
        super.stop();
        mView.hide();

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(true);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().hideBlackSurface();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_COLOR_TONE, false);
    }
}
