/*
 * Backs the live focus relight menu by tying one slider to the relight level setting that matches
 * the menu id. The constructor picks the setting key once. start fills the view's slider from a
 * resource step count and the stored level, then announces the menu as visible. Each slider change
 * is written straight into the setting, and stop announces the menu as hidden.
 */
package com.sec.android.app.camera.layer.menu.livefocusrelight;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;

import java.util.EnumMap;
import java.util.Map;

public class LiveFocusRelightMenuPresenter extends AbstractMenuPresenter<LiveFocusRelightMenuContract.View>
        implements LiveFocusRelightMenuContract.Presenter {
    /**
     * Covers the back, front and selfie relight menus; any other menu id gets a null key from
     * EnumMap.get.
     */
    private final Map<MenuLayerManager.MenuId, CameraSettingsBase.Key> mSliderSettingKeyMap = new EnumMap<MenuLayerManager.MenuId, CameraSettingsBase.Key>(MenuLayerManager.MenuId.class) {{
        put(MenuLayerManager.MenuId.BACK_LIVE_FOCUS_RELIGHT, CameraSettingsBase.Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL);
        put(MenuLayerManager.MenuId.FRONT_LIVE_FOCUS_RELIGHT, CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL);
        put(MenuLayerManager.MenuId.SELFIE_FOCUS_RELIGHT, CameraSettingsBase.Key.SELFIE_FOCUS_RELIGHT_LEVEL);
    }};
    private CameraSettingsBase.Key mSliderSettingKey;

    public LiveFocusRelightMenuPresenter(CameraContext cameraContext, LiveFocusRelightMenuContract.View view,
                                         MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        // The key is looked up once, so clearing the map in clear() afterwards leaves it
        // unchanged.
        mSliderSettingKey = mSliderSettingKeyMap.get(menuId);
    }

    @Override
    public void clear() {
        mSliderSettingKeyMap.clear();
    }

    @Override
    public void onSliderValueChanged(int progress) {
        // Progress is stored on every change during a drag, not only when the touch ends.
        mCameraSettings.setSettingValue(mSliderSettingKey, progress);
    }

    @Override
    public void onSliderTouchEnd() {
    }

    @Override
    public void start() {
        // The slider is prepared before the visible event is sent, so the menu is announced with
        // its stored level already shown.
        initializeSlider();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT, true);
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_LIVE_FOCUS_RELIGHT, false);
    }

    private void initializeSlider() {
        // The number of steps is read from an integer resource, and the slider starts at the
        // current stored level.
        int numOfStep = mCameraContext.getContext().getResources().getInteger(R.integer.live_focus_relight_level_num_of_step);
        mView.initializeSlider(R.string.live_focus_relight, numOfStep,
                mCameraSettings.getSettingValue(mSliderSettingKey));
    }
}
