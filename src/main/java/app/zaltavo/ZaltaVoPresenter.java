/*
 * Opens and closes the skin tone dialer for one bokeh beauty menu type. The constructor picks the
 * skin tone SettingKey for that type. start reads the step count from resources and the setting's
 * effective value, has the view build the dialer and places its floating container against the
 * preview. It then announces the menu as visible and speaks a selection message, while stop
 * announces it hidden.
 */
package app.zaltavo;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import java.util.EnumMap;

import menu.AbstractMenuPresenter;

/**
 * Presenter for the skin tone dialer. The view passed in must be a ZaltaVoView, because
 * start() casts to it.
 */
public final class ZaltaVoPresenter extends AbstractMenuPresenter {
    /**
     * Read by the view's scroll listener to write the level and to send it.
     */
    public final SettingKey skinToneLevel;

    public ZaltaVoPresenter(ContextProvider contextProvider, ZaltaVoView zaltaVoView, MenuItemType menuItemType) {
        super(contextProvider, zaltaVoView, menuItemType);
        EnumMap<MenuItemType, SettingKey> skinToneLeverMapper = new EnumMap<>(MenuItemType.class);
        skinToneLeverMapper.put(MenuItemType.BACK_BOKEH_BEAUTY, SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        skinToneLeverMapper.put(MenuItemType.BACK_VIDEO_BOKEH_BEAUTY, SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        skinToneLeverMapper.put(MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY, SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        skinToneLeverMapper.put(MenuItemType.SINGLE_BOKEH_BEAUTY, SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL);
        // Only the four mapped types yield a key; any other MenuItemType leaves this null.
        this.skinToneLevel = skinToneLeverMapper.get(menuItemType);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void start() {
        registerBackInvoked();
        // The step count sets both the dialer's range and its labels.
        int totalStep = camera.getApplicationContext().getResources().getInteger(R.integer.skin_tone_level_num_of_step);
        SkinToneView skinToneView = (SkinToneView) view;
        SettingKey settingKey = skinToneLevel;
        int value = ((CameraSettings) this.settings).getEffectiveValue(settingKey);
        ZaltaVoView beautyView = (ZaltaVoView) skinToneView;
        // The stored level is passed so the dialer opens at it.
        beautyView.showDialer(totalStep, value);
        Camera camera = (Camera) this.camera;
        // The container is positioned from the bottom edge of the preview layout rect and the
        // preview height.
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        beautyView.binding.floatingContainer.postOrientation(bottom, previewHeight);
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY, true);
        VoiceAssistantManager.speak(camera, camera.getResources().getString(R.string.tts_pro_button_selected));
    }

    @Override
    public final void stop() {
        super.stop();
        ((Camera) camera)
                .getLayerManagerView()
                .getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY, false);
    }
}
