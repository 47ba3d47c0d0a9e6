/*
 * Registers layout actions for the intelligent view's photo-night button, its area, the
 * detail-enhance button and the smart-scan capture button, so that subclasses only decide how each
 * of them looks. onInitializeUpdaterMap maps each of the four LayoutUpdaterKey values to a lambda
 * that receives a LayoutState, and the base updater runs the matching method when that key is
 * triggered. The night, detail-enhance and smart-scan updates first pass their view to the
 * updateCommonButton hook, which does nothing here, so size, position and rotation come from
 * subclass overrides. The night-button area has no default layout, and each subclass must supply
 * one.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen.layoutupdater;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.IntelligentViewBinding;

import java.util.Map;
import java.util.function.Consumer;

abstract class AbstractIntelligentLayoutUpdater extends BaseLayoutUpdater {
    /**
     * Shared with subclasses, which read the buttons, the night-button area and the chain anchors
     * from it when laying out.
     */
    protected final IntelligentViewBinding mViewBinding;

    public AbstractIntelligentLayoutUpdater(Context context,
                                            IntelligentViewBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
    }

    /**
     * Final, so subclasses cannot change the key set and can only override the update methods;
     * detail enhance goes through a private method, so only the shared hook can change its layout.
     */
    @Override
    public final void onInitializeUpdaterMap(
            @NonNull Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterActionMap) {
        updaterActionMap.put(LayoutUpdaterKey.SHOOTING_MODE_PHOTO_INTELLIGENT_VIEW_PHOTO_NIGHT_BUTTON, arg -> updatePhotoNightButton(arg));
        updaterActionMap.put(LayoutUpdaterKey.SHOOTING_MODE_PHOTO_INTELLIGENT_VIEW_PHOTO_NIGHT_BUTTON_AREA, arg -> updatePhotoNightButtonArea(arg));
        updaterActionMap.put(LayoutUpdaterKey.SHOOTING_MODE_PHOTO_INTELLIGENT_VIEW_DETAIL_ENHANCE_BUTTON, arg -> updateDetailEnhanceButton(arg));
        updaterActionMap.put(LayoutUpdaterKey.SHOOTING_MODE_PHOTO_INTELLIGENT_VIEW_SMART_SCAN_CAPTURE_BUTTON, arg -> updateSmartScanCaptureButton(arg));
    }

    public void updateCommonButton(@NonNull LayoutState layoutState, @NonNull View view) {
    }

    /**
     * The shared hook runs first, and then the button receives the same layout state through its
     * own updateState.
     */
    public void updatePhotoNightButton(@NonNull LayoutState layoutState) {
        updateCommonButton(layoutState, mViewBinding.photoNightButton);
        mViewBinding.photoNightButton.updateState(layoutState);
    }

    public abstract void updatePhotoNightButtonArea(@NonNull LayoutState layoutState);

    private void updateDetailEnhanceButton(@NonNull LayoutState layoutState) {
        updateCommonButton(layoutState, mViewBinding.detailEnhanceButton);
    }

    public void updateSmartScanCaptureButton(@NonNull LayoutState layoutState) {
        updateCommonButton(layoutState, mViewBinding.smartScanCaptureButton);
    }
}
