/*
 * Base presenter for popups: it holds the popup's view, id and camera context, registers a
 * back-gesture listener in start and removes it in stop, and turns view callbacks into hide
 * requests on the popup layer manager. Style resources flow from here to the view. A resource set
 * by updatePopupResource overrides the registry default used by loadStyleFromResource and also
 * decides whether partial blur is needed. Subclasses override the defaults that decline preview
 * touches and data updates.
 */
package com.sec.android.app.camera.layer.popup.abstraction;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.dimscreen.BackInvokedRouter;

import java.util.Optional;

import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;

public abstract class AbstractPopupPresenter<V extends AbstractPopupContract.View> implements AbstractPopupContract.Presenter {
    private final static String TAG = "AbstractPopupPresenter";
    /**
     * Zero means no override, so loadStyleFromResource falls back to the registry style.
     */
    protected int mStyleResourceId = 0;
    protected boolean mIsNeedPartialBlur = true;
    protected final V mView;
    protected final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    protected final PopupLayerManager.PopupId mPopupId;
    /**
     * Created once per presenter. start registers it for the popup layer, while stop removes the
     * popup layer's listener by layer id alone. Router mode 2 is fixed here.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener = new BackInvokedRouter(this, 2);

    public AbstractPopupPresenter(CameraContext cameraContext, V view, PopupLayerManager.PopupId popupId) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mView = view;
        this.mPopupId = popupId;
    }

    /**
     * Static helper called from the lambda in onPopupShown; it reports the given view id as
     * visible through the layer manager's visibility event manager.
     */
    public static void sendViewVisible(AbstractPopupPresenter view, ViewVisibilityEventManager.ViewId target) {
        view.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(target, true);
    }

    @Override
    public void clear() {
        mView.clear();
    }

    public int getExtraPreviewTopOffset() {
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        if (previewLayoutRect.height() != previewLayoutRect.width()) {
            return 0;
        }
        return previewLayoutRect.top - ((int) (this.mCameraContext.getCurrentWindowHeight() * this.mCameraContext.getShootingModeFeature().getPreviewTopGuideLine()));
    }

    public int getPopupResourceId() {
        return this.mStyleResourceId;
    }

    /**
     * Asks the popup layer manager to hide this popup and returns false in every case.
     */
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(this.mPopupId);
        return false;
    }

    @Override
    public boolean isBubbleMode() {
        return this.mCameraContext.getCameraSettings().isBubbleMode();
    }

    public boolean isNeedPartialBlur() {
        return this.mIsNeedPartialBlur;
    }

    /**
     * An override set earlier by updatePopupResource takes priority. The registry lookup still
     * runs on each call, but its styleResource is used only while mStyleResourceId is 0.
     */
    public void loadStyleFromResource() {
        PopupStyle popupStyle = PopupStyleRegistry.getStyle(this.mPopupId);
        V view = this.mView;
        int styleResourceId = this.mStyleResourceId;
        if (styleResourceId == 0) {
            styleResourceId = popupStyle.styleResource;
        }
        view.setStyleResource(styleResourceId);
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        return true;
    }

    @Override
    public void onPopupHideRequested() {
        // Skips the hide while the camera context is not running, so requests that arrive then are
        // dropped.
        if (!this.mCameraContext.isRunning()) {
            return;
        }
        this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(this.mPopupId);
    }

    @Override
    public void onPopupShown(boolean isRefreshed) {
        // A refreshed show sends no visibility event, and neither does an id without a view id.
        // Both view flags are reset in every case, which ends any pending show request.
        if (!isRefreshed && this.mCameraContext.isRunning()) {
            ViewVisibilityEventManager.ViewId viewId = this.mPopupId.getViewId();
            Optional.ofNullable(viewId).ifPresent(target -> sendViewVisible(this, target));
        }
        this.mView.setIsPopupRefreshingByOrientation(false);
        this.mView.setIsShowRequested(false);
    }

    @Override
    public boolean onPreviewTouchRequested(int rawX, int rawY) {
        return false;
    }

    @Override
    public void requestCenterButtonFocus() {
        if (this.mCameraContext.getLayerManager().getKeyScreenLayerManager().isCenterButtonVisible()) {
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        }
    }

    @Override
    public void start() {
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.POPUP_LAYER, this.mBackInvokedEventListener);
    }

    @Override
    public void stop() {
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.POPUP_LAYER);
    }

    @Override
    public boolean updateData(CharSequence msg, CharSequence secondMsg) {
        return false;
    }

    public void updatePopupResource(int resId) {
        this.mStyleResourceId = resId;
        this.mView.setStyleResource(resId);
        // Partial blur is off only for the two DisablePartialBlur styles; any other id, 0
        // included, turns it back on.
        this.mIsNeedPartialBlur = resId != AppResources.style.DisablePartialBlurPopup && resId != AppResources.style.DisablePartialBlurPopupToggleOn;
    }
}
