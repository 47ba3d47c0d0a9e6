/*
 * Drives the pro mode control panel. It builds the panel's item list for the view, fills every
 * button's text from the current camera settings when started, and then keeps the buttons in step
 * as settings change. Setting changes enter through onCameraSettingChanged and are routed by key
 * through an EnumMap of handlers. Each handler moves a slider or shows "auto" text, recolors its
 * button and re-evaluates the reset button. Back-camera keys are tied to a lens type, so only
 * changes for the active lens reach the view. The reset check walks the list given to
 * setProSettingKeyList and may call into mManager, so both setProSettingKeyList and
 * onProControlPanelManagerCreated need to run before start().
 */
package com.sec.android.app.camera.shootingmode.pro.procontrolpanel;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import mapper.BeautyTypeTextMapper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import command.CommandSettingHelper;

import com.sec.android.app.camera.data.ProControlPanelItem;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Acts as the panel contract's presenter and as a listener for three kinds of events: preview size
 * changes (to move the button background), per-key camera setting changes (dispatched through
 * mSettingChangeConsumerMap) and camera id changes (to recolor and slide button texts on lens
 * switches). The view owns all widgets; this class only decides values, colors and enabled states
 * and pushes them through ProControlPanelContract.View.
 */
public class ProControlPanelPresenter implements ProControlPanelContract.Presenter
        , PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener
        , CameraSettings.CameraSettingChangedListener
        , CameraSettings.CameraIdChangedListener {
    private static final String TAG = ProControlPanelPresenter.class.getSimpleName();

    // Control panel item types
    private static final int PANEL_TYPE_ISO = 1;
    /**
     * These ids are the panelType values passed to the view and received in onSensorInfoChanged.
     * Id 0 is not among them; the reset button is addressed as element 0 directly by
     * disableResetButton and onUpdateResetButtonRequested.
     */
    private static final int PANEL_TYPE_SHUTTER_SPEED = 2;
    private static final int PANEL_TYPE_EV = 3;
    private static final int PANEL_TYPE_FOCUS = 4;
    private static final int PANEL_TYPE_COLOR_TEMPERATURE = 5;
    private static final int PANEL_TYPE_SOUND = 6;
    private static final int PANEL_TYPE_ZOOM = 7;

    // Values of BACK_CAMERA_PRO_LENS_TYPE
    private static final int PRO_LENS_TYPE_NORMAL = 0;
    /**
     * These are the values the BACK_CAMERA_PRO_LENS_TYPE setting holds and the values stored in
     * mSettingKeyLensTypeMap. The left-to-right slide order is taken from
     * mBackCameraLensTypeOrderList, not from these numbers.
     */
    private static final int PRO_LENS_TYPE_WIDE = 1;
    private static final int PRO_LENS_TYPE_TELE = 2;
    private static final int PRO_LENS_TYPE_SECOND_TELE = 3;

    // Offset between the exposure value setting and the EV slider position
    private static final int EV_INTERNAL_CENTER = 20;

    /**
     * Panel type ids in display order, as supplied by the caller. A position in this list is the
     * index handed to setItemProperty, and each id is the key for the matching resource set in
     * getProItemList.
     */
    private final List<Integer> mItemList;
    /**
     * Stays null until onProControlPanelManagerCreated runs. It is read for zoom minimum and focus
     * capability by isDefaultValue, isFocusTypeDefaultValue, isFocusTypeChanged,
     * handleFocusTypeChanged and the zoom and focus checkers, so those paths need it set first.
     */
    private ProControlPanelManager mManager;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ProControlPanelContract.View mView;
    /**
     * Last sensor-reported nearest values from onSensorInfoChanged. When the matching setting
     * switches to auto (value 0), the handlers build the "A ..." text from these, so the button
     * shows what the sensor picked instead of a bare auto label.
     */
    private int mLastNearestColorTemperature;
    private int mLastNearestIso;
    private int mLastNearestShutterSpeed;
    /**
     * Lens type the buttons currently show. start() sets it when SUPPORT_BACK_WIDE_PRO is on, and
     * every getSlideAnimationDirection call replaces it with the new lens, so each camera id
     * change is compared against the previous one.
     */
    private int mCurrentBackLensType;
    /**
     * Keys that decide whether the reset button is enabled. clear() empties and nulls it, so
     * setProSettingKeyList must run again before the next reset evaluation that is not cut short
     * by recording.
     */
    private List<CameraSettings.Key> mSettingsKeyList;
    /**
     * Back lens types in the order the command helper lists them. getSlideAnimationDirection
     * compares positions in this list to choose the slide direction.
     */
    private final ArrayList<Integer> mBackCameraLensTypeOrderList = new ArrayList<>();
    /**
     * Starts as classic. Only the LE type changes anything, in handleAudioInputTypeChanged, where
     * it replaces the text for input type 4.
     */
    private CameraAudioManager.BluetoothType mBluetoothType = CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_CLASSIC;
    /**
     * Maps each back-camera per-lens setting key to its lens type. Front keys are not entries. The
     * change handlers use it to skip events for a lens other than the active one.
     */
    private final EnumMap<CameraSettings.Key, Integer> mSettingKeyLensTypeMap = initializeSettingKeyLensTypeMap();
    /**
     * True while the EV button is user-controlled. It starts true, is flipped only by
     * disableEvButton and enableEvButton, and gates sensor-driven EV text and coloring as well as
     * the EV default check.
     */
    private boolean mIsEvStateManual = true;
    /**
     * Per-key predicates answering "differs from default" for keys whose rule is not a plain
     * default comparison. Keys absent here fall back to the get-versus-getDefaultValue lambda in
     * isSettingChanged.
     */
    private final EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> mSettingChangeCheckerMap =
            initializeSettingChangeCheckerMap();
    /**
     * Per-key handlers for onCameraSettingChanged. This and the two maps above are built by field
     * initializers before the constructor body runs. Their lambdas read mCameraSettings and
     * mManager only when invoked, not while the maps are being built.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();

    /**
     * Stores the collaborators and caches the settings object. It then flattens the command ids
     * for BACK_CAMERA_PRO_LENS_TYPE into their integer values, keeping the helper's order, which
     * becomes the lens slide order.
     */
    public ProControlPanelPresenter(CameraContext cameraContext, ProControlPanelContract.View view
            , List<Integer> itemList) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mItemList = itemList;
        mView = view;
        for (CommandId commandId : CommandSettingHelper.getCommandIds(CommandId.BACK_CAMERA_PRO_LENS_TYPE)) {
            mBackCameraLensTypeOrderList.add(CommandSettingHelper.getCommandValue(commandId));
        }
    }

    @Override
    public void onInitialize() {
        // Creates the adapter once from mItemList, one ProControlPanelItem per panel type, each
        // carrying the resource ids looked up for that type.
        mView.setAdapter(new ProControlPanelAdapter(mCameraContext.getContext(), getProItemList()));
    }

    @Override
    public void start() {
        // start() registers the two listeners that stop() later removes, then animates the panel
        // in, fills all button texts and, on devices with back wide pro support, remembers the
        // current back lens for slide direction.
        mCameraSettings.registerCameraIdChangedListener(this);

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);
        // On non-tablet devices in recording mode, the show animation is anchored at the last
        // item; everywhere else it is anchored at item 0.
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mView.showWithAnimation(mView.getItemCount() - 1, 1);
        } else {
            mView.showWithAnimation(0, 1);
        }
        initProList();

        // Without this, mCurrentBackLensType would stay 0, and the first lens switch could slide
        // in the wrong direction.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            mCurrentBackLensType = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
        }
    }

    @Override
    public void stop() {
        // Undoes exactly the two registrations made in start(), so start and stop can alternate
        // without stacking duplicate listeners.
        mCameraContext.getLayerManager()
                .getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);

        mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    @Override
    public void clear() {
        // Releases the reset key list. Any later isSettingChanged call needs a fresh list from
        // setProSettingKeyList.
        mSettingsKeyList.clear();
        mSettingsKeyList = null;
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean changeStartedAnimation, boolean changeEndedAnimation) {
        // Only the bottom edge of the preview animation rect is used; it positions the button
        // background.
        mView.updateButtonBackground(rect.bottom);
    }

    @Override
    public void updateBluetoothType(CameraAudioManager.BluetoothType bluetoothType) {
        mBluetoothType = bluetoothType;
    }

    @Override
    public void onProControlPanelManagerCreated(ProControlPanelManager manager) {
        mManager = manager;
    }

    @Override
    public void onSensorInfoChanged(int type, int nearValue, String displayText) {
        // ISO, color temperature and shutter speed cache the sensor's nearest value and then show
        // displayText. EV shows text and is recolored only while in auto state. Every other type
        // returns without touching the view.
        switch (type) {
            case PANEL_TYPE_ISO:
                mLastNearestIso = nearValue;
                break;
            case PANEL_TYPE_COLOR_TEMPERATURE:
                mLastNearestColorTemperature = nearValue;
                break;
            case PANEL_TYPE_SHUTTER_SPEED:
                mLastNearestShutterSpeed = nearValue;
                break;
            case PANEL_TYPE_EV:
                // In manual EV the slider owns the button text, so sensor readings must not
                // overwrite it.
                if (mIsEvStateManual) {
                    return;
                }

                updateExposureValueButtonColor(nearValue);
                break;
            default:
                return;
        }

        mView.setButtonText(type, displayText);
    }

    @Override
    public void onUpdateExposureValueButtonRequested(int nearValue) {
        // The EV state is refreshed first, because shutter speed or ISO may have gone to auto
        // since the last check. The color then follows the stored EXPOSURE_VALUE setting, not the
        // sensor reading.
        updateEvState();
        if (mIsEvStateManual) {
            return;
        }

        updateExposureValueButtonColor(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    @Override
    public void onUpdateManualFocusButtonRequested(boolean isSupported) {
        String displayText;
        // Only the wide lens can disable focus. With support, it shows the focus string; without
        // support, it disables the button and shows "-". Every other lens re-enables the button,
        // which undoes an earlier wide-lens disable.
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == PRO_LENS_TYPE_WIDE) {
            if (isSupported) {
                displayText = ProUtil.getFocusString(mCameraContext.getApplicationContext()
                        , mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE), true);
            } else {
                mView.disableButton(PANEL_TYPE_FOCUS);
                displayText = "-";
            }
        } else {
            mView.enableButton(PANEL_TYPE_FOCUS);
            displayText = ProUtil.getFocusString(mCameraContext.getApplicationContext()
                    , mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE), true);
        }

        mView.setButtonText(PANEL_TYPE_FOCUS, displayText);
    }

    @Override
    public void disableResetButton() {
        // View element 0 is the reset button, which sits outside the PANEL_TYPE ids.
        mView.disableButton(0);
    }

    @Override
    public void onUpdateResetButtonRequested() {
        // Reset stays disabled for the whole recording, whatever the settings are. Otherwise it is
        // enabled exactly when isSettingChanged finds a non-default key.
        if (mCameraContext.isRecording()) {
            disableResetButton();
            return;
        }

        if (isSettingChanged()) {
            mView.enableButton(0);
        } else {
            disableResetButton();
        }
    }

    @Override
    public void setProSettingKeyList(List<CameraSettings.Key> settingsKeyList) {
        mSettingsKeyList = settingsKeyList;
    }

    @Override
    public void onCameraIdChanged(int cameraId, int previousCameraId, boolean hasFacingChanged) {
        // Runs only on devices with back wide pro support. After a camera id change, five buttons
        // are recolored against the new lens's values, and their texts slide in the direction from
        // getSlideAnimationDirection. The sound and zoom buttons are left as they are. For camera
        // id 102, CAMERA_LENS_TYPE is set to 0 first.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return;
        }

        if (cameraId == 102) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
        }
        updateButtonState(PANEL_TYPE_ISO);
        updateButtonState(PANEL_TYPE_SHUTTER_SPEED);
        updateButtonState(PANEL_TYPE_EV);
        updateButtonState(PANEL_TYPE_FOCUS);
        updateButtonState(PANEL_TYPE_COLOR_TEMPERATURE);

        mView.slideItemButtonText(getSlideAnimationDirection());
    }

    @Override
    public void onControlPanelAnimationStarted(int startedAnimation) {
        // Moves the preview overlay's bottom background in step with the panel. It uses the same
        // duration resource as the item show animation so the two stay aligned.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                .setBottomBackgroundPosition(startedAnimation, mCameraContext.getContext().getResources()
                        .getInteger(R.integer.animation_duration_pro_control_panel_item_show));
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Keys without a handler are ignored, so only the keys put into
        // initializeSettingChangeConsumerMap affect the panel.
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    /**
     * Returns at the first key that counts as changed. Example: with keys [ZOOM_VALUE, ISO], a
     * zoom at its minimum and ISO at its default, the zoom predicate gives false, ISO falls back
     * to the default lambda and gives false, so the result is false. An empty list gives false.
     */
    private boolean isSettingChanged() {
        for (CameraSettings.Key key : mSettingsKeyList) {
            if (mSettingChangeCheckerMap.getOrDefault(key,
                    (changedKey) -> mCameraSettings.get(changedKey) != mCameraSettings.getDefaultValue(changedKey))
                    .test(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the audio input setting value to a panel resource set and returns that set's localized
     * string.
     */
    private String getAudioInputTypeString(int inputType) {
        int resourceInputType = inputType;
        return mCameraContext.getApplicationContext().getString(ProResourceMap.getAudioPanelResourceIdSet(resourceInputType)
                .getResourceId());
    }

    /**
     * Builds the auto-mode label from a sensor value. Example: if the ISO string for the value is
     * "200", the result is "A 200". If the formatted string already equals the Abb_AUTO string, it
     * is returned unchanged so the prefix is not doubled. Types other than ISO, shutter speed and
     * color temperature give "".
     */
    private String getPanelAutoText(int panelType, int nearValue) {
        String displayText;
        switch (panelType) {
            case PANEL_TYPE_ISO:
                displayText = ProUtil.getIsoString(mCameraContext.getApplicationContext(), nearValue);
                break;
            case PANEL_TYPE_SHUTTER_SPEED:
                displayText = ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), nearValue);
                break;
            case PANEL_TYPE_COLOR_TEMPERATURE:
                displayText = ProUtil.getWhiteBalanceString(mCameraContext.getApplicationContext(), nearValue);
                break;
            default:
                return "";
        }

        return !displayText.equals(mCameraContext.getApplicationContext().getString(R.string.Abb_AUTO))
                ? "A " + displayText : displayText;
    }

    /**
     * Decides the white-versus-active coloring for a panel type. Most types compare the current
     * setting with its default. Sound requires both input type and internal mic level to be at
     * default. Zoom compares with the manager's minimum zoom truncated to int.
     */
    private boolean isDefaultValue(int panelType) {
        switch (panelType) {
            case PANEL_TYPE_ISO:
                return mCameraSettings.get(CameraSettings.Key.ISO)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.ISO);
            case PANEL_TYPE_SHUTTER_SPEED:
                return mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.SHUTTER_SPEED);
            // An auto EV never counts as default, so the EV button keeps the active color whenever
            // shutter speed (or ISO, with AE priority) is in auto.
            case PANEL_TYPE_EV:
                return mIsEvStateManual
                        && mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.EXPOSURE_VALUE);
            case PANEL_TYPE_FOCUS:
                return isFocusTypeDefaultValue();
            case PANEL_TYPE_COLOR_TEMPERATURE:
                return mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.WHITE_BALANCE);
            case PANEL_TYPE_SOUND:
                return mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.AUDIO_INPUT_TYPE)
                        && mCameraSettings.get(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL)
                        == mCameraSettings.getDefaultValue(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
            case PANEL_TYPE_ZOOM:
                return mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) == (int) mManager.getMinZoomValue();
        }

        // Unknown panel types count as default, which leaves their buttons white.
        return true;
    }

    /**
     * The focus type that counts as default depends on capability: 3 when multi-focus is
     * supported, otherwise 0 when AF is supported. Without either, any value counts as default.
     */
    private boolean isFocusTypeDefaultValue() {
        if (mManager.isMultiFocusSupported()) {
            return mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 3;
        }

        if (mManager.isAfSupported()) {
            return mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 0;
        }

        return true;
    }

    /**
     * A selected button always gets the active color. An unselected one is white at default and
     * active when changed. The value state is pushed separately, so the view learns the default
     * flag even for selected buttons.
     */
    private void updateButtonState(int panelType) {
        if (mView.isSelected(panelType)) {
            mView.setProItemColor(panelType, mCameraContext.getApplicationContext().getResources()
                    .getColor(R.color.pro_button_text_active, null));
        } else {
            mView.setProItemColor(panelType, isDefaultValue(panelType) ? Color.WHITE
                    : mCameraContext.getApplicationContext().getResources().getColor(R.color.pro_button_text_active, null));
        }

        mView.setButtonValueState(panelType, isDefaultValue(panelType));
    }

    /**
     * EV counts as auto when shutter speed is 0. With SUPPORT_PRO_AE_PRIORITY_MODE, ISO 0 also
     * counts. Example: shutter 5 and ISO 0 leaves EV manual without the feature but makes it auto
     * with it.
     */
    private void updateEvState() {
        boolean isAuto = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0;
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            isAuto = isAuto || mCameraSettings.get(CameraSettings.Key.ISO) == 0;
        }

        if (isAuto) {
            disableEvButton();
        } else {
            enableEvButton();
        }
    }

    /**
     * Acts only on a real transition into auto, so repeated calls do not re-disable the button.
     */
    private void disableEvButton() {
        if (mIsEvStateManual) {
            mIsEvStateManual = false;
            mView.disableButton(PANEL_TYPE_EV);
        }
    }

    /**
     * On a return to manual, the slider is repositioned before the button is recolored and
     * enabled, because the slider was not updated while in auto.
     */
    private void enableEvButton() {
        if (!mIsEvStateManual) {
            mIsEvStateManual = true;
            // Slider position is the EV setting plus EV_INTERNAL_CENTER. Example: EV -5 gives
            // position 15, and EV 0 gives 20.
            mView.setItemData(PANEL_TYPE_EV, mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)
                    + EV_INTERNAL_CENTER);
            updateButtonState(PANEL_TYPE_EV);
            mView.enableButton(PANEL_TYPE_EV);
        }
    }

    /**
     * Values at or beyond ±EV_INTERNAL_CENTER get the limit color. Example: 20 and -20 are
     * highlighted, while 19 and -19 get the normal title color.
     */
    private void updateExposureValueButtonColor(int nearValue) {
        if (nearValue >= EV_INTERNAL_CENTER || nearValue <= -EV_INTERNAL_CENTER) {
            mView.setProItemColor(PANEL_TYPE_EV, mCameraContext.getApplicationContext().getResources()
                    .getColor(R.color.pro_ev_limit_color, null));
        } else {
            mView.setProItemColor(PANEL_TYPE_EV, mCameraContext.getApplicationContext().getResources()
                    .getColor(R.color.mode_item_title_color, null));
        }
    }

    /**
     * Keeps mItemList's order, so adapter positions line up with the indexes used in
     * initControlPanelItemProperty.
     */
    private List<ProControlPanelItem> getProItemList() {
        List<ProControlPanelItem> itemList = new ArrayList<>();
        mItemList.forEach(panelType -> {
            BeautyTypeTextMapper.ResourceIdSet resourceIdSet = ProResourceMap.getControlPanelResourceIdSet(panelType);
            itemList.add(ProControlPanelItem.create(panelType, resourceIdSet));
        });
        return itemList;
    }

    /**
     * Marks which items may slide, writes the starting text for the five common buttons from the
     * current settings, adds sound and zoom texts in recording mode when the features allow, then
     * places the background and evaluates the reset button last, once the texts are in place.
     */
    private void initProList() {
        initControlPanelItemProperty();
        mView.setButtonText(PANEL_TYPE_EV, ProUtil.getExposureValueString(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)));
        mView.setButtonText(PANEL_TYPE_SHUTTER_SPEED, ProUtil.getShutterSpeedString(
                mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED)));
        mView.setButtonText(PANEL_TYPE_ISO, ProUtil.getIsoString(mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.ISO)));
        mView.setButtonText(PANEL_TYPE_COLOR_TEMPERATURE, ProUtil.getWhiteBalanceString(
                mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
        mView.setButtonText(PANEL_TYPE_FOCUS, ProUtil.getFocusString(
                mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE), true));

        // Sound and zoom are set up only in recording mode. The zoom enable state is refreshed
        // there even when the zoom rocker feature is off.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                mView.setButtonText(PANEL_TYPE_SOUND, getAudioInputTypeString(mCameraSettings.get(
                        CameraSettings.Key.AUDIO_INPUT_TYPE)));
            }

            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
                mView.setButtonText(PANEL_TYPE_ZOOM, ProUtil.getLensTypeString(mCameraContext
                        .getApplicationContext(), mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE)));
            }

            updateZoomButtonState();
        }

        mView.initButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        onUpdateResetButtonRequested();
    }

    private void updateZoomButtonState() {
        // A camera facing value of 1 disables the zoom button; any other value enables it.
        if (mCameraSettings.getCameraFacing() == 1) {
            mView.disableButton(PANEL_TYPE_ZOOM);
        } else {
            mView.enableButton(PANEL_TYPE_ZOOM);
        }
    }

    /**
     * Every type except sound can slide its text on a lens change, and only on back wide pro
     * devices. Without that feature, nothing slides.
     */
    private boolean isSlideAnimationSupported(Integer panelType) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }

        return panelType == PANEL_TYPE_ISO || panelType == PANEL_TYPE_SHUTTER_SPEED
                || panelType == PANEL_TYPE_EV || panelType == PANEL_TYPE_FOCUS
                || panelType == PANEL_TYPE_COLOR_TEMPERATURE || panelType == PANEL_TYPE_ZOOM;
    }

    /**
     * The loop variable is a list position, not a panel type. The type is looked up through
     * mItemList.get, and the view receives the position.
     */
    public void initControlPanelItemProperty() {
        for (int panelType = 0; panelType < mItemList.size(); panelType++) {
            mView.setItemProperty(panelType, isSlideAnimationSupported(mItemList.get(panelType)));
        }
    }

    /**
     * Finds the positions of the previous and new lens in the order list. Example: order [1, 0,
     * 2], previous 0, new 2 gives currentIndex 1 and nextIndex 2, so the result is 2; the reverse
     * switch gives 1. When the lens is unchanged, the else-if never sets nextIndex, so the result
     * is -1. A previous lens not in the list leaves currentIndex -1, so the result is 2.
     */
    private int getSlideAnimationDirection() {
        int nextLensType = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
        int currentIndex = -1;
        int nextIndex = -1;
        int lensTypeCount = mBackCameraLensTypeOrderList.size();

        for (int index = 0; index < lensTypeCount; index++) {
            int lensType = mBackCameraLensTypeOrderList.get(index);
            if (lensType == mCurrentBackLensType) {
                currentIndex = index;
            } else if (lensType == nextLensType) {
                nextIndex = index;
            }
        }

        Log.i(TAG, "getSlideAnimationDirection : " + mCurrentBackLensType + ", " + nextLensType + ", " + currentIndex + ", " + nextIndex);
        // The stored lens is updated before any return, so the next call always compares against
        // this lens.
        mCurrentBackLensType = nextLensType;
        if (nextIndex == -1) {
            return -1;
        }

        return (currentIndex > nextIndex) ? 1 : 2;
    }

    /**
     * On the back camera, events for a lens other than the active one are dropped. EV is refreshed
     * because ISO 0 can switch EV to auto. A positive ISO moves the slider to value minus one (for
     * example, 5 goes to position 4), while 0 shows the auto text built from the last sensor ISO.
     */
    private void handleIsoChanged(CameraSettings.Key key, int newValue) {
        if (mCameraSettings.getCameraFacing() == 0 &&
                mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != mSettingKeyLensTypeMap.get(key)) {
            return;
        }

        updateEvState();

        if (newValue > 0) {
            mView.setItemData(PANEL_TYPE_ISO, newValue - 1);
        } else {
            mView.setButtonText(PANEL_TYPE_ISO, getPanelAutoText(PANEL_TYPE_ISO, mLastNearestIso));
        }

        updateButtonState(PANEL_TYPE_ISO);
        onUpdateResetButtonRequested();
    }

    /**
     * On tablets, values up to EV_INTERNAL_CENTER are mirrored. Example: -5 becomes 25 and 5
     * becomes 15. Otherwise the value is offset, so -5 becomes 15 as in enableEvButton.
     */
    private void handleExposureValueChanged(CameraSettings.Key key, int newValue) {
        if (mCameraSettings.getCameraFacing() == 0 &&
                mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != mSettingKeyLensTypeMap.get(key)) {
            return;
        }

        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && newValue <= EV_INTERNAL_CENTER) {
            newValue = EV_INTERNAL_CENTER - newValue;
        } else {
            newValue += EV_INTERNAL_CENTER;
        }
        mView.setItemData(PANEL_TYPE_EV, newValue);
        updateButtonState(PANEL_TYPE_EV);
        onUpdateResetButtonRequested();
    }

    /**
     * The lens guard is the same as for ISO. The shared logic is then applied, and the shutter
     * button is recolored after the reset button has already been refreshed inside that call.
     */
    private void handleShutterSpeedChanged(CameraSettings.Key key, int newValue) {
        if (mCameraSettings.getCameraFacing() == 0 &&
                mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != mSettingKeyLensTypeMap.get(key)) {
            return;
        }

        handleShutterSpeedChanged(newValue);
        updateButtonState(PANEL_TYPE_SHUTTER_SPEED);
    }

    /**
     * A positive speed moves the slider to value minus one. For 0 (auto), in recording mode the
     * cached sensor speed is first clamped to the maximum allowed for the current camcorder
     * resolution, so the auto label never shows a speed above that maximum.
     */
    private void handleShutterSpeedChanged(int newValue) {
        updateEvState();
        if (newValue > 0) {
            mView.setItemData(PANEL_TYPE_SHUTTER_SPEED, newValue - 1);
        } else {
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (mLastNearestShutterSpeed > ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))) {
                    mLastNearestShutterSpeed = ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
                }
            }
            mView.setButtonText(PANEL_TYPE_SHUTTER_SPEED, getPanelAutoText(PANEL_TYPE_SHUTTER_SPEED, mLastNearestShutterSpeed));
        }
        onUpdateResetButtonRequested();
    }

    /**
     * Used by the reset check for focus keys. With multi-focus, anything but 3 counts as changed;
     * otherwise anything but 0 does, whether AF is supported or not.
     */
    private boolean isFocusTypeChanged(CameraSettings.Key key) {
        if (mManager.isMultiFocusSupported()) {
            return mCameraSettings.get(key) != 3;
        } else {
            return mCameraSettings.get(key) != 0;
        }
    }

    /**
     * With AF, the slider follows the stored focus type. Without AF, the button shows "-".
     */
    private void handleFocusTypeChanged() {
        if (mManager.isAfSupported()) {
            mView.setItemData(PANEL_TYPE_FOCUS, mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
        } else {
            mView.setButtonText(PANEL_TYPE_FOCUS, "-");
        }

        updateButtonState(PANEL_TYPE_FOCUS);
        onUpdateResetButtonRequested();
    }

    /**
     * The lens guard is the same as for the other handlers. With white balance 1 and a value of at
     * least 23, the slider is positioned: 30 becomes 7, or on a tablet 100 - 30 = 70. Any other
     * case shows the auto text built from the last sensor color temperature.
     */
    private void handleKelvinValueChanged(CameraSettings.Key key, int newValue) {
        if (mCameraSettings.getCameraFacing() == 0 &&
                mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != mSettingKeyLensTypeMap.get(key)) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 1 && newValue >= 23) {
            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && newValue <= 100) {
                newValue = 100 - newValue;
            } else {
                newValue -= 23;
            }
            mView.setItemData(PANEL_TYPE_COLOR_TEMPERATURE, newValue);
        } else {
            mView.setButtonText(PANEL_TYPE_COLOR_TEMPERATURE, getPanelAutoText(PANEL_TYPE_COLOR_TEMPERATURE
                    , mLastNearestColorTemperature));
        }

        updateButtonState(PANEL_TYPE_COLOR_TEMPERATURE);
    }

    /**
     * When white balance returns to 0, the text is rebuilt through getPanelAutoText with 0 as the
     * value, not with the cached sensor value.
     */
    private void handleWhiteBalanceChanged() {
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) {
            mView.setButtonText(PANEL_TYPE_COLOR_TEMPERATURE
                    , getPanelAutoText(PANEL_TYPE_COLOR_TEMPERATURE, 0));
        }

        updateButtonState(PANEL_TYPE_COLOR_TEMPERATURE);
        onUpdateResetButtonRequested();
    }

    /**
     * The zoom button is recolored only when the rocker feature is on and the mode records,
     * matching where initProList sets its text.
     */
    private void handleZoomValueChanged() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER) && mCameraContext.getShootingModeFeature().isRecordingMode()) {
            updateButtonState(PANEL_TYPE_ZOOM);
        }

        onUpdateResetButtonRequested();
    }

    /**
     * The bluetooth and wired level keys also route here, although the sound default check reads
     * only the input type and the internal mic level.
     */
    private void handleAudioInputLevelChanged() {
        updateButtonState(PANEL_TYPE_SOUND);
        onUpdateResetButtonRequested();
    }

    /**
     * Input type 4 shows the Bluetooth LE title instead of the mapped string when the last
     * reported bluetooth type is LE.
     */
    private void handleAudioInputTypeChanged(int newValue) {
        String audioInputType = getAudioInputTypeString(newValue);
        if (mBluetoothType == CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_LE && newValue == 4) {
            audioInputType = mCameraContext.getContext().getString(R.string.Title_Audio_Bluetooth_LE);
        }

        mView.setButtonText(PANEL_TYPE_SOUND, audioInputType);
        updateButtonState(PANEL_TYPE_SOUND);
        onUpdateResetButtonRequested();
    }

    /**
     * Per-lens "last used option" color tune keys always report unchanged, so they never enable
     * reset. Zoom compares against the manager's minimum. Every per-lens focus type key defers to
     * isFocusTypeChanged, because its default depends on focus capability rather than the stored
     * default.
     */
    private EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> initializeSettingChangeCheckerMap() {
        EnumMap<CameraSettings.Key, Predicate<CameraSettings.Key>> settingChangeCheckerMap = new EnumMap<>(CameraSettings.Key.class);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);

        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, (key) -> false);

        settingChangeCheckerMap.put(CameraSettings.Key.ZOOM_VALUE, (key) -> mCameraSettings.get(key) != mManager.getMinZoomValue());

        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));

        settingChangeCheckerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));
        settingChangeCheckerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, (key) -> isFocusTypeChanged(key));

        return settingChangeCheckerMap;
    }

    /**
     * Registers one handler per photo and video key for each back lens and the front camera.
     * Lens-bound groups pass the key so the handler can check it against mSettingKeyLensTypeMap;
     * the other groups need no key.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> settingChangeConsumerMap = new EnumMap<>(CameraSettings.Key.class);
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, (key, oldValue, newValue) -> handleIsoChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, (key, oldValue, newValue) ->
                handleShutterSpeedChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, (key, oldValue, newValue) ->
                handleExposureValueChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, (key, oldValue, newValue) ->
                handleKelvinValueChanged(key, newValue));

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, (key, oldValue, newValue) ->
                handleFocusTypeChanged());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, (key, oldValue, newValue) ->
                handleWhiteBalanceChanged());

        // Zoom and the audio keys are single keys, not per-lens, so they carry no lens guard.
        settingChangeConsumerMap.put(CameraSettings.Key.ZOOM_VALUE, (key, oldValue, newValue) -> handleZoomValueChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, (key, oldValue, newValue) -> handleAudioInputLevelChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL, (key, oldValue, newValue) -> handleAudioInputLevelChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, (key, oldValue, newValue) -> handleAudioInputLevelChanged());
        settingChangeConsumerMap.put(CameraSettings.Key.AUDIO_INPUT_TYPE, (key, oldValue, newValue) -> handleAudioInputTypeChanged(newValue));

        // Color tune and focus length have no button of their own here; a change only re-evaluates
        // the reset button.
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, (key, oldValue, newValue) -> onUpdateResetButtonRequested());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());

        settingChangeConsumerMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());
        settingChangeConsumerMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, (key, oldValue, newValue) -> onUpdateResetButtonRequested());

        return settingChangeConsumerMap;
    }

    /**
     * Binds every back-lens key of the four lens-bound families to its lens type, in both photo
     * and video forms. The change handlers compare the looked-up value with
     * BACK_CAMERA_PRO_LENS_TYPE.
     */
    private EnumMap<CameraSettings.Key, Integer> initializeSettingKeyLensTypeMap() {
        EnumMap<CameraSettings.Key, Integer> settingKeyLensTypeMap = new EnumMap<>(CameraSettings.Key.class);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, PRO_LENS_TYPE_SECOND_TELE);

        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, PRO_LENS_TYPE_NORMAL);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, PRO_LENS_TYPE_WIDE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, PRO_LENS_TYPE_TELE);
        settingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, PRO_LENS_TYPE_SECOND_TELE);

        return settingKeyLensTypeMap;
    }
}
