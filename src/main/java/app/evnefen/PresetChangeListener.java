/*
 * Adapts shooting-state callbacks to the key-screen holder, with the constructor's kind selecting
 * one of many reactions to the boolean flag. The event type argument is never read. Most kinds
 * hide or cancel guides, popups, scan buttons or the detail-enhancer button when the flag is true,
 * and restore or re-evaluate them when it is false. Several kinds reach the view by casting the
 * holder's view to IntelligentView and the camera by casting its context provider, so those fields
 * must hold those concrete types. Any unlisted kind, including a negative one, only refreshes the
 * holder's views.
 */
package app.evnefen;

import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.SettingConstants;
import app.camera.settings.ViewEventType;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

public final class PresetChangeListener implements ShootingStateListener {

    public final int kind;

    public final KeyScreenHolder holder;

    public PresetChangeListener(KeyScreenHolder keyScreenHolder, int kind) {
        this.kind = kind;
        this.holder = keyScreenHolder;
    }

    @Override
    public final void onStateChanged(ViewEventType state, boolean isZoomOrSnowDisplayed) {
        switch (this.kind) {
            case 0:
                KeyScreenHolder keyScreenHolder = this.holder;
                // Kind 0: true cancels the pending guide and hides the composition guide, false
                // restores the guide. Either way the manager then refreshes the composition guide
                // so both states agree.
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder.cancelGuide();
                    ((IntelligentView) keyScreenHolder.view).hideCompositionGuide();
                } else {
                    keyScreenHolder.restoreGuide();
                }
                keyScreenHolder.manager.refreshCompositionGuide();
                return;
            case 1:
                KeyScreenHolder keyScreenHolder2 = this.holder;
                IntelligentViewApi view = keyScreenHolder2.view;
                // Kind 1: on true, text-scan and scan-button visibility follow scan availability.
                // On false they are shown only if the holder accepts the manager's text detection,
                // and then the manager's EllaZa state is set from isEllaZaAvailable.
                if (isZoomOrSnowDisplayed) {
                    boolean enterEffectPreviewMode = keyScreenHolder2.isScanAvailable();
                    IntelligentView intelligentView = (IntelligentView) view;
                    intelligentView.updateTextScan(enterEffectPreviewMode);
                    intelligentView.updateScanButton(keyScreenHolder2.isScanAvailable());
                } else if (keyScreenHolder2.shouldShowTextScan(keyScreenHolder2.manager.isTextDetected())) {
                    keyScreenHolder2.showTextScan(true);
                    keyScreenHolder2.showScanButton(true);
                    keyScreenHolder2.manager.setEllaZaEnabled(keyScreenHolder2.isEllaZaAvailable());
                }
                return;
            case 2:
                KeyScreenHolder keyScreenHolder3 = this.holder;
                IntelligentViewApi intelligentViewAPI = keyScreenHolder3.view;
                // Kind 2: true also tears down the dynamic frame, but only where the
                // SUPPORT_DYNAMIC_FRAME feature is on, in this order: stop the frame, fade out the
                // glow, reset the manager's frame state, then update the frame. The holder hears
                // of the overlay change whether or not the flag is set.
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder3.cancelGuide();
                    IntelligentView intelligentView2 = (IntelligentView) intelligentViewAPI;
                    intelligentView2.hideCompositionGuide();
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
                        keyScreenHolder3.stopDynamicFrame();
                        intelligentView2.fadeOutGlow(true);
                        keyScreenHolder3.manager.resetDynamicFrame();
                        keyScreenHolder3.updateDynamicFrame();
                    }
                }
                keyScreenHolder3.onOverlayVisibilityChanged(isZoomOrSnowDisplayed);
                return;
            case 3:
                this.holder.onOverlayVisibilityChanged(isZoomOrSnowDisplayed);
                return;
            case 4:
                KeyScreenHolder keyScreenHolder4 = this.holder;
                IntelligentViewApi intelligentViewAPI2 = keyScreenHolder4.view;
                // Kinds 4 and 5 both copy the flag into QR popup visibility and refresh views.
                // Kind 4 also moves the scan button and re-shows it on detected text whatever the
                // flag. Kind 5 hides the button on true and re-shows it on detected text only on
                // false.
                intelligentViewAPI2.setQrPopupVisible(isZoomOrSnowDisplayed);
                ((IntelligentView) intelligentViewAPI2).updateScanButtonPosition(isZoomOrSnowDisplayed);
                keyScreenHolder4.updateViews();
                if (keyScreenHolder4.shouldShowTextScan(keyScreenHolder4.manager.isTextDetected())) {
                    keyScreenHolder4.showScanButton(true);
                    return;
                }
                return;
            case 5:
                KeyScreenHolder keyScreenHolder5 = this.holder;
                IntelligentViewApi intelligentViewAPI3 = keyScreenHolder5.view;
                intelligentViewAPI3.setQrPopupVisible(isZoomOrSnowDisplayed);
                keyScreenHolder5.updateViews();
                if (isZoomOrSnowDisplayed) {
                    ((IntelligentView) intelligentViewAPI3).updateScanButton(false);
                    return;
                } else if (keyScreenHolder5.shouldShowTextScan(keyScreenHolder5.manager.isTextDetected())) {
                    keyScreenHolder5.showScanButton(true);
                    return;
                } else {
                    return;
                }
            case 6:
                KeyScreenHolder keyScreenHolder6 = this.holder;
                IntelligentViewApi intelligentViewAPI4 = keyScreenHolder6.view;
                // Kind 6 hides the hint and the detail-enhancer button on true. On false the
                // button is re-evaluated from scan availability. Kind 7 does the same and also
                // dismisses guides on true.
                if (isZoomOrSnowDisplayed) {
                    IntelligentView intelligentView3 = (IntelligentView) intelligentViewAPI4;
                    intelligentView3.binding.hintView.hide();
                    intelligentView3.hideDetailEnhancerButton(false);
                } else {
                    keyScreenHolder6.updateDetailEnhancerButton(keyScreenHolder6.isScanAvailable(), false);
                }
                return;
            case 7:
                KeyScreenHolder keyScreenHolder7 = this.holder;
                IntelligentViewApi intelligentViewAPI5 = keyScreenHolder7.view;
                if (isZoomOrSnowDisplayed) {
                    IntelligentView intelligentView4 = (IntelligentView) intelligentViewAPI5;
                    intelligentView4.binding.hintView.hide();
                    intelligentView4.hideDetailEnhancerButton(false);
                } else {
                    keyScreenHolder7.updateDetailEnhancerButton(keyScreenHolder7.isScanAvailable(), false);
                }
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder7.dismissGuides();
                    return;
                }
                return;
            case 8:
            case 9:
                // Kinds 8 and 9 share this branch and act only when the flag is true.
                if (isZoomOrSnowDisplayed) {
                    this.holder.dismissGuides();
                    return;
                }
                return;
            case 10:
                KeyScreenHolder keyScreenHolder8 = this.holder;
                // Kind 10 changes state only on true, by resetting the suggestion.
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder8.resetSuggestion();
                    return;
                } else {
                    keyScreenHolder8.getClass();
                    return;
                }
            case 11:
                if (isZoomOrSnowDisplayed) {
                    // Kind 11 hides the four setting popups listed here on true; false leaves all
                    // popups as they are.
                    SettingConstants popupLayerManager = ((Camera) this.holder.contextProvider).getLayerManagerView().getPopupLayerManager();
                    ((PopupLayerView) popupLayerManager).hidePopups(new TipType[]{TipType.NIGHT_SHOT_SETTING, TipType.FOCUS_ENHANCER_SETTING, TipType.DETAIL_ENHANCER_SETTING, TipType.PHOTO_NIGHT_SHOT_SETTING});
                    return;
                }
                return;
            case 12:
            case 13:
            case 14:
            case 15:
                // Kinds 12 through 15 pass the flag unchanged to the holder's popup-visibility
                // handler.
                this.holder.onPopupVisibilityChanged(isZoomOrSnowDisplayed);
                return;
            case 16:
                KeyScreenHolder keyScreenHolder9 = this.holder;
                // Kind 16: true resets the suggestion and hides the five listed guide and setting
                // popups, false updates the dynamic frame. Both paths end with a view refresh.
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder9.resetSuggestion();
                    Camera camera = (Camera) keyScreenHolder9.contextProvider;
                    SettingConstants popupManager = camera.getLayerManagerView().getPopupLayerManager();
                    ((PopupLayerView) popupManager).hidePopups(new TipType[]{TipType.FOCUS_ENHANCER_GUIDE, TipType.FOCUS_ENHANCER_SETTING, TipType.QUICK_SETTING, TipType.DETAIL_ENHANCER_SETTING, TipType.PHOTO_NIGHT_SHOT_SETTING});
                } else {
                    keyScreenHolder9.updateDynamicFrame();
                }
                keyScreenHolder9.updateViews();
                return;
            default:
                this.holder.updateViews();
                return;
        }
    }
}
