/*
 * Drives the white-balance tint panel, which holds white balance (5) and tint (6). It builds
 * ItemState rows for the adapter, writes each button's text from the current kelvin and color tint
 * settings, and keeps the tint button disabled while white balance is at its default. start
 * registers for camera id, preview animation size and preview layout changes and refreshes the
 * panel. stop removes those registrations, and a camera id change rebuilds the panel through
 * initProList. Setting changes are routed to per-key listeners held in mSettingChangeConsumerMap.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import app.feature.ConfigHolder;

import app.callback.ListAddConsumer;

import app.feature2.CameraFeature;

import android.util.Log;

import com.sec.android.app.camera.engine.SettingListenerConsumer;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.camera.filter.CommandItem;

public class WhiteBalanceTintPanelPresenter extends
        AbstractPanelPresenter<WhiteBalanceTintPanelContract.View> implements
        WhiteBalanceTintPanelContract.Presenter {
    private static final String TAG = "WhiteBalanceTintPanelPresenter";

    /**
     * This is null until onProIndicatorManagerCreated runs, and getManager returns it as is.
     */
    private PanelManager mManager;

    public WhiteBalanceTintPanelPresenter(CameraContext cameraContext,
            WhiteBalanceTintPanelContract.View view, List<Integer> list) {
        super(cameraContext, view, list);
    }

    /**
     * A static wrapper over addItemToList, so code outside this class can add one row.
     */
    public static void addProItem(ArrayList<ItemState> list, Integer proItemId) {
        addItemToList(list, proItemId);
    }

    public static void notifySettingChangedListener(CameraSettings.Key key, int i, int i2,
            CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        notifyListener(key, i, i2, cameraSettingChangedListener);
    }

    private static void addItemToList(List<ItemState> list, Integer proItemId) {
        // Each row pairs the id with its resource set from ProResourceMap.
        CommandItem resourceIdSet = ProResourceMap.getWhiteBalanceTintPanelResourceIdSet(proItemId);
        list.add(new ItemState(proItemId, resourceIdSet));
    }

    private static void notifyListener(CameraSettings.Key key, int i, int i2,
            CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        cameraSettingChangedListener.onCameraSettingChanged(key, i, i2);
    }

    // The tint button (6) is disabled while white balance (5) is at its default value.
    private void setPanelItemDim() {
        if (isDefaultValue(5)) {
            this.mView.disableButton(6);
        } else {
            this.mView.enableButton(6);
        }
    }

    @Override
    public PanelManager getManager() {
        return this.mManager;
    }

    @Override
    public List<ItemState> getProItemList() {
        ArrayList<ItemState> arrayList = new ArrayList<>();
        // The adapter receives a new list object, not mItemList itself.
        this.mItemList.forEach(new ListAddConsumer(arrayList, 11));
        return arrayList;
    }

    @Override
    public void handleCameraIdChanged() {
        initProList();
    }

    @Override
    public void initProList() {
        Log.i(TAG, "initProList");
        // This runs on every start and on every camera id change, so the texts reflect the
        // settings of the current camera.
        initControlPanelItemProperty();
        this.mView.setButtonText(5, ProUtil.getWhiteBalanceString(
                this.mCameraContext
                        .getApplicationContext(), this.mCameraSettings.get(
                        CameraSettings.Key.KELVIN_VALUE)));
        this.mView.setButtonText(6,
                ProUtil.getColorTintValueString(this.mCameraSettings.get(
                CameraSettings.Key.COLOR_TINT)));
        setPanelItemDim();
        // The button background is laid out against the bottom edge of the preview layout.
        this.mView.initButtonBackground(
                this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public boolean isSlideAnimationSupported(int i) {
        // The slide animation needs the feature flag, and even with it on, only ids 5 and 6
        // qualify.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }
        return i == 5 || i == 6;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int value, int value2) {
        // Keys with no registered listener are ignored.
        Optional.ofNullable((CameraSettings.CameraSettingChangedListener) this.mSettingChangeConsumerMap.get(key))
                .ifPresent(new SettingListenerConsumer(key, value, value2, 9));
    }

    @Override
    public void onInitialize() {
        this.mView.setAdapter(
                new WhiteBalanceTintPanelAdapter(this.mCameraContext.getContext(), getProItemList()));
    }

    @Override
    public void onItemSelected(int i, boolean z) {
        // Ids outside the panel's item list are ignored.
        if (ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.contains(i)) {
            // The value state receives whether the item's setting is at its default, and it is set
            // before the selection changes.
            this.mView.setButtonValueState(i, isDefaultValue(i));
            this.mView.setSelectItem(i, z);
        }
    }

    @Override
    public void onProIndicatorManagerCreated(PanelManager panelManager) {
        this.mManager = panelManager;
    }

    @Override
    public void onUpdateResetButtonRequested() {
    }

    @Override
    public void start() {
        // These are registered here and removed in stop. start also calls initProList, so the
        // panel matches any settings changed while it was stopped.
        this.mCameraSettings.registerCameraIdChangedListener(this);
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);
        this.mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        initProList();
    }

    @Override
    public void stop() {
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);
        this.mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        this.mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    @Override
    public void updateButtonState(int i) {
        Log.i(TAG, "updateButtonState proItemId : " + i);
        // Only the panel's two buttons are handled, and any other id returns after logging.
        if (i != 6 && i != 5) {
            return;
        }
        this.mView.setButtonValueState(i, isDefaultValue(i));
        // A white balance change can move it to or from its default, so the tint button's enabled
        // state is recomputed.
        if (i == 5) {
            setPanelItemDim();
        }
    }
}
