/*
 * Controls the selfie color tone menu. start shows and blurs the menu panel, schedules the list
 * styling and loads the stored tone into the view; stop hides the panel and clears its blur.
 * applyTone runs a tone command and updates the view only on success. The base presenter holds the
 * view as a MenuView2, and this class casts it through DorlaBexView to DorlaBexMenuView. Back
 * handling hides the visible menu and restores the key screen, and the click listener's back
 * button reaches the same path.
 */
package app.dorlabex;

import com.sec.android.app.camera.interfaces.PopupLayerManager;
import android.graphics.Rect;
import android.util.Log;


import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import app.camera.command2.CommandDispatcher2;
import app.camera.command2.MenuOptionRegistry;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;

import menu.AbstractMenuPresenter;
import menu.MenuView2;

import app.camera.settings2.CameraSettings;

import app.camera.touch.ViewVisibilityManager;

public final class DorlaBexPresenter extends AbstractMenuPresenter {
    @Override // menu.AbstractMenuPresenter
    public final boolean handleBackInvoked() {
        Log.i("DorlaBexPresenter", "handleBackInvoked");
        // The visible menu is hidden first and then the key screen restored; the method returns
        // true in every case.
        Camera camera = (Camera) this.camera;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        camera.getLayerManagerView().getKeyScreenLayerManager().restoreKeyScreen(0);
        return true;
    }

    @Override // menu.AbstractMenuPresenter
    public final void clear() {
    }

