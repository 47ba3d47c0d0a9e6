/*
 * Builds zoom property data and pushes it to the zoom manager, which is looked up through the
 * camera context's key screen layer, and supplies shortcut zoom levels for the wide, tele and
 * second tele lenses. The engine and recording manager are set in onActivate, so the methods that
 * read mEngine need that call first. In camera recovery mode, a back camera refresh filters the
 * lens list. For level-only zoom it also switches the category to lens-and-level and resets the
 * lens setting and zoom value to the current camera's minimum. A lens type stored by
 * setRecoveryCameraId is later written back to the lens setting by updateLensTypeInRecoveryMode.
 */
package com.sec.android.app.camera.shootingmode.common.zoom;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import app.camera.settings.MenuKeyMap;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomAvailabilityChecker;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomCategory;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomLensDataHolder;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomPositionType;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomSupportUi;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.EnumSet;
import java.util.List;

public class ShootingModeZoomController implements ZoomAvailabilityChecker {
    private static final String TAG = "ShootingModeZoomController";

    protected final CameraContext mCameraContext;

    protected final CameraSettings mCameraSettings;
    /**
     * Fixed at construction and returned by isZoomAvailable, so an instance passed as its own
     * checker reports a constant answer.
     */
    private final boolean mZoomAvailable;
    protected final int mShootingMode;

    protected Engine mEngine;
    protected RecordingManager mRecordingManager;
    /**
     * Integer.MIN_VALUE marks that no recovery lens is recorded, and updateLensTypeInRecoveryMode
     * skips its write while it holds that value.
     */
    protected int mRecoveryLensType = Integer.MIN_VALUE;

    /**
     * Zoom availability defaults to false with this constructor.
     */
    public ShootingModeZoomController(CameraContext cameraContext, int shootingMode) {
        this(cameraContext, false, shootingMode);
    }

