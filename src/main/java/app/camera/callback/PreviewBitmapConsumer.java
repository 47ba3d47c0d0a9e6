/*
 * Delivers a preview bitmap to a zoom map target chosen by mode. Modes 0 and 1 post a
 * DispatchRunnable with the bitmap to a ZoomMapViewPreviewCallback's main handler; any other mode
 * treats the target as a ZoomMapPresenter, tags the bitmap Display P3 when the session supports
 * it, sets it as preview data and may reveal the zoom map.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;
import app.dispatch4.DispatchRunnable;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;
import zoommap.ZoomMapPresenter;
import zoommap.ZoomMapViewContract;
import zoommap.ZoomMapViewPreviewCallback;

import java.util.EnumSet;
import java.util.function.Consumer;

public final class PreviewBitmapConsumer implements Consumer {
    public final int mode;
    public final Bitmap bitmap;

    public PreviewBitmapConsumer(Bitmap bitmap, int mode) {
        this.mode = mode;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            // ZoomMapPreviewCallback passes 0 for cropped frames and 1 for full ones; both reach
            // the target the same way, posted to its main handler as DispatchRunnable kind 27
            // rather than handled on the calling thread.
            case 0:
                ZoomMapViewPreviewCallback zoomMapViewPreviewCallback = (ZoomMapViewPreviewCallback) obj;
                zoomMapViewPreviewCallback.mainHandler.post(new DispatchRunnable(27, zoomMapViewPreviewCallback, bitmap));
                break;
            case 1:
                ZoomMapViewPreviewCallback zoomMapViewPreviewCallback2 = (ZoomMapViewPreviewCallback) obj;
                zoomMapViewPreviewCallback2.mainHandler.post(new DispatchRunnable(27, zoomMapViewPreviewCallback2, bitmap));
                break;
            // Any other mode treats the target as a ZoomMapPresenter and does its work on the
            // calling thread.
            default:
                ZoomMapPresenter zoomMapPresenter = (ZoomMapPresenter) obj;
                ContextProvider context = zoomMapPresenter.activity;
                ZoomMapViewContract zoomMapViewContract = zoomMapPresenter.zoomMapView;
                CameraCapabilities cameraCapabilities = (CameraCapabilities) ((CommonEngine) zoomMapPresenter.previewCallback.modeContext).getCurrentCameraSession();
                // Bitmap.setColorSpace tags this same bitmap object, so the Display P3 space is
                // set before setPreviewData hands it on.
                if (cameraCapabilities.displayP3Supported) {
                    bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
                zoomMapViewContract.setPreviewData(bitmap);
                ZoomMapView zoomMapViewContract2 = (ZoomMapView) zoomMapViewContract;
                // The reveal runs only while the zoom map is not VISIBLE (0), and each check can
                // stop it: a shown key screen, any listener for the exposure value indicator, a
                // visible quick setting popup or indicator, or super night being active. When all
                // pass, the map animates in and a SHOOTING_MODE_PHOTO_ZOOM_MAP visibility event
                // with true is sent.
                if (zoomMapViewContract2.getVisibility() != 0) {
                    Camera sCamera = (Camera) context;
                    if (!sCamera.getLayerManagerView().getKeyScreenLayerManager().isKeyScreenShown()) {
                        ViewVisibilityEvents viewVisibilityEventManager = sCamera.getLayerManagerView().getViewVisibilityEventManager();
                        EnumSet<ScreenElement> of = EnumSet.of(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR);
                        ViewVisibilityManager viewVisibilityManager = (ViewVisibilityManager) viewVisibilityEventManager;
                        if (!viewVisibilityManager.containsAnyListener(of)) {
                            SettingConstants popupLayerManager = sCamera.getLayerManagerView().getPopupLayerManager();
                            TipType[] popunTypes = new TipType[]{TipType.QUICK_SETTING, TipType.QUICK_SETTING_INDICATOR};
                            if (!((PopupLayerView) popupLayerManager).isAnyPopupVisible(popunTypes) && !zoomMapPresenter.superNightActive) {
                                zoomMapViewContract2.animateZoomMapVisibility(0);
                                ViewVisibilityEvents viewVisibilityEventManager2 = sCamera.getLayerManagerView().getViewVisibilityEventManager();
                                ScreenElement eventType = ScreenElement.SHOOTING_MODE_PHOTO_ZOOM_MAP;
                                ((ViewVisibilityManager) viewVisibilityEventManager2).sendVisibilityEvent(eventType, true);
                            }
                        }
                    }
                }
                break;
        }
    }
}
