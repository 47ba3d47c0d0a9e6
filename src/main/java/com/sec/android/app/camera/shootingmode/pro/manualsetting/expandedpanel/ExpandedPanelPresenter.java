/*
 * Drives the expanded manual-settings panel view by filling its item buttons with text built from
 * the current camera settings, coloring each item by whether its value is at default, and enabling
 * the reset button only while no recording runs and some setting has changed. start() registers
 * the camera-id and preview-size listeners and then fills the list, and stop() unregisters them. A
 * camera-id change makes the view slide the button text in a direction found by comparing the old
 * and new back lens types in an order list. The panel manager arrives later through a callback and
 * is queried only for recording state.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.expandedpanel;

import proitem.ProControlItem;

import proresource.ControlPanelResourceIdSet;

import android.graphics.Color;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomLayerHelper;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.List;

import app.feature2.CameraFeature;

public class ExpandedPanelPresenter extends AbstractPanelPresenter<ExpandedPanelContract.View> implements ExpandedPanelContract.Presenter {

    private static final String TAG = "ExpandedPanelPresenter";

    /**
     * Stays null until onProControlPanelManagerCreated runs, so anything that reads it must
     * tolerate null.
     */
    private PanelManager mManager;

    public ExpandedPanelPresenter(CameraContext cameraContext, ExpandedPanelContract.View view, List<Integer> itemList) {
        super(cameraContext, view, itemList);
    }

    @Override
    public void onInitialize() {
        mView.setAdapter(new ExpandedPanelAdapter(mCameraContext.getContext(), getProItemList()));
    }

    @Override
    public void onControlPanelAnimationStarted(int bgHeight) {
        ZoomLayerHelper.notifyControlPanelAnimationStarted(mCameraContext, true);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBottomBackgroundPosition(bgHeight,
                mCameraContext.getContext().getResources().getInteger(2131427470));
    }

    @Override
    public void onProControlPanelManagerCreated(PanelManager manager) {
        mManager = manager;
    }

    private boolean isRecordingStarted() {
        // A missing manager counts as not recording, so the reset button can still be enabled
        // before the manager is delivered.
        return mManager == null ? false : mManager.isRecordingStarted();
    }

    @Override
    public void disableResetButton() {
        mView.disableButton(0);
    }

    /**
     * Recording wins over everything: even with changed settings, the reset button (button 0)
     * stays disabled while recording.
     */
    @Override
    public void onUpdateResetButtonRequested() {
        if (isRecordingStarted()) {
            disableResetButton();
        } else {
            if (isSettingChanged()) {
                mView.enableButton(0);
            } else {
                disableResetButton();
            }
        }
    }

    @Override
    public void updateButtonState(int itemId) {
        // A selected item always gets the highlight color; an unselected one gets it only when its
        // value differs from the default and is white otherwise. The value-state flag is set in
        // both cases.
        if (mView.isSelected(itemId)) {
            mView.setProItemColor(itemId,
                    mCameraContext.getApplicationContext().getResources().getColor(2131100637, null));
        } else {
            mView.setProItemColor(itemId, isDefaultValue(itemId) ? Color.WHITE :
                    mCameraContext.getApplicationContext().getResources().getColor(2131100637, null));
        }
        mView.setButtonValueState(itemId, isDefaultValue(itemId));
    }

    @Override
    public void onItemSelected(int itemId, boolean clicked) {
        // Ids outside the expanded-panel item set are ignored, so callbacks for other panels'
        // items don't touch this view.
        if (ProConstants.PRO_EXPANDED_PANEL_ITEMS.contains(itemId)) {
            mView.setButtonValueState(itemId, isDefaultValue(itemId));
            mView.setSelectItem(itemId, clicked);
        }
    }

    @Override
    public void onItemReset(int itemId) {
        if (ProConstants.PRO_EXPANDED_PANEL_ITEMS.contains(itemId)) {
            // A reset item is at its default by definition, so true is passed without querying
            // isDefaultValue.
            mView.setButtonValueState(itemId, true);
            mView.setSelectItem(itemId, false);
        }
    }

    @Override
    public void start() {
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                registerPreviewAnimationViewSizeChangeListener(this);
        // Runs after the listeners are registered.
        initProList();

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            // Seeds the previous lens type that getSlideAnimationDirection compares against.
            mCurrentBackLensType = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
        }
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    /**
     * Returns -1 (no slide) when the new lens type is missing from the order list or equals the
     * previous one. That second case holds because a match on the previous type takes the first
     * branch, so nextPos never gets set. With order [A, B, C] and previous B at 1: new A at 0
     * gives 1 > 0, so 1; new C at 2 gives 2. When the previous type is absent, currentPos stays -1
     * and the result is 2.
     */
    private int getSlideAnimationDirection() {
        int lensType = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
        int currentPos = -1;
        int nextPos = -1;
        for (int i = 0; i < mBackCameraLensTypeOrderList.size(); i++) {
            int lensTypeId = mBackCameraLensTypeOrderList.get(i);
            if (lensTypeId == mCurrentBackLensType) {
                currentPos = i;
            } else if (lensTypeId == lensType) {
                nextPos = i;
            }
        }

        Log.i(TAG, "getSlideAnimationDirection : " + mCurrentBackLensType + ", " + lensType + ", " + currentPos + ", " + nextPos);
        // Updated before returning, so each call measures against the type seen by the prior call.
        mCurrentBackLensType = lensType;
        if (nextPos == -1) {
            return -1;
        } else {
            return currentPos > nextPos ? 1 : 2;
        }
    }

    @Override
    public void handleCameraIdChanged() {
        mView.slideItemButtonText(getSlideAnimationDirection());
    }

    @Override
    public boolean isSlideAnimationSupported(int itemId) {
        // Without back wide Pro support no item slides. With it, ids 1 to 5 do, which are the ids
        // initProList writes text for.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }
        return (itemId == 1)
                || (itemId == 2)
                || (itemId == 3)
                || (itemId == 4)
                || (itemId == 5);
    }

    @Override
    public void initControlPanelItemProperty() {
        for (int i = 0; i < mItemList.size(); i++) {
            int itemId = mItemList.get(i);
            // The view property is indexed by list position i, while the support check uses the
            // item id at that position.
            mView.setItemProperty(i, isSlideAnimationSupported(itemId));
        }
    }

    @Override
    public void initProList() {
        initControlPanelItemProperty();

        mView.setButtonText(3,
                ProUtil.getExposureValueString(
                        mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE)));

        mView.setButtonText(2,
                ProUtil.getShutterSpeedString(
                        mCameraContext.getApplicationContext(),
                        mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED)));

        mView.setButtonText(1,
                ProUtil.getIsoString(
                        mCameraContext.getApplicationContext(),
                        mCameraSettings.get(CameraSettings.Key.ISO)));

        mView.setButtonText(5,
                ProUtil.getWhiteBalanceString(
                        mCameraContext.getApplicationContext(),
                        mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));

        mView.setButtonText(4,
                ProUtil.getFocusString(
                        mCameraContext.getApplicationContext(),
                        mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE), true));

        // Background placement depends on the preview's bottom edge. The reset button is refreshed
        // last, after every value is shown.
        mView.initButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        onUpdateResetButtonRequested();
    }

    @Override
    public List<ProControlItem> getProItemList() {
        ArrayList<ProControlItem> itemList = new ArrayList<>();

        // Items keep the order of mItemList, so adapter positions match the indices used in
        // initControlPanelItemProperty.
        mItemList.forEach(item -> addProItem(itemList, item));

        return itemList;
    }

    private static void addProItem(List itemList, Integer item) {
        ControlPanelResourceIdSet resourceIdSet = ProResourceMap.getControlPanelResourceIdSet(item);
        itemList.add(new ProControlItem(item.intValue(), resourceIdSet));
    }
}
