/*
 * Reacts to visibility changes of screen elements for a ScanPresenter, and the type code picks the
 * reaction to the boolean flag. Types 0 and 1 run the same steps: they switch the select
 * indicator, gallery button and key-screen flag 128, depending on whether the current menu item is
 * the indicator quick-setting menu. Type 2 hides the scan controls and any pending toast on true,
 * and restores them on false unless a scan filter or remove menu listener is present. Type 3 fades
 * the center buttons in at reduced scale, and any other type scales them back. Both hide the
 * buttons on false under one listener condition. The presenter's host must be a ScanModeView and
 * its activity a Camera.
 */
package app.camera.scan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.Toast;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItem2;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.EnumSet;

public final class ScanVisibilityListener implements ShootingStateListener {
    public final ScanPresenter presenter;
    /**
     * 0 and 1 handle the indicator menu, 2 the main scan controls, 3 the center-button fade-in,
     * and any other value the center-button scale-up.
     */
    public final int type;

    public ScanVisibilityListener(ScanPresenter scanPresenter, int i) {
        this.type = i;
        this.presenter = scanPresenter;
    }

    @Override // app.camera.settings.ShootingStateListener
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        MenuItem2 currentMenuItem;
        switch (this.type) {
            case 0:
                ScanPresenter scanPresenter = this.presenter;
                ScanView scanView = (ScanView) scanPresenter.host;
                Camera camera = (Camera) scanPresenter.activity;
                currentMenuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                ScanModeView scanModeView = (ScanModeView) scanView;
                boolean z2 = false;
                // True only when a menu item is open and its command is the indicator
                // quick-setting menu; the item must be a CameraTaskHandler for the cast.
                if (currentMenuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler) currentMenuItem).command)) {
                    z2 = true;
                }
                // With that menu open, flag 128 is always cleared, whatever the flag. True hides
                // the gallery button and refreshes the thumbnail; false only disables the gallery
                // button, with no refresh.
                if (z2) {
                    scanModeView.resetSelectIndicator();
                    camera.getLayerManagerView().getKeyScreenLayerManager().removeFlag(128);
                    if (z) {
                        scanModeView.resetGalleryButton();
                        scanPresenter.refreshThumbnail();
                        return;
                    } else {
                        scanModeView.setGalleryButtonEnabled(false);
                        return;
                    }
                }
                // With that menu not open, true hides the indicator and gallery button and sets
                // flag 128; false restores the indicator, disables the gallery button and clears
                // the flag.
                if (z) {
                    scanModeView.binding.selectIndicator.hide();
                    scanModeView.resetGalleryButton();
                    camera.getLayerManagerView().getKeyScreenLayerManager().addFlag(128);
                } else {
                    scanModeView.resetSelectIndicator();
                    scanModeView.setGalleryButtonEnabled(false);
                    camera.getLayerManagerView().getKeyScreenLayerManager().removeFlag(128);
                }
                // Both branches without the indicator menu end with a thumbnail refresh.
                scanPresenter.refreshThumbnail();
                return;
            case 1:
                ScanPresenter scanPresenter2 = this.presenter;
                ScanView scanView2 = (ScanView) scanPresenter2.host;
                Camera camera2 = (Camera) scanPresenter2.activity;
                currentMenuItem = camera2.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                ScanModeView scanModeView2 = (ScanModeView) scanView2;
                boolean z3 = false;
                // Same test and steps as type 0.
                if (currentMenuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler) currentMenuItem).command)) {
                    z3 = true;
                }
                if (z3) {
                    scanModeView2.resetSelectIndicator();
                    camera2.getLayerManagerView().getKeyScreenLayerManager().removeFlag(128);
                    if (z) {
                        scanModeView2.resetGalleryButton();
                        scanPresenter2.refreshThumbnail();
                        return;
                    } else {
                        scanModeView2.setGalleryButtonEnabled(false);
                        return;
                    }
                }
                // On true, the select indicator and gallery button hide and flag 128 is set; on
                // false both are restored and the flag is cleared, as in type 0.
                if (z) {
                    scanModeView2.binding.selectIndicator.hide();
                    scanModeView2.resetGalleryButton();
                    camera2.getLayerManagerView().getKeyScreenLayerManager().addFlag(128);
                } else {
                    scanModeView2.resetSelectIndicator();
                    scanModeView2.setGalleryButtonEnabled(false);
                    camera2.getLayerManagerView().getKeyScreenLayerManager().removeFlag(128);
                }
                // Like type 0, this path always ends with a thumbnail refresh, whatever the flag.
                scanPresenter2.refreshThumbnail();
                return;
            case 2:
                ScanPresenter scanPresenter3 = this.presenter;
                ScanView scanView3 = (ScanView) scanPresenter3.host;
                if (z) {
                    // The pending toast is cancelled and dropped, so it neither shows over the
                    // hidden controls nor is cancelled twice.
                    Toast toast = scanPresenter3.toast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    scanPresenter3.toast = null;
                    ScanModeView shownModeView = (ScanModeView) scanView3;
                    shownModeView.binding.selectIndicator.hide();
                    shownModeView.resetGalleryButton();
                    shownModeView.hideCenterButtons();
                    // 4 is View.INVISIBLE; the done button keeps its layout space.
                    shownModeView.binding.doneButton.setVisibility(4);
                    shownModeView.binding.quickViewButton.hide(false);
                    return;
                }
                Camera camera3 = (Camera) scanPresenter3.activity;
                // While a scan filter or remove menu listener is present the controls stay hidden,
                // since the early return skips the restore.
                if (((ViewVisibilityManager) camera3.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.MENU_SCAN_FILTER, ScreenElement.MENU_SCAN_REMOVE))) {
                    return;
                }
                ScanModeView scanModeView3 = (ScanModeView) scanView3;
                scanModeView3.resetSelectIndicator();
                scanModeView3.setGalleryButtonEnabled(false);
                scanPresenter3.refreshThumbnail();
                return;
            case 3:
                ScanPresenter scanPresenter4 = this.presenter;
                ContextProvider contextProvider = scanPresenter4.activity;
                ScanView scanView4 = (ScanView) scanPresenter4.host;
                if (z) {
                    Animator[] animators = new Animator[2];
                    ScanModeView scanModeView4 = (ScanModeView) scanView4;
                    // Earlier center-button animations are cancelled first, so they do not fight
                    // the new start values.
                    scanModeView4.cancelAnimations();
                    // Buttons start at 0.83 scale and alpha 0. The set only fades alpha, so the
                    // scale stays 0.83 until showCenterButtons animates it to 1.
                    scanModeView4.binding.centerButtonProgress.setScaleX(0.83f);
                    scanModeView4.binding.centerButtonProgress.setScaleY(0.83f);
                    scanModeView4.binding.centerButton.setScaleX(0.83f);
                    scanModeView4.binding.centerButton.setScaleY(0.83f);
                    scanModeView4.binding.centerButtonProgress.setVisibility(0);
                    scanModeView4.binding.centerButton.setVisibility(0);
                    int duration = scanModeView4.getResources()
                            .getInteger(R.integer.animation_duration_base_menu_center_button_move);
                    scanModeView4.binding.centerButtonProgress.setAlpha(0.0f);
                    scanModeView4.binding.centerButton.setAlpha(0.0f);
                    // Stored on the view so cancelAnimations and hideCenterButtons can stop this
                    // fade.
                    AnimatorSet animatorSet = scanModeView4.centerAnimatorSet = new AnimatorSet();
                    animators[0] = DeviceUtils.createTimedFadeAnimator(duration, scanModeView4.binding.centerButtonProgress, 0.0f, 1.0f);
                    animators[1] = DeviceUtils.createTimedFadeAnimator(duration, scanModeView4.binding.centerButton, 0.0f, 1.0f);
                    animatorSet.playTogether(animators);
                    scanModeView4.centerAnimatorSet.start();
                    return;
                }
                // On false the buttons hide only when a quick-setting list menu listener exists
                // and no scan filter or remove listener does; otherwise nothing changes.
                if (((ViewVisibilityManager) ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU)) && !((ViewVisibilityManager) ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.MENU_SCAN_FILTER, ScreenElement.MENU_SCAN_REMOVE))) {
                    ((ScanModeView) scanView4).hideCenterButtons();
                    return;
                }
                return;
            default:
                ScanPresenter scanPresenter5 = this.presenter;
                ContextProvider contextProvider2 = scanPresenter5.activity;
                ScanView scanView5 = (ScanView) scanPresenter5.host;
                if (z) {
                    ((ScanModeView) scanView5).showCenterButtons();
                    return;
                }
                // Same hide condition as type 3.
                if (((ViewVisibilityManager) ((Camera) contextProvider2).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU)) && !((ViewVisibilityManager) ((Camera) contextProvider2).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.MENU_SCAN_FILTER, ScreenElement.MENU_SCAN_REMOVE))) {
                    ((ScanModeView) scanView5).hideCenterButtons();
                    return;
                }
                return;
        }
    }
}
