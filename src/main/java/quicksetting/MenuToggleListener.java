/*
 * Reacts to a shooting-state change of one screen element for the quick setting presenter, with
 * the branch fixed by the case index given at construction. Most indexes just ask the presenter to
 * refresh its item list with the new enabled flag. The rest hide specific popup tips and possibly
 * the preview layer, or route one copied menu item through AccessibilityConsumer. One index, on
 * disable, refreshes the filter, beauty and color tone items and clears the indicator selection.
 */
package quicksetting;

import app.camera.settings.CameraCommand;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.accessibility.delegate.SettingMenuItem;

import java.util.Optional;

public final class MenuToggleListener implements ShootingStateListener {
    /**
     * Indexes 0–9, 11–20, 22, 27 and any index without its own case refresh the list.
     */
    public final int caseIndex;
    public final QuickSettingPresenter owner;

    public MenuToggleListener(QuickSettingPresenter quickSettingPresenter, int i) {
        this.caseIndex = i;
        this.owner = quickSettingPresenter;
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean isEnabled) {
        Optional menuItem;
        int i = this.caseIndex;
        QuickSettingPresenter owner = this.owner;
        switch (i) {
            case 0:
                // Passes the flag straight through; the presenter decides what changes.
                owner.refreshItemList(isEnabled);
                return;
            case 1:
                owner.refreshItemList(isEnabled);
                return;
            case 2:
                owner.refreshItemList(isEnabled);
                return;
            case 3:
                owner.refreshItemList(isEnabled);
                return;
            case 4:
                owner.refreshItemList(isEnabled);
                return;
            case 5:
                owner.refreshItemList(isEnabled);
                return;
            case 6:
                owner.refreshItemList(isEnabled);
                return;
            case 7:
                owner.refreshItemList(isEnabled);
                return;
            case 8:
                owner.refreshItemList(isEnabled);
                return;
            case 9:
                owner.refreshItemList(isEnabled);
                return;
            case 10:
                QuickSettingControl quickSettingControl = owner.view;
                // Only enabling acts; a disable event leaves popups and preview as they are.
                if (isEnabled) {
                    ((PopupLayerView) ((Camera) owner.cameraContext).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QUICK_SETTING_INDICATOR, TipType.EXPOSURE_METERING_SETTING_INDICATOR});
                    QuickSettingView quickSettingView = (QuickSettingView) quickSettingControl;
                    // The preview layer is hidden only while the view's state controller reports
                    // active; otherwise only the tips are hidden.
                    if (quickSettingView.stateController.isActive()) {
                        quickSettingView.setPreviewLayerVisible(false);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                owner.refreshItemList(isEnabled);
                return;
            case 12:
                owner.refreshItemList(isEnabled);
                return;
            case 13:
                owner.refreshItemList(isEnabled);
                return;
            case 14:
                owner.refreshItemList(isEnabled);
                return;
            case 15:
                owner.refreshItemList(isEnabled);
                return;
            case 16:
                owner.refreshItemList(isEnabled);
                return;
            case 17:
                owner.refreshItemList(isEnabled);
                return;
            case 18:
                owner.refreshItemList(isEnabled);
                return;
            case 19:
                owner.refreshItemList(isEnabled);
                return;
            case 20:
                owner.refreshItemList(isEnabled);
                return;
            case 21:
                // The feature flag picks which motion photo item is looked up: the select menu
                // when auto trim mode is supported, the toggle menu otherwise.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
                    menuItem = Optional.ofNullable((SettingMenuItem) owner.copiedItems.get(CameraCommand.MOTION_PHOTO_SELECT_MENU));
                } else {
                    menuItem = Optional.ofNullable((SettingMenuItem) owner.copiedItems.get(CameraCommand.MOTION_PHOTO_TOGGLE_MENU));
                }
                // ofNullable turns a missing copied item into a no-op; a present one is
                // highlighted with the flag through case 0.
                menuItem.ifPresent(new AccessibilityConsumer(owner, isEnabled, 0));
                return;
            case 22:
                owner.refreshItemList(isEnabled);
                return;
            case 23:
                // Facing 0 selects the back portrait video resolution menu; any other facing value
                // selects the front one.
                Optional.ofNullable((SettingMenuItem) owner.copiedItems.get(((Camera) owner.cameraContext).cameraSettings2.getCameraFacing() == 0 ? CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU))
                        .ifPresent(new AccessibilityConsumer(owner, isEnabled, 1));
                return;
            case 24:
                QuickSettingControl quickSettingControl2 = owner.view;
                if (isEnabled) {
                    ((PopupLayerView) ((Camera) owner.cameraContext).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.FLASH_RESTRICTION, TipType.MOTION_PHOTO_CAPTURE});
                    QuickSettingView quickSettingView2 = (QuickSettingView) quickSettingControl2;
                    if (quickSettingView2.stateController.isActive()) {
                        quickSettingView2.setPreviewLayerVisible(false);
                        return;
                    }
                    return;
                }
                return;
            case 25:
                Optional.ofNullable((SettingMenuItem) owner.copiedItems.get(CameraCommand.LAUNCH_SETTING_ACTIVITY))
                        .ifPresent(new AccessibilityConsumer(owner, isEnabled, 2));
                return;
            case 26:
                // Unlike indexes 10 and 24, this only hides the tips and never touches the preview
                // layer.
                if (isEnabled) {
                    ((PopupLayerView) ((Camera) owner.cameraContext).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QUICK_SETTING_INDICATOR, TipType.EXPOSURE_METERING_SETTING_INDICATOR});
                    return;
                }
                return;
            case 27:
                owner.refreshItemList(isEnabled);
                return;
            case 28:
                // Only disabling acts: nine items are updated with all-null arguments, and the
                // indicator is deselected only after every one of those updates.
                if (!isEnabled) {
                    owner.updateItem(CameraCommand.BACK_PHOTO_FILTERS_MENU, null, null, null);
                    owner.updateItem(CameraCommand.BACK_BOKEH_FILTERS_MENU, null, null, null);
                    owner.updateItem(CameraCommand.FRONT_PHOTO_FILTERS_MENU, null, null, null);
                    owner.updateItem(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, null, null, null);
                    owner.updateItem(CameraCommand.BACK_PHOTO_BEAUTY_MENU, null, null, null);
                    owner.updateItem(CameraCommand.BACK_VIDEO_BEAUTY_MENU, null, null, null);
                    owner.updateItem(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, null, null, null);
                    owner.updateItem(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, null, null, null);
                    owner.updateItem(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, null, null, null);
                    owner.onIndicatorDeselected();
                    return;
                }
                return;
            default:
                // Unlisted indexes fall back to a plain refresh.
                owner.refreshItemList(isEnabled);
                return;
        }
    }
}
