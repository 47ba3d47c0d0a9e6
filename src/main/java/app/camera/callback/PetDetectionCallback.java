/*
 * Turns pet detection results into portrait-mode state and a preview overlay. Each result is
 * dispatched as a lambda that treats the target as a ShootingModePresenterImpl and, only while the
 * shooting mode is active and the engine is PREVIEWING, gathers the detected rects, passes them
 * through b.M and b.C, and stores the returned sorted map as the new petDetections.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import app.camera.assist.ShootingModePresenterImpl;
import app.camera.settings2.CameraSettings;
import app.portrait.AutoPortraitController;
import app.portrait.PortraitModePresenter;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;
import com.sec.android.app.camera.Camera;

public final class PetDetectionCallback extends ListenerBase implements PetDetectionInfoCallback {
    public final ContextProvider settings;
    /**
     * Starts as an empty TreeMap and is replaced by the map b.C returns on each processed result,
     * which then goes into the next result's call.
     */
    public SortedMap petDetections;

    public PetDetectionCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.petDetections = new TreeMap();
        this.settings = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
    }

    @Override // com.samsung.android.camera.core2.callback.PetDetectionInfoCallback
    public void onPetDetectionInfo(PetDetectionInfoCallback.PetDetectionTotalInfo petDetectionTotalInfo, CamDevice camDevice) {
        dispatch(listener -> onPetDetection(petDetectionTotalInfo, (ShootingModePresenterImpl) listener));
    }

    private void onPetDetection(PetDetectionInfoCallback.PetDetectionTotalInfo petDetectionTotalInfo, ShootingModePresenterImpl shootingModePresenterImpl) {
        CommonEngine previewStateListener2 = this.context;
        Camera camera2 = (Camera) this.settings;
        if (camera2.isShootingModeActive()) {
            CommonEngine commonEngine2 = (CommonEngine) previewStateListener2;
            if (commonEngine2.isCurrentState(Engine.State.PREVIEWING)) {
                ArrayList arrayList = new ArrayList();
                for (PetDetectionInfo petDetectionInfo : petDetectionTotalInfo.petInfos) {
                    // Only entries of type 10 are collected; other types never reach the overlay
                    // or the petDetected flag.
                    if (petDetectionInfo.type == 10) {
                        arrayList.add(petDetectionInfo.rect);
                    }
                }
                Rect[] rectArr2 = (Rect[]) arrayList.toArray(new Rect[arrayList.size()]);
                // The rect array goes to b.M together with the result's region, the sensor active
                // array size and the preview layout rect, before b.C runs.
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.M(rectArr2, petDetectionTotalInfo.region, commonEngine2.getSensorInfoActiveArraySize(), camera2.previewController.getPreviewLayoutRect(), true);
                SortedMap matchRectsToMap = com.samsung.context.sdk.samsunganalytics.internal.sender.b.C(this.petDetections, rectArr2);
                this.petDetections = matchRectsToMap;
                PortraitModePresenter portraitModePresenter = shootingModePresenterImpl.portraitPresenter;
                // petDetected is true exactly when the returned map is non-empty, and updateState
                // runs after every processed result, whether or not the flag changed.
                boolean petDetected = !matchRectsToMap.isEmpty();
                AutoPortraitController autoPortraitController = portraitModePresenter.controller;
                autoPortraitController.petDetected = petDetected;
                autoPortraitController.updateState();
                // Facing 0 alone draws the rects on the preview overlay with its translateMatrix;
                // other facings update only the controller.
                if (((CameraSettings) shootingModePresenterImpl.settings).getFacing() == 0) {
                    PreviewOverlayLayerView previewOverlayLayerManager = (PreviewOverlayLayerView) ((Camera) shootingModePresenterImpl.camera).getLayerManagerView().getPreviewOverlayLayerManager();
                    previewOverlayLayerManager.binding.petDetectionView.updatePetRects(matchRectsToMap, previewOverlayLayerManager.translateMatrix);
                }
            }
        }
    }
}
