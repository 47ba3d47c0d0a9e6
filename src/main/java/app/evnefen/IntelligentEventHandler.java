/*
 * Keeps an intelligent-scene camera view (text scan, composition guide, detail enhancer, photo
 * night, smart scan) in step with value-change notifications. Each instance is bound to one owner
 * fragment and runs one branch, picked by the kind given at construction. Every branch works
 * through the same owner state: its camera settings, its intelligentManager, its intelligentView
 * and, in some branches, the Camera popup layer. Some branches act only when oldValue differs from
 * newValue, while others run on every notification.
 */
package app.evnefen;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera2.TrackingCodes;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;

public final class IntelligentEventHandler implements RegionListener {

    /**
     * Picks the branch of onRegionChanged: 0 to 7 each have their own branch, and any other value
     * falls to the default branch.
     */
    public final int kind;

    public final BaseFragment owner;

    public IntelligentEventHandler(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey key) {
        // Only case 5 lowers this; it then drives the photo night button selection and whether the
        // on or off tip style and text are shown.
        boolean enabled = true;
        BaseFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                // Unchanged values are ignored, so repeats of the same value do not redo the scan
                // refresh.
                if (oldValue != newValue) {
                    owner.refreshState();
                    ((IntelligentView) owner.intelligentView).updateTextScan(owner.isSceneActive());
                    ((IntelligentView) owner.intelligentView).updateScanButton(owner.isSceneActive());
                    owner.applyState();
                    break;
                }
                break;
            case 1:
                CameraSettings cameraSettings = (CameraSettings) owner.cameraSettings;
                // When the composition guide is in effect (effective value 1), its guide and
                // results are torn down before the rest of the view is refreshed.
                if (cameraSettings.getEffectiveValue(SettingKey.COMPOSITION_GUIDE) == 1) {
                    owner.prepareGuide();
                    ((IntelligentView) owner.intelligentView).hideCompositionGuide();
                    owner.clearResults();
                }
                if (((IntelligentView) owner.intelligentView).isSmartScanVisible()) {
                    ((IntelligentView) owner.intelligentView).hideSmartScan();
                }
                owner.refreshState();
                // The button is selected exactly when the detail enhancer mode's effective value
                // is 1.
                owner.intelligentView.setDetailEnhancerButtonSelect(cameraSettings.getEffectiveValue(SettingKey.DETAIL_ENHANCER_MODE) == 1);
                owner.updateDisplay(owner.isSceneActive(), true);
                ((IntelligentView) owner.intelligentView).updateDetailEnhancerBackground(((Camera) owner.contextProvider).cameraOrientationHandler.getPreviewRect().bottom);
                // Copies the manager's current night condition into settings, then refreshes photo
                // night; case 2 does only this copy.
                cameraSettings.setSettingValue(SettingKey.PHOTO_NIGHT_CONDITION, owner.intelligentManager.getPhotoNightCondition());
                owner.refreshPhotoNight();
                break;
            case 2:
                ((CameraSettings) owner.cameraSettings).setSettingValue(SettingKey.PHOTO_NIGHT_CONDITION, owner.intelligentManager.getPhotoNightCondition());
                break;
            case 3:
            case 4:
                // The composition guide follows the scene optimizer: enabled while it is active,
                // disabled otherwise.
                owner.intelligentManager.setCompositionGuideEnabled(owner.intelligentManager.isSceneOptimizerActive());
                break;
            case 5:
                if (oldValue != newValue) {
                    // Any nonzero value turns super night mode on; zero turns it off, stops the
                    // photo night setting and writes a night condition of 0.
                    owner.intelligentManager.setSuperNightMode(newValue != 0);
                    if (newValue == 0) {
                        enabled = false;
                        owner.stopPhotoNightSetting();
                        ((CameraSettings) owner.cameraSettings).setSettingValue(SettingKey.PHOTO_NIGHT_CONDITION, 0);
                    }
                    // The four tips are hidden whether the mode went on or off.
                    Camera camera = (Camera) owner.contextProvider;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.FOCUS_ENHANCER_GUIDE, TipType.FOCUS_ENHANCER_SETTING, TipType.QUICK_SETTING, TipType.DETAIL_ENHANCER_SETTING});
                    IntelligentView intelligentView = (IntelligentView) owner.intelligentView;
                    // While suppressUpdates is set, the photo night button keeps its previous
                    // selection.
                    if (!intelligentView.suppressUpdates) {
                        intelligentView.binding.photoNightButton.updateSelection(enabled);
                    }
                    // The tip is shown only when max night shot is unavailable, a night scene is
                    // detected and photo night is visible; for example, a change to 0 under those
                    // conditions shows the off style with the off text.
                    if (!owner.intelligentManager.isMaxNightShotAvailable() && owner.intelligentManager.isNightSceneDetected() && intelligentView.isPhotoNightVisible()) {
                        TipType tipType = TipType.PHOTO_NIGHT_SHOT_SETTING;
                        StyleRef styleRef = enabled ? TipStyleRegistry.getToggleOnStyle(tipType) : TipStyleRegistry.getTipStyle(tipType);
                        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).updatePopupStyle(styleRef.styleId, tipType);
                        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithFormat(tipType, R.string.night_shot_toast, enabled ? R.string.toast_on : R.string.toast_off);
                        break;
                    }
                }
                break;
            case 6:
                IntelligentViewApi intelligentViewApi = owner.intelligentView;
                // Results are cleared only when no capture is pending, a thumbnail is shown and no
                // guide is present.
                if (!owner.pendingCapture && ((IntelligentView) intelligentViewApi).isThumbnailVisible() && !owner.hasGuide()) {
                    owner.clearResults();
                }
                // Outside the zoom limit everything is hidden; an existing guide is prepared and
                // its glow faded out before the composition guide is hidden.
                if (!owner.intelligentManager.isZoomWithinLimit()) {
                    owner.hideAll();
                    if (owner.hasGuide()) {
                        owner.prepareGuide();
                        ((IntelligentView) intelligentViewApi).fadeOutGlow(true);
                    }
                    ((IntelligentView) intelligentViewApi).hideCompositionGuide();
                }
                // Runs on every call of this branch, before the tele range check.
                owner.intelligentManager.refreshCompositionGuide();
                // In the tele range, smart scan is switched off and its vertex array becomes eight
                // zeros; otherwise recognition and preview start only when shouldShowGuide accepts
                // the current text detection result.
                if (TrackingCodes.isZoomTeleRange(newValue)) {
                    ((IntelligentView) intelligentViewApi).hideSmartScan();
                    ((IntelligentView) intelligentViewApi).updateTextScan(false);
                    ((IntelligentView) intelligentViewApi).updateScanButton(false);
                    owner.intelligentManager.setSmartScanVertices(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                    owner.refreshState();
                } else if (owner.shouldShowGuide(owner.intelligentManager.isTextDetected())) {
                    ((PopupLayerView) ((Camera) owner.contextProvider).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.FOCUS_ENHANCER_GUIDE, TipType.FOCUS_ENHANCER_SETTING, TipType.QUICK_SETTING});
                    owner.setRecognition(true);
                    owner.setPreviewActive(true);
                    // The enabled state mirrors whether the owner is in photo night.
                    owner.intelligentManager.setEllaZaEnabled(owner.isPhotoNight());
                }
                break;
            case 7:
                // Only the value 1 triggers the reset; any other value does nothing.
                if (newValue == 1) {
                    owner.resetMode();
                    owner.refreshState();
                    // Only the first smart-scan rectangle's animator is checked, and it is
                    // cancelled only if it has started.
                    SmartScanRect rect = ((IntelligentView) owner.intelligentView).binding.smartScanOverlay.rects[0];
                    if (rect.scanAnimator.isStarted()) {
                        SmartScanRect.cancelAnimator(rect.scanAnimator);
                    }
                    break;
                }
                break;
            default:
                // The guide is torn down only on a real change, but the composition guide is
                // refreshed on every call.
                if (oldValue != newValue) {
                    owner.prepareGuide();
                    ((IntelligentView) owner.intelligentView).hideCompositionGuide();
                    owner.clearResults();
                }
                owner.intelligentManager.refreshCompositionGuide();
                break;
        }
    }
}
