/*
 * Presents the scan quick-view button: it hands out thumbnail loaders and, on click, opens the
 * image edit activity for a result, passing the current multi-scan settings as intent extras. The
 * lifecycle methods do nothing, so the presenter keeps only the camera context and view given at
 * construction and reads every setting at the moment of the click.
 */
package com.sec.android.app.camera.shootingmode.scan.quickview;

import android.content.Intent;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;

public class ScanQuickViewButtonPresenter implements ScanQuickViewButtonContract.Presenter {
    private static final String TAG = "ScanQuickViewButtonPresenter";

    private final CameraContext mCameraContext;
    private final ScanQuickViewButtonContract.View mView;

    public ScanQuickViewButtonPresenter(CameraContext cameraContext, ScanQuickViewButtonContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    /**
     * Reaches the scan file repository through the camera controller, which requires the context
     * to be a Camera; any other CameraContext implementation throws ClassCastException.
     */
    private ScanFileManager getScanFileManager() {
        return ((Camera) mCameraContext).getCameraController().repository;
    }

    /**
     * Prefers the draft modified path and falls back to the original path only when the draft path
     * is null, so an empty draft path is still returned. The file must be a ScanFileInfo for the
     * cast to succeed.
     */
    private String getImagePath(ScanFile file) {
        ScanFileInfo fileInfo = (ScanFileInfo) file;
        String path = fileInfo.getDraftModifiedPath();
        return path == null ? fileInfo.getOriginalPath() : path;
    }

    @Override
    public void start() {
        // no-op
    }

    @Override
    public void stop() {
        // no-op
    }

    @Override
    public void clear() {
        // no-op
    }

    /**
     * A new loader is built on every call rather than cached, so callers never share loader state.
     */
    @Override
    public ScanQuickViewThumbnailLoader getQuickViewThumbnailLoader() {
        return new ScanQuickViewThumbnailLoader(mCameraContext);
    }

    @Override
    public void onQuickViewButtonClicked() {
        Log.d(TAG, "onQuickViewButtonClicked");

        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_QUICK_VIEW);

        Intent intent = new Intent(mCameraContext.getApplicationContext(), ElreLiaImageEditActivity.class);
        // Copies the flag from the intent that launched the camera activity, so an absent extra
        // becomes false in the new intent.
        intent.putExtra("continue_as_multi_scan_mode", mCameraContext.getActivity().getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
        // The flash, filter and three remover settings are read from the camera settings at click
        // time, so the editor starts from whatever values are current.
        intent.putExtra("scan_flash", mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_FLASH));
        intent.putExtra("scan_filter", mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_FILTER));
        intent.putExtra("remove_fingers", mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS));
        intent.putExtra("remove_corner_fold", mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD));
        intent.putExtra("remove_moire", mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE));

        // Request code 2051 identifies this launch when the edit activity's result returns to the
        // camera activity.
        mCameraContext.getActivity().startActivityForResult(intent, 2051);
        // Android applies this pending transition only when it is called right after the start
        // call, replacing the default window animation with the alpha-in-scale and alpha-out
        // animations.
        mCameraContext.getActivity().overridePendingTransition(AppResources.anim.alpha_in_scale, AppResources.anim.alpha_out);
        // Once the editor has been launched, the preview animation layer prepares a paused-preview
        // snapshot.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
    }
}
