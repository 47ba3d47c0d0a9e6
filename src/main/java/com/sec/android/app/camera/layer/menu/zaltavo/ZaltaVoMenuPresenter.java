/*
 * Drives a single-slider skin smoothness menu for the bokeh beauty screens. The constructor maps
 * each beauty command id to its list of setting keys, and uses the menu id to pick the active
 * command id and the setting key used for logging. start() asks the view to build a dialer for
 * each key of the active list, seeded with the stored value. Each slider change from the view is
 * written back to those keys, a finished scroll sends a usage log, and stop() reports the menu
 * hidden. clear() empties the lookup maps, so start() and the slider callback depend on running
 * before it.
 */
package com.sec.android.app.camera.layer.menu.zaltavo;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.content.Context;
import android.content.res.Resources;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ZaltaVoMenuPresenter extends AbstractMenuPresenter<ZaltaVoMenuContract.View>
        implements ZaltaVoMenuContract.Presenter {

    private final KeyScreenLayerManager mKeyScreenLayerManager;
    /**
     * Looked up from the menu id in the constructor and selects which slider list start() and the
     * slider callback iterate; it is null for a menu id outside the five mapped ones.
     */
    private CommandId mCommandId;
    /**
     * Only names the setting in the end-of-scroll log; the value writes go through the keys of the
     * slider list instead.
     */
    private CameraSettings.Key mSliderSettingKey;

    /**
     * Dialer title per setting key. Every key placed in a slider list has an entry here, which
     * initializeDialer needs because it unboxes the result into an int.
     */
    private final Map<CameraSettings.Key, Integer> mTitleMap =
            new EnumMap<CameraSettings.Key, Integer>(CameraSettings.Key.class) {{
                put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                        AppResources.string.live_focus_beauty_skin_smoothness);
                put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                        AppResources.string.live_focus_beauty_skin_smoothness);
                put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                        AppResources.string.live_focus_beauty_skin_smoothness);
                put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL,
                        AppResources.string.live_focus_beauty_skin_smoothness);
                put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL,
                        AppResources.string.live_focus_beauty_skin_smoothness);
            }};

    /**
     * Filled by the constructor with one single-key list per beauty command id.
     */
    private final Map<CommandId, ArrayList<CameraSettings.Key>> mSliderTypeMap = new HashMap<>();

    private final Map<MenuLayerManager.MenuId, CommandId> mLiveFocusBeautyCommandIdMap =
            new EnumMap<MenuLayerManager.MenuId, CommandId>(MenuLayerManager.MenuId.class) {{
                put(MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY, CommandId.BACK_BOKEH_BEAUTY_MENU);
                put(MenuLayerManager.MenuId.BACK_VIDEO_BOKEH_BEAUTY, CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
                put(MenuLayerManager.MenuId.FRONT_VIDEO_BOKEH_BEAUTY, CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
                put(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU);
                put(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY, CommandId.SINGLE_BOKEH_BEAUTY_MENU);
            }};

    /**
     * Covers the same five menu ids as the command id map, pairing each with the key used for
     * logging.
     */
    private final EnumMap<MenuLayerManager.MenuId, CameraSettings.Key> mSliderSettingKeyMap =
            new EnumMap<MenuLayerManager.MenuId, CameraSettings.Key>(MenuLayerManager.MenuId.class) {{
                put(MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY,
                        CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
                put(MenuLayerManager.MenuId.BACK_VIDEO_BOKEH_BEAUTY,
                        CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
                put(MenuLayerManager.MenuId.FRONT_VIDEO_BOKEH_BEAUTY,
                        CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
                put(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY,
                        CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL);
                put(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY,
                        CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL);
            }};

    public ZaltaVoMenuPresenter(CameraContext cameraContext, ZaltaVoMenuContract.View view,
                                    MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        // Each list holds exactly one key, so each menu builds one dialer.
        addSliderType(CommandId.BACK_BOKEH_BEAUTY_MENU,
                initSliderList(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL));
        addSliderType(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU,
                initSliderList(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL));
        addSliderType(CommandId.SINGLE_BOKEH_BEAUTY_MENU,
                initSliderList(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL));
        addSliderType(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU,
                initSliderList(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));
        addSliderType(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU,
                initSliderList(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));

        // Both lookups give null for a menu id that neither map contains.
        mCommandId = mLiveFocusBeautyCommandIdMap.get(menuId);
        mSliderSettingKey = mSliderSettingKeyMap.get(menuId);

        mKeyScreenLayerManager = cameraContext.getLayerManager().getKeyScreenLayerManager();
    }

    private void addSliderType(CommandId beautyType, ArrayList<CameraSettings.Key> list) {
        mSliderTypeMap.put(beautyType, list);
    }

    /**
     * Copies the given keys into a new list, skipping nulls. For example, (A, null, B) gives [A,
     * B], and no arguments give an empty list.
     */
    private static ArrayList<CameraSettings.Key> initSliderList(CameraSettings.Key... keys) {
        ArrayList<CameraSettings.Key> list = new ArrayList<>();
        for (CameraSettings.Key key : keys) {
            if (key != null) {
                list.add(key);
            }
        }
        return list;
    }

    /**
     * For each key of the active slider list, takes the title from mTitleMap, the step count from
     * the skin_tone_level_num_of_step integer resource and the current value from settings, then
     * has the view build the dialer from them.
     */
    private void initializeDialer() {
        CameraContext cameraContext = mCameraContext;
        CameraSettings cameraSettings = mCameraSettings;
        for (CameraSettings.Key key : mSliderTypeMap.get(mCommandId)) {
            int title = mTitleMap.get(key);
            int stepCount = cameraContext.getApplicationContext().getResources().getInteger(
                    R.integer.skin_tone_level_num_of_step);
            int value = cameraSettings.get(key);
            mView.initializeSkinSmoothnessDialer(title, stepCount, value);
        }
    }

    /**
     * True only for the five skin tone level keys, which covers every key the constructor
     * registers, so the slider callback writes each key of the active list.
     */
    private boolean isSkinSmoothnessSlider(CameraSettings.Key key) {
        return key == CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL
                || key == CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL
                || key == CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL
                || key == CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL
                || key == CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL;
    }

    /**
     * Empties three lookup maps; mSliderSettingKeyMap and the selected command id and key keep
     * their values.
     */
    @Override
    public void clear() {
        mLiveFocusBeautyCommandIdMap.clear();
        mTitleMap.clear();
        mSliderTypeMap.clear();
    }

    /**
     * Left empty: the dialer reports its changes through onSkinSmoothnessSliderValueChanged
     * instead.
     */
    @Override
    public void onZaltaVoValueChanged(int value) {
    }

    @Override
    public void onCloseButtonClicked() {
        DebugLogger.closeMenu(mCameraContext);
    }

    @Override
    public void onScrollEvent(ScrollState scrollState) {
        // Only END is handled, so the log is sent when a scroll finishes rather than on every
        // intermediate state.
        switch (scrollState) {
            case END:
                // A camera facing value of 1 picks the front log event; any other value picks the
                // back one.
                SaLogEventId eventId = mCameraSettings.getCameraFacing() == 1
                        ? SaLogEventId.FRONT_BOKEH_SKIN_TONE_LEVEL : SaLogEventId.BACK_BOKEH_SKIN_TONE_LEVEL;
                RequestHelper.sendSettingSaLog(mCameraSettings, mSliderSettingKey, eventId);
                break;
        }
    }

    @Override
    public void onScrollTickReached() {
        // Plays the slider haptic pattern each time the dialer reports a tick.
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSkinSmoothnessSliderValueChanged(int value) {
        CameraSettings cameraSettings = mCameraSettings;
        for (CameraSettings.Key key : mSliderTypeMap.get(mCommandId)) {
            if (isSkinSmoothnessSlider(key)) {
                cameraSettings.set(key, value);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        initializeDialer();
        // Tablets only: pushes the current view orientation so the view applies its tablet
        // guideline and constraints.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mView.onOrientationChanged(Util.getCurrentViewOrientation(mCameraContext.getContext()));
        }
        // Passes the bottom edge of the preview layout and the window height to the view, which
        // hands them to the floating container.
        mView.updateDarkMode(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, mCameraContext.getCurrentWindowHeight());
        // Marks the menu visible; stop() sends the matching hidden event.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY, true);

        Context ctx = mCameraContext.getContext();
        Resources resources = ctx.getResources();
        // Announces the menu through the voice assistant with the selected-button TTS string.
        String ttsString = resources.getString(R.string.tts_pro_button_selected);
        VoiceAssistantManager.speakTtsAllAtOnce(ctx, ttsString);
    }

    @Override
    public void stop() {
        super.stop();

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY, false);
    }
}
