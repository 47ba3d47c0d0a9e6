/*
 * Runs the manual color tune menu for the current lens preset, whose tune settings come from one
 * row of MANUAL_COLOR_TUNE_TABLE. start loads those settings into the view, registers for back
 * presses and preview changes, and shows the title tip; stop undoes each of these. When a slider
 * scroll ends, the presenter checks whether any tune value differs from its default, stores that
 * as MANUAL_COLOR_TUNE, refreshes the reset button and sends the changed item on. updateSelection
 * then posts a check to the main handler, which reconnects the engine when the tune flag and the
 * effect processor disagree.
 */
package app.camera.colortune;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.analytics.SaLogUtil;
import app.galbefen.ParamMapHelper;
import app.camera.control.CameraSession;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraConstants;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera4.ValueItem;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import camera.dialer.ScrollPhase;
import menu.AbstractMenuPresenter;
import preview.PreviewManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class ManualColorTuneMenuPresenter extends AbstractMenuPresenter implements ManualColorTuneInputListener, DismissListener {
    /**
     * Option ids 0 to 3 are always listed, and 4 is added only when the device lacks
     * SUPPORT_PRO_WHITE_BALANCE_TINT; optionInfo applies the same test, so both stay keyed alike.
     */
    public static final ArrayList optionIds;
    public static final HashMap optionInfo;
    public final CameraSession cameraState;
    /**
     * Position of the selection request last posted to the main handler.
     */
    public int lastPosition = -1;
    /**
     * True from a scroll START until its END, including an END that is ignored during recording.
     */
    public boolean scrolling = false;
    /**
     * 1 when any tune value differs from its default, otherwise 0; it is seeded from
     * MANUAL_COLOR_TUNE in start and recomputed at each accepted scroll END.
     */
    public int tuneState;

    static {
        ArrayList arrayList = new ArrayList();
        arrayList.add(0);
        arrayList.add(1);
        arrayList.add(2);
        arrayList.add(3);
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            arrayList.add(4);
        }
        optionIds = arrayList;
        HashMap hashMap = new HashMap();
        hashMap.put(0, new ValueItem(CameraCommand.EMPTY, R.drawable.pro_color_tune_contrast_selector, R.string.contrast, R.drawable.pro_color_tune_contrast_selector_dark, R.drawable.pro_color_tune_contrast_selector_high_contrast));
        hashMap.put(1, new ValueItem(CameraCommand.EMPTY, R.drawable.pro_color_tune_highlight_selector, R.string.highlight, R.drawable.pro_color_tune_highlight_selector_dark, R.drawable.pro_color_tune_highlight_selector_high_contrast));
        hashMap.put(2, new ValueItem(CameraCommand.EMPTY, R.drawable.pro_color_tune_shadow_selector, R.string.shadow, R.drawable.pro_color_tune_shadow_selector_dark, R.drawable.pro_color_tune_shadow_selector_high_contrast));
        hashMap.put(3, new ValueItem(CameraCommand.EMPTY, R.drawable.pro_color_tune_saturation_selector, R.string.saturation, R.drawable.pro_color_tune_saturation_selector_dark, R.drawable.pro_color_tune_saturation_selector_high_contrast));
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            hashMap.put(4, new ValueItem(CameraCommand.EMPTY, R.drawable.pro_color_tune_tint_selector, R.string.tint, R.drawable.pro_color_tune_tint_selector_dark, R.drawable.pro_color_tune_tint_selector_high_contrast));
        }
        optionInfo = hashMap;
    }

    public ManualColorTuneMenuPresenter(ContextProvider contextProvider, ManualColorTuneSettingView manualColorTuneSettingView, CameraSession cameraSession, MenuItemType menuItemType) {
        super(contextProvider, manualColorTuneSettingView, menuItemType);
        this.cameraState = cameraSession;
    }

    /**
     * After TE=0, each tune item adds a comma, the STATE_KEYS entry at its index, and its
     * effective value times the resource divide factor. Example: values 3 and -2 with factor 10
     * give customcolor,TE=0, then key 0 followed by 30, then key 1 followed by -20. STATE_KEYS
     * needs at least as many entries as the lens row.
     */
    public final String buildCustomColorParams() {
        SettingKey[] colorTuneItems = getColorTuneItems();
        int integer = this.camera.getApplicationContext().getResources().getInteger(R.integer.pro_colortune_tone_divide_factor);
        StringBuilder sb = new StringBuilder("TE=0");
        for (int i = 0; i < colorTuneItems.length; i++) {
            sb.append(",");
            SettingKey settingKey = colorTuneItems[i];
            sb.append(CameraConstants.STATE_KEYS[i]);
            sb.append(((CameraSettings) this.settings).getEffectiveValue(settingKey) * integer);
        }
        String format = String.format(Locale.UK, "customcolor,".concat(sb.toString()), new Object[0]);
        return format;
    }

    @Override
    public final void clear() {
    }

    /**
     * The lens preset index selects the row, so an item position can mean a different setting on
     * each lens; the other methods here index into this row.
     */
    public final SettingKey[] getColorTuneItems() {
        return CameraConstants.MANUAL_COLOR_TUNE_TABLE[((CameraSettings) this.settings).getPresetLensIndex()];
    }

    /**
     * Effective values in row order, the same order that updateItemState and onScroll use for
     * positions.
     */
    public final int[] getColorValues() {
        SettingKey[] colorTuneItems = getColorTuneItems();
        int[] iArr = new int[colorTuneItems.length];
        for (int i = 0; i < colorTuneItems.length; i++) {
            SettingKey settingKey = colorTuneItems[i];
            iArr[i] = ((CameraSettings) this.settings).getEffectiveValue(settingKey);
        }
        return iArr;
    }

    /**
     * Logs the close with its navigation-back reason before the base class hides the visible menu,
     * and returns true so the back event is consumed.
     */
    @Override
    public final boolean handleBackInvoked() {
        SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        super.handleBackInvoked();
        return true;
    }

    /**
     * Logs a close only when the base class acted on the touch and the touch was a release, which
     * is the case where the base hides the menu.
     */
    @Override
    public final boolean handleTouch(int i, int i2, boolean z) {
        boolean handleTouch = super.handleTouch(i, i2, z);
        if (handleTouch && z) {
            SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_CLOSE, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
        }
        return handleTouch;
    }

    /**
     * True as soon as one item's effective value differs from its store default, and false for an
     * empty row; isUnchanged is its exact negation.
     */
    public final boolean hasChanges() {
        for (SettingKey settingKey : getColorTuneItems()) {
            if (((CameraSettings) this.settings).getEffectiveValue(settingKey) != ((CameraSettings) this.settings).settingsStore.getDefaultValue(settingKey)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isRecordingActive() {
        RecordingManager recordingManager = ((CommonEngine) this.cameraState).getRecordingManager();
        // A recording that is still starting counts as active, as does one in progress.
        return recordingManager.getRecordingState() == RecordingManager.RecordingState.STARTING || recordingManager.isRecordingInProgress();
    }

    public final boolean isUnchanged() {
        for (SettingKey settingKey : getColorTuneItems()) {
            if (((CameraSettings) this.settings).getEffectiveValue(settingKey) != ((CameraSettings) this.settings).settingsStore.getDefaultValue(settingKey)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-fits the panel position and background to the current preview rect.
     */
    @Override
    public final void onDismiss() {
        updateLayoutBounds();
    }

    /**
     * i is the item's position in the lens row. START only sets the scrolling flag, and MOVE and
     * any other phase do nothing.
     */
    public final void onScroll(int i, ScrollPhase scrollPhase) {
        SaLogEventId id;
        switch (scrollPhase) {
            case START:
                this.scrolling = true;
                return;
            case END:
                // An END during recording writes no setting and sends nothing; only the scrolling
                // flag is reset.
                if (isRecordingActive()) {
                    Log.w("ManualColorTuneMenuPresenter", "onScrollEvent : Ignored END because recording has started");
                    this.scrolling = false;
                    return;
                }
                this.tuneState = !isUnchanged() ? 1 : 0;
                SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE;
                // The setting is written only on a real change, so an END that leaves the flag as
                // it was writes nothing.
                if (((CameraSettings) this.settings).getEffectiveValue(settingKey) != this.tuneState) {
                    ((CameraSettings) this.settings).setSettingValue(settingKey, this.tuneState);
                }
                this.scrolling = false;
                // This runs after the setting write because updateSelection compares the stored
                // MANUAL_COLOR_TUNE value against the effect state.
                updateSelection(this.tuneState);
                ((ManualColorTuneSettingView) ((ManualColorTuneView) this.view)).animateResetButton(hasChanges(), true, false);
                // Position to analytics id: 0 TINT, 1 CONTRAST, 2 SATURATION, 3 HIGHLIGHT, 4
                // SHADOW; any other position gives a null id.
                if (i == 0) {
                    id = SaLogEventId.TINT;
                } else if (i == 1) {
                    id = SaLogEventId.CONTRAST;
                } else if (i == 2) {
                    id = SaLogEventId.SATURATION;
                } else if (i == 3) {
                    id = SaLogEventId.HIGHLIGHT;
                } else {
                    id = i != 4 ? null : SaLogEventId.SHADOW;
                }
                // i must lie inside the lens row, or this index throws.
                ParamMapHelper.sendBeautyCommand((CameraSettings) this.settings, getColorTuneItems()[i], id);
                return;
            default:
                return;
        }
    }

    /**
     * Hides this menu and returns true so the volume key goes no further.
     */
    @Override
    public final boolean onVolumeKeyDown() {
        ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.MANUAL_COLOR_TUNE);
        return true;
    }

    @Override
    public final void start() {
        Log.i("ManualColorTuneMenuPresenter", "start");
        // The back listener is registered first, and stop's super call removes it.
        registerBackInvoked();
        ManualColorTuneView manualColorTuneView = (ManualColorTuneView) this.view;
        boolean hasChanges = hasChanges();
        ManualColorTuneSettingView manualColorTuneSettingView = (ManualColorTuneSettingView) manualColorTuneView;
        // The reset button state follows hasChanges here and again after each accepted scroll END.
        manualColorTuneSettingView.animateResetButton(hasChanges, false, false);
        manualColorTuneSettingView.updateValues(getColorValues());
        SettingKey[] colorTuneItems = getColorTuneItems();
        // Each item's changed flag is recorded in the view. updateItemState also reads the view's
        // items at the selected position, so the view's item list must already be filled.
        for (int i3 = 0; i3 < colorTuneItems.length; i3++) {
            updateItemState(i3);
        }
        // The selection and the slider both open on the last-used option stored in settings.
        manualColorTuneSettingView.setItemSelected(((CameraSettings) this.settings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION));
        manualColorTuneSettingView.showColorTuneSlider(((CameraSettings) this.settings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION));
        // Seeded from the stored flag so it matches the setting before any scroll.
        this.tuneState = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE);
        Camera camera = (Camera) this.camera;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_MANUAL_COLOR_TUNE, true);
        int i4 = camera.previewController.getCurrentRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        // currentY takes the preview bottom either way; when the view has no layout yet, the
        // background theme update is left to its global layout listener.
        if (manualColorTuneSettingView.isLaidOut()) {
            manualColorTuneSettingView.currentY = i4;
            manualColorTuneSettingView.updateBackgroundTheme(i4);
        } else {
            manualColorTuneSettingView.currentY = i4;
            manualColorTuneSettingView.getViewTreeObserver().addOnGlobalLayoutListener(manualColorTuneSettingView.layoutListener);
        }
        manualColorTuneSettingView.binding.colorTuneSlider.setPreviewBounds(i4, previewHeight);
        // Bottom alignment needs both the feature flag and the capture capability's audio input
        // control support.
        boolean aligned = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL) && camera.captureCapability.isAudioInputControlSupported();
        manualColorTuneSettingView.setAlignedToBottomGuideline(aligned);
        updateLayoutBounds();
        // Paired with removeListener in stop.
        camera.previewController.addListener(this);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(TipType.MANUAL_COLOR_TUNE_TITLE);
    }

    @Override
    public final void stop() {
        Log.i("ManualColorTuneMenuPresenter", "stop");
        // super.stop unregisters the back listener, and the lines after it undo the rest of
        // start's registrations.
        super.stop();
        Camera camera = (Camera) this.camera;
        camera.previewController.removeListener(this);
        ManualColorTuneSettingView manualColorTuneSettingView = (ManualColorTuneSettingView) ((ManualColorTuneView) this.view);
        manualColorTuneSettingView.clearCurrentItemState();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.MANUAL_COLOR_TUNE_TITLE});
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_MANUAL_COLOR_TUNE, false);
    }

    /**
     * Marks item i as changed when its effective value differs from the store default, and
     * refreshes the slider only when the selected item's tune index is i.
     */
    public final void updateItemState(int i) {
        SettingKey settingKey = getColorTuneItems()[i];
        ManualColorTuneSettingView manualColorTuneSettingView = (ManualColorTuneSettingView) ((ManualColorTuneView) this.view);
        boolean z = ((CameraSettings) this.settings).getEffectiveValue(settingKey) != ((CameraSettings) this.settings).settingsStore.getDefaultValue(settingKey);
        manualColorTuneSettingView.selectedStates.put(i, z);
        if (((ColorTuneSlider) manualColorTuneSettingView.items.get(manualColorTuneSettingView.selectedPosition)).getTuneIndex() == i) {
            manualColorTuneSettingView.binding.colorTuneSlider.refresh(true);
        }
    }

    public final void updateLayoutBounds() {
        PreviewManager previewManager = ((Camera) this.camera).previewController;
        Rect currentRect = previewManager.getCurrentRect();
        ManualColorTuneView manualColorTuneView = (ManualColorTuneView) this.view;
        // isFullscreen is true when the current rect differs from getPreviewRect's rect; true ^ b
        // is the same as !b.
        boolean equals = true ^ currentRect.equals(previewManager.getPreviewRect());
        ManualColorTuneSettingView manualColorTuneSettingView = (ManualColorTuneSettingView) manualColorTuneView;
        manualColorTuneSettingView.previewRect = currentRect;
        manualColorTuneSettingView.isFullscreen = equals;
        manualColorTuneSettingView.updateTunePanelPosition();
        manualColorTuneSettingView.updateBackgroundTheme(currentRect.bottom);
    }

    /**
     * The condition parses as (tune value != 0) != effect enabled, which is true when the two
     * disagree.
     */
    public final void updateSelection(int i) {
        // Posts an update only when the tune setting and the effect state disagree.
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0 != ((CommonEngine) this.cameraState).effectController.isEnabled()) {
            // A repeat request for the position that is already pending posts nothing.
            if (this.lastPosition != i) {
                this.lastPosition = i;
                ((Camera) this.camera).mainHandler.post(() -> applyPendingSelection(i));
                return;
            }
            return;
        }
        // When the states agree, a pending request for this position is cancelled; the posted
        // runnable then finds lastPosition changed and does nothing.
        if (this.lastPosition == i) {
            this.lastPosition = -1;
        }
    }

    /**
     * The posted half of updateSelection. Acts only when this run still matches both lastPosition
     * and the effective MANUAL_COLOR_TUNE value; a newer request or a settings change makes it
     * stale. A lastPosition of -1 means no request is outstanding.
     */
    private void applyPendingSelection(int tunePosition) {
        CameraSession cameraSession = this.cameraState;
        CameraSettings colorTuneSettings = (CameraSettings) this.settings;
        // The run is stale when a newer position replaced this one or the stored flag no longer
        // equals the position; lastPosition is cleared only when it still matches.
        if (this.lastPosition != tunePosition || colorTuneSettings.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != tunePosition) {
            if (this.lastPosition == tunePosition) {
                this.lastPosition = -1;
            }
            return;
        }
        boolean tuneEnabled = colorTuneSettings.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0;
        CommonEngine commonEngine = (CommonEngine) cameraSession;
        // This check asks the engine whether the effect processor is activated, while
        // updateSelection checked effectController.isEnabled.
        boolean effectEnabled = commonEngine.isEffectProcessorActivated();
        if (tuneEnabled != effectEnabled) {
            // After a reconnect, lastPosition stays set, so further requests for this position
            // post nothing until updateSelection sees that the states agree.
            commonEngine.reconnectMaker();
            return;
        }
        if (this.lastPosition == tunePosition) {
            this.lastPosition = -1;
        }
    }
}
