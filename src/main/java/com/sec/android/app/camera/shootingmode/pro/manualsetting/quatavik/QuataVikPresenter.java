/*
 * Drives the collapsed pro-mode control panel. It builds item states from the configured id list,
 * fills the panel buttons with formatted exposure, ISO, white-balance, shutter-speed and focus
 * text from CameraSettings, and keeps one item selected at a time. start registers camera-id,
 * settings, preview-animation and preview-layout callbacks, corrects the focus type, animates the
 * panel in and fills the buttons; stop removes those four registrations. The PanelManager arrives
 * later through onProIndicatorManagerCreated, so until then focus correction is skipped and
 * recording counts as not started.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraShootingMode;

import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter class of Collapsed panel
 */

public class QuataVikPresenter extends AbstractPanelPresenter<QuataVikContract.View> implements QuataVikContract.Presenter {
    /**
     * This is set only by onProIndicatorManagerCreated and is null until then; every use in this
     * class checks for null.
     */
    private PanelManager mManager;

    public QuataVikPresenter(CameraContext cameraContext, QuataVikContract.View view, List<Integer> itemList) {
        super(cameraContext, view, itemList);
    }

    /**
     * This method is used to correct {@link CameraSettings.Key#FOCUS_TYPE} value.
     * Update {@link CameraSettings.Key#FOCUS_TYPE} value on case as below
     * 1) If fixed mode (1), remain as fixed.
     * 2) If multi focus is not supported, change to 0.
     * 3) If multi focus is supported, change 0 to 3 and keep any other value.
     */
    private void correctFocusType() {
        int targetFocusType;

        // Without a manager, multi-focus support cannot be queried, so the setting is left as it
        // is.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 1 || getManager() == null) {
            return;
        }

        // For example, with multi-focus support 0 becomes 3 and 2 stays 2; without that support, 2
        // or 3 becomes 0.
        if (getManager().isMultiFocusSupported()) {
            if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 0) {
                targetFocusType = 3;
            } else {
                // Any other focus type is kept
                return;
            }
        } else {
            targetFocusType = 0;
        }
        mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, targetFocusType);
    }

    private boolean isRecordingStarted() {
        if (mManager == null) {
            return false;
        } else {
            return mManager.isRecordingStarted();
        }
    }

    private String changeShutterSpeedString() {
        // ProUtil supplies the value text, and the "s" unit suffix is appended here.
        return (ProUtil.getShutterSpeedString(mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED)) + "s");
    }

    // override method
    @Override
    public PanelManager getManager() {
        return mManager;
    }

    @NonNull
    @Override
    public List<ItemState> getProItemList() {
        List<ItemState> itemList = new ArrayList<>();
        // A fresh list is built on each call, with one ItemState per id, in mItemList order.
        mItemList.forEach(id -> addProItem(itemList, id));
        return itemList;
    }

    @Override
    public void handleCameraIdChanged() {
        initProList();
    }

    @Override
    public void initProList() {
        initControlPanelItemProperty();
        // Zero exposure is formatted here as a plus-minus sign followed by 0.0. Locale.US keeps
        // the decimal point a dot whatever the device locale. Other values use ProUtil's
        // formatting.
        String iv = mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE) == 0 ?
                String.format(Locale.US, "\u00b1%.1f", 0.0F) : ProUtil.getExposureValueString(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        // Button ids 1 to 5 set here are the same ids that isSlideAnimationSupported accepts.
        mView.setButtonText(3, iv);
        mView.setButtonText(1,
                ProUtil.getIsoString(mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.ISO)));
        mView.setButtonText(5,
                ProUtil.getWhiteBalanceString(mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
        // Shutter-speed and focus text are set only when CameraShootingMode reports mode 3 as
        // supported for either boolean argument; otherwise this method leaves those buttons alone.
        if (CameraShootingMode.isSupported(3, false)
                || CameraShootingMode.isSupported(3, true)) {
            mView.setButtonText(2, changeShutterSpeedString());
            mView.setButtonText(4, ProUtil.getFixedFocusString(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE)));
        }
        // The bottom edge of the preview rect becomes the view's black-area position.
        mView.initButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public boolean isSlideAnimationSupported(int id) {
        // Slide animation requires the SUPPORT_BACK_WIDE_PRO feature. Even with it, only ids 1 to
        // 5 qualify, so ids 0 and 6 return false.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }
        else {
            return (id == 3 || id == 1 || id == 2 || id == 5 || id == 4);
        }
    }

    @Override
    public void onInitialize() {
        mView.setAdapter(new QuataVikAdapter(mCameraContext, getProItemList()));
    }

    @Override
    public void onItemSelected(int id, boolean selected) {
        // Ids outside the collapsed-panel set are ignored. On tablets the id must also be in the
        // lite set, so both checks must pass.
        if (!ProConstants.PRO_COLLAPSED_PANEL_ITEMS.contains(id)) {
            return;
        }

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && !ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS.contains(id)) {
            return;
        }

        // Selecting an id first deselects every other id in mItemList. Deselecting affects only
        // the given id.
        if (selected) {
            mItemList.stream().filter(item -> isNotSelectedId(id, item))
                    .forEach(this::selectItem);
        }
        mView.setButtonValueState(id, isDefaultValue(id));
        mView.setSelectItem(id, selected);
    }

    @Override
    public void onProIndicatorManagerCreated(PanelManager manager) {
        mManager = manager;
    }

    @Override
    public void onUpdateResetButtonRequested() {
        // While recording, the reset button (id 0) stays disabled even if settings differ.
        // Otherwise it is enabled only when isSettingChanged reports a change.
        if (isRecordingStarted()) {
            mView.disableButton(0);
        } else {
            if (isSettingChanged()) {
                mView.enableButton(0);
            } else {
                mView.disableButton(0);
            }
        }
    }

    @Override
    public void start() {
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        // The focus type is corrected before initProList, so the focus button text shows the
        // corrected value.
        correctFocusType();
        mView.showWithAnimation(0, 1);
        initProList();
    }

    @Override
    public void stop() {
        // Removes each of the four listeners that start registered.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    @Override
    public void updateButtonState(int id) {
        // Id 6 never gets a value-state update.
        if (id == 6) {
            return;
        }
        mView.setButtonValueState(id, isDefaultValue(id));
    }

    private static void addProItem(List<ItemState> stateList, Integer id) {
        // Each id is paired with its resource set from ProResourceMap's QuataVik table.
        stateList.add(new ItemState(id.intValue(), ProResourceMap.getQuataVikResourceIdSet(id)));
    }

    public static boolean isNotSelectedId(int selectedId, Integer item) {
        // Comparing an Integer with an int unboxes item, so the values are compared numerically,
        // not by reference.
        return item != selectedId;
    }

    public void selectItem(Integer selectedItem) {
        // This only deselects; onItemSelected uses it to clear every other item.
        mView.setSelectItem(selectedItem, false);
    }
}