    public ShootingModeZoomController(CameraContext cameraContext, boolean isZoomAvailable, int shootingMode) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mZoomAvailable = isZoomAvailable;
        mShootingMode = shootingMode;
    }

    /**
     * Only the lens data is set, so the Builder defaults fill the rest: NOT_SUPPORT category, an
     * empty UI set, NORMAL position and an always-available checker.
     */
    public void refreshZoomProperty() {
        ZoomPropertyData.Builder zoomPropertyBuilder = ZoomPropertyData.Builder.createBuilder()
                .setZoomLensDataHolder(getZoomManager().createLensDataHolder());
        getZoomManager().refreshProperty(zoomPropertyBuilder.build());
    }

    public void refreshZoomProperty(@NonNull final ZoomCategory zoomCategory,
                                    @NonNull final EnumSet<ZoomSupportUi> zoomSupportUi,
                                    @NonNull final ZoomPositionType zoomPositionType,
                                    @NonNull final ZoomAvailabilityChecker zoomAvailabilityChecker) {
        // A fresh lens data holder from the zoom manager is used as the initial lens list.
        refreshZoomProperty(zoomCategory, zoomSupportUi, zoomPositionType, getZoomManager().createLensDataHolder(), zoomAvailabilityChecker);
    }

    public void refreshZoomProperty(@NonNull final ZoomCategory zoomCategory,
                                    @NonNull final EnumSet<ZoomSupportUi> zoomSupportUi,
                                    @NonNull final ZoomPositionType zoomPositionType,
                                    @NonNull final ZoomLensDataHolder zoomLensDataHolder,
                                    @NonNull final ZoomAvailabilityChecker zoomAvailabilityChecker) {

        if (mCameraContext.isCameraRecoveryMode()) {
            // Recovery mode may filter the lens list and change the category before the refresh.
            handleRefreshZoomPropertyInRecoveryMode(zoomCategory, zoomSupportUi, zoomPositionType, zoomLensDataHolder, zoomAvailabilityChecker);
        } else {
            ZoomPropertyData.Builder zoomPropertyBuilder = ZoomPropertyData.Builder.createBuilder()
                    .setZoomCategory(zoomCategory)
                    .setZoomSupportUiSet(zoomSupportUi)
                    .setZoomPositionType(zoomPositionType)
                    .setZoomLensDataHolder(zoomLensDataHolder)
                    .setZoomAvailabilityChecker(zoomAvailabilityChecker);

            getZoomManager().refreshProperty(zoomPropertyBuilder.build());
        }
    }

    @NonNull
    private ZoomLensDataHolder makeFilteredLensListInRecoveryMode(final ZoomLensDataHolder zoomLensDataHolder) {
        Log.i(TAG, "makeFilteredLensListInRecoveryMode");
        List<ZoomManager.LensData> lensList = zoomLensDataHolder.getList();
        ZoomLensDataHolder filteredZoomLensDataHolder = getZoomManager().createLensDataHolder();

        for (ZoomManager.LensData lensData : lensList) {
            int settingValue = MenuKeyMap.getValue(lensData.getCommandId());
            // Setting value 4 is always left out, setting value 2 only when digital tele zoom is supported.
            if (settingValue == 4) {
                continue;
            } else if (settingValue == 2 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                continue;
            } else if (mCameraContext.isRecording()) {
                // While recording only the lens of the current camera is kept.
                int lensTypeValue = CameraShootingMode.getBackLensTypeByCameraId(mShootingMode, mCameraSettings.getCameraId(), true);
                if (MenuKeyMap.getValue(lensData.getCommandId()) == lensTypeValue) {
                    filteredZoomLensDataHolder.add(lensData.getCommandId(), lensData.getZoomValue());
                    // Stopping at the first match keeps a duplicate of the same lens out of the
                    // filtered list.
                    break;
                }
                // Entries that do not match while recording must skip the add below.
                continue;
            }
            filteredZoomLensDataHolder.add(lensData.getCommandId(), lensData.getZoomValue());
        }
        return filteredZoomLensDataHolder;
    }

    public void handleRefreshZoomPropertyInRecoveryMode(@NonNull ZoomCategory zoomCategory,
                                                        @NonNull final EnumSet<ZoomSupportUi> zoomSupportUi,
                                                        @NonNull ZoomPositionType zoomPositionType,
                                                        @NonNull ZoomLensDataHolder zoomLensDataHolder,
                                                        @NonNull ZoomAvailabilityChecker zoomAvailabilityChecker) {
        // The builder is filled with the unfiltered data first, so the front or other facing path
        // can refresh with it unchanged.
        ZoomPropertyData.Builder zoomPropertyBuilder = ZoomPropertyData.Builder.createBuilder()
                .setZoomCategory(zoomCategory)
                .setZoomSupportUiSet(zoomSupportUi)
                .setZoomPositionType(zoomPositionType)
                .setZoomLensDataHolder(zoomLensDataHolder)
                .setZoomAvailabilityChecker(zoomAvailabilityChecker);

        // Camera facing other than 0 (back): refresh without filtering.
        if (mCameraSettings.getCameraFacing() != 0) {
            getZoomManager().refreshProperty(zoomPropertyBuilder.build());
            return;
        }

        // Back case.
        Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode ZoomCategory : " + zoomCategory);
        ZoomLensDataHolder filteredZoomLensDataHolder = makeFilteredLensListInRecoveryMode(zoomLensDataHolder);

        // The filtered holder replaces the original one for both back camera outcomes below.
        zoomPropertyBuilder.setZoomLensDataHolder(filteredZoomLensDataHolder);

        // Categories other than LEVEL only get the filtered list and keep their category.
        if (!zoomCategory.equals(ZoomCategory.LEVEL)) {
            getZoomManager().refreshProperty(zoomPropertyBuilder.build());
            return;
        }
        zoomPropertyBuilder.setZoomCategory(ZoomCategory.LENS_AND_LEVEL);

        List<ZoomManager.LensData> lensList = filteredZoomLensDataHolder.getList();

        CameraSettings.Key lensKey = CameraShootingMode.getBackCameraLensKey(mShootingMode);
        // The refresh happens only inside this loop on a match. If no filtered entry equals the
        // current lens type, a LEVEL request sends no refresh at all.
        for (ZoomManager.LensData zoomLensData : lensList) {
            final CommandId commandId = zoomLensData.getCommandId();
            int settingValue = MenuKeyMap.getValue(commandId);
            int lensTypeValue = CameraShootingMode.getBackLensTypeByCameraId(mShootingMode, mCameraSettings.getCameraId(), true);
            Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode "
                        + "lensKey : " + lensKey + ", lensTypeValue : " + lensTypeValue + ", settingValue " + settingValue
                        + ",zoomLensData " + commandId
                        + ", cameraId " + mCameraSettings.getCameraId());
            if (settingValue == lensTypeValue) {
                // Needs mEngine from onActivate. The zoom value is reset to the current camera's
                // minimum level.
                int zoomValue = mEngine.getMinZoomLevel(mCameraSettings.getCameraId());
                // Both settings are written before refreshProperty is called, and the loop ends
                // after the first matching lens.
                mCameraSettings.set(lensKey, lensTypeValue);
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
                Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode : setZoomValue" + zoomValue);
                getZoomManager().refreshProperty(zoomPropertyBuilder.build());
                break;
            }
        }
    }

    public int getMinZoomLevel(CommandId commandId) {
        // The command's setting value and the current facing are mapped to a camera id by the
        // shooting mode feature, with the recovery flag passed along. The result is that camera's
        // minimum zoom.
        final CameraId cameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), MenuKeyMap.getValue(commandId),
                mCameraContext.isCameraRecoveryMode());
        int zoomLevel = mEngine.getMinZoomLevel(cameraId);
        return zoomLevel;
    }

    public int getSecondTeleZoomShortcutLevel() {
        // The configured float is scaled by 1000 and truncated, so 3.0 gives 3000 and 2.5 gives
        // 2500.
        int zoomLevel = (int)(ConfigHolder.getFloatValue(CameraLayoutParam.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL) * 1000);

        return zoomLevel;
    }

    public int getTeleZoomShortcutLevel() {
        int zoomLevel;

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
            // With digital tele zoom the shortcut is fixed at 2000, ignoring the configured tele
            // level.
            zoomLevel = 2000;
        } else {
            zoomLevel = (int)(ConfigHolder.getFloatValue(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL) * 1000);
        }

        return zoomLevel;
    }

    public int getWideZoomShortcutLevel() {
        int zoomLevel;

        // Recovery mode takes the wide camera's minimum even when seamless zoom is enabled. Only
        // the seamless path asks the engine for its minimum without a camera id.
        if (mCameraContext.isCameraRecoveryMode()) {
            zoomLevel = mEngine.getMinZoomLevel(CameraId.BACK_WIDE);
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            zoomLevel = mEngine.getMinZoomLevel();
        } else {
            zoomLevel = mEngine.getMinZoomLevel(CameraId.BACK_WIDE);
        }

        return zoomLevel;
    }

    public void hideZoomButton() {
        getZoomManager().hideZoomButton();
    }

    public boolean isRecordingInProgress() {
        // The null check lets this return false before onActivate has set the recording manager.
        return mRecordingManager != null && mRecordingManager.isRecordingInProgress();
    }

    public boolean isVideoResolutionSupported(final int resolutionIndex, final CameraId cameraId) {
        // The index is resolved through Resolution.getResolution and checked against the
        // capability of the given camera, not the current one.
        final boolean isSupported = mEngine.getCapability(cameraId).isVideoResolutionSupported(Resolution.getResolution(resolutionIndex));

        Log.d(TAG, "isVideoResolutionSupported : resolutionId=" + resolutionIndex + ", cameraId=" + cameraId + ", isSupported=" + isSupported);

        return isSupported;
    }

    @Override
    public boolean isZoomAvailable() {
        return mZoomAvailable;
    }

    public void onActivate(Engine engine) {
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
    }

    public ZoomManager getZoomManager() {
        // The zoom manager is looked up on each call rather than cached.
        return mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
    }

    public void setRecoveryCameraId(@Nullable CameraId recoveryCameraId) {
        // A camera id the shooting mode does not support becomes null, which clears the recorded
        // recovery lens type below.
        if (!CameraShootingMode.isCameraIdSupported(mShootingMode, recoveryCameraId, true)) {
            recoveryCameraId = null;
        }
        if (recoveryCameraId != null) {
            mRecoveryLensType = CameraShootingMode.getBackLensTypeByCameraId(mShootingMode, recoveryCameraId, true);
        } else {
            mRecoveryLensType = Integer.MIN_VALUE;
        }
        Log.i(TAG, "setRecoveryCameraId : recoveryLensType " + mRecoveryLensType);
    }

    public void updateLensTypeInRecoveryMode() {
        // The recovery lens is written only when the recovery manager is not in DEVICE_ERROR, a
        // lens type has been recorded, and the facing is back (0).
        if (!(mCameraContext.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR))
                && mRecoveryLensType != Integer.MIN_VALUE
                && mCameraSettings.getCameraFacing() == 0) {
            mCameraSettings.set(CameraShootingMode.getBackCameraLensKey(mShootingMode), mRecoveryLensType);
        }
    }
}
