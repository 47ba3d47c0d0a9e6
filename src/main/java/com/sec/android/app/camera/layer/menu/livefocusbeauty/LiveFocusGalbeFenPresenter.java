/*
 * Backs the live focus beauty menu by tying one slider to one camera setting, which is chosen from
 * the menu id. The constructor resolves the setting key once. start reads the step count from
 * resources and the stored value, sets up the view's slider with them, and then announces the menu
 * as visible. Each slider change writes the progress straight into that setting, and stop
 * announces the menu as hidden.
 */
package com.sec.android.app.camera.layer.menu.livefocusbeauty;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;

import java.util.EnumMap;
import java.util.Map;

public class LiveFocusGalbeFenPresenter extends AbstractMenuPresenter<LiveFocusGalbeFenContract.View>
        implements LiveFocusGalbeFenContract.Presenter {
    /**
     * Maps each supported menu id (back, front, back video, front video and selfie) to the setting
     * that stores its slider level; for an id not in this map, EnumMap.get returns a null key.
     */
    private final Map<MenuLayerManager.MenuId, CameraSettingsBase.Key> mSliderSettingKeyMap = new EnumMap<MenuLayerManager.MenuId, CameraSettingsBase.Key>(MenuLayerManager.MenuId.class) {{
        put(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_BEAUTY, CameraSettingsBase.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        put(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY, CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL);
        put(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_VIDEO_BEAUTY, CameraSettingsBase.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        put(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY, CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        put(MenuLayerManager.MenuId.SELFIE_FOCUS_BEAUTY, CameraSettingsBase.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL);
    }};
    private CameraSettingsBase.Key mSliderSettingKey;

    public LiveFocusGalbeFenPresenter(CameraContext cameraContext, LiveFocusGalbeFenContract.View view,
                                        MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        // The key is resolved once here, so clearing the map in clear() later does not change it.
        mSliderSettingKey = mSliderSettingKeyMap.get(menuId);
    }

    @Override
    public void clear() {
        mSliderSettingKeyMap.clear();
    }

    @Override
    public void onSliderValueChanged(int progress) {
        // Every progress change is saved at once, not only when the touch ends, so the setting
        // follows the drag as it happens.
        mCameraSettings.setSettingValue(mSliderSettingKey, progress);
    }

    @Override
    public void onSliderTouchEnd() {
    }

    @Override
    public void start() {
        // The slider is set up before the visibility event is sent, so by the time the menu is
        // announced, its slider already holds the stored value.
        initializeSlider();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY, true);
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_BEAUTY, false);
    }

    private void initializeSlider() {
        // The step count comes from an integer resource, so it can differ by resource
        // configuration; the slider's starting position is the stored setting value.
        int skinToneLevelNumOfStep = mCameraContext.getContext().getResources().getInteger(R.integer.skin_tone_level_num_of_step);
        mView.initializeSkinSmoothnessSlider(R.string.live_focus_beauty_skin_smoothness,
                skinToneLevelNumOfStep, mCameraSettings.getSettingValue(mSliderSettingKey));
    }
}