    @Override // menu.AbstractMenuPresenter
    public final boolean isTouchOutsideKeyScreens(int x, int y) {
        Camera camera = (Camera) this.camera;
        // Touches on the key screen controls are left to those controls
        if (camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)
                || camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)
                || camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)
                || camera.getLayerManagerView().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }
        // Only points outside all four regions reach the base test, so this override can turn a
        // true into false but never force true.
        return super.isTouchOutsideKeyScreens(x, y);
    }

    public final void applyTone(CameraCommand cameraCommand) {
        boolean naturalTone;
        // Both natural commands select the natural button, and bright and warm select the second
        // button. Any other command throws before anything is dispatched.
        switch (cameraCommand) {
            case SELFIE_TONE_V3_WARM:
            case SELFIE_TONE_V2_BRIGHT:
                naturalTone = false;
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + cameraCommand.name());
            case SELFIE_TONE_V3_NATURAL:
            case SELFIE_TONE_V2_NATURAL:
                naturalTone = true;
                break;
        }
        Camera camera = (Camera) this.camera;
        // The view and analytics change only when dispatch succeeds; on failure the shown
        // selection stays as it was.
        if (CommandDispatcher2.dispatch(camera.cameraRuntime, cameraCommand, null).isSuccessful()) {
            ((DorlaBexMenuView) ((DorlaBexView) this.menuView)).updateSelection(naturalTone, true);
            SaLogUtil.sendDetailString(SettingRegistry.getSettingForCommand(cameraCommand), String.valueOf(MenuOptionRegistry.getValue(cameraCommand)));
        }
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, false);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, false);
        camera.getClass();
        DeviceUtils.putBooleanPreference(camera, "pref_key_selfie_tone_tips_after_capture", true);
    }

    @Override // menu.AbstractMenuPresenter
    public final boolean onVolumeKeyDown() {
        return ((CameraSettings) this.settings).getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1;
    }

    @Override // menu.AbstractMenuPresenter
    public final void start() {
        registerBackInvoked();
        Camera camera = (Camera) this.camera;
        // Captured now and handed to the posted list update, which compares the list's bottom
        // against this rect's bottom.
        Rect rect = camera.previewController.getPreviewRect();
        androidx.room.coroutines.b.q(camera, false);
        DorlaBexMenuView dorlaBexMenuView = (DorlaBexMenuView) ((DorlaBexView) this.menuView);
        // 0 is View.VISIBLE; stop sets 4, View.INVISIBLE.
        dorlaBexMenuView.binding.contentLayout.setVisibility(0);
        BlurHelper.applyBlurWithForeground(dorlaBexMenuView.binding.contentLayout, dorlaBexMenuView.backgroundRadius, dorlaBexMenuView.strokeWidthThick);
        BlurHelper.animateBlurFadeIn(dorlaBexMenuView.binding.contentLayout);
        DeviceUtils.updateViewState(dorlaBexMenuView.binding.contentLayout, true);
        DeviceUtils.updateViewState(dorlaBexMenuView.binding.backButton, true);
        // Posted so the list's height and top are read in a later message-loop turn, after the
        // panel has been made visible and had a chance to lay out.
        dorlaBexMenuView.binding.contentLayout.post(() -> updateListBackground(dorlaBexMenuView, rect));
        SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.J(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU));
        // A stored mode of 2 selects the natural button and any other value the second button; the
        // setting key follows the same feature flag that labels the buttons.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            dorlaBexMenuView.updateSelection(((CameraSettings) this.settings).getEffectiveValue(SettingKey.SELFIE_TONE_V2_MODE) == 2, false);
        } else {
            dorlaBexMenuView.updateSelection(((CameraSettings) this.settings).getEffectiveValue(SettingKey.SELFIE_TONE_V3_MODE) == 2, false);
        }
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_COLOR_TONE, true);
    }

    @Override // menu.AbstractMenuPresenter
    public final void stop() {
        super.stop();
        DorlaBexMenuView dorlaBexMenuView = (DorlaBexMenuView) ((DorlaBexView) this.menuView);
        dorlaBexMenuView.binding.contentLayout.setVisibility(4);
        BlurHelper.clearBlur(dorlaBexMenuView.binding.contentLayout);
        Camera camera = (Camera) this.camera;
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(true);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_COLOR_TONE, false);
    }

    public DorlaBexPresenter(ContextProvider contextProvider, MenuView2 menuView2, MenuItemType menuItemType) {
        super(contextProvider, menuView2, menuItemType);
    }

    /**
     * Two tests pick the close icon and list background: whether the list's top plus its height
     * passes bounds.bottom, and whether high contrast is on. For example, listTop 1800 and height
     * 400 against bounds.bottom 2100 give 2200 > 2100, so the dark icon and dark background are
     * used, without blur.
     */
    private static void updateListBackground(DorlaBexMenuView menuView, Rect bounds) {
        boolean highContrast = DeviceUtils.isHighContrastMode(menuView.getContext());
        int listTop = DeviceUtils.computeListTop(menuView.binding.listContainer, menuView.anchorView,
                menuView.getHeight());
        // A list reaching past the bounds uses the dark assets; only a light, non-high-contrast list is blurred
        boolean overflows = menuView.binding.listContainer.getHeight() + listTop > bounds.bottom;
        boolean useBlur = !highContrast && !overflows;
        menuView.binding.closeButton.setImageResource(overflows ? R.drawable.quick_close_dark : R.drawable.quick_close_light);
        menuView.binding.listContainer.setBackgroundResource(overflows ? R.drawable.quick_setting_list_background_dark
                : highContrast ? R.drawable.quick_setting_list_background_high_contrast
                : R.drawable.quick_setting_list_background_light);
        if (useBlur) {
            // The drawable set just above is removed again so the blur alone forms the background;
            // the drawable stays only when the list overflows or high contrast is on.
            menuView.binding.listContainer.setBackground(null);
            BlurHelper.applyBlur(menuView.binding.listContainer,
                    menuView.getResources().getDimension(R.dimen.quick_setting_list_background_radius),
                    menuView.getResources().getDimension(R.dimen.gradient_stroke_width_thin));
        } else {
            // Clears blur left from an earlier run so the dark or high-contrast drawable shows.
            BlurHelper.clearBlur(menuView.binding.listContainer);
        }
    }
}
