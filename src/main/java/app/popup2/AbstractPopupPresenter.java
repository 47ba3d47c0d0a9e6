/*
 * Base presenter that ties a popup view and its TipType model to the camera host. The host must be
 * a Camera, since the constructor and most methods cast it. applyStyle picks the style resource,
 * hands it to the view and reads from it whether the popup animates. start and stop register and
 * remove the back handler for the popup layer. dismiss and a back press both remove the model's
 * popup from the popup layer. When the view's hide fade ends it calls onPopupHidden, which may
 * send a visibility event for the model's view id and then resets the view's refresh and
 * show-request flags.
 */
package app.popup2;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.Log;

import app.camera.events.ResourceIdGroups;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings.TipType;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.Optional;

public abstract class AbstractPopupPresenter implements PopupPresenter {
    public final AbstractPopupView view;
    public final ContextProvider host;
    public final CameraSettings layerManager;
    public final TipType popupModel;
    /**
     * 0 means no override: applyStyle then uses the style registered for the popup model.
     */
    public int styleResId = 0;
    /**
     * Set by applyStyle from the style; stays true until applyStyle has run.
     */
    public boolean animated = true;

    public AbstractPopupPresenter(ContextProvider camera, AbstractPopupView popupView, TipType popup) {
        this.host = camera;
        // A host that is not a Camera fails here with ClassCastException.
        this.layerManager = ((Camera) camera).cameraSettings;
        this.view = popupView;
        this.popupModel = popup;
    }

    // Only a square preview is shifted up by the scaled top margin.
    public final int computeTopOffset() {
        Rect previewRect = ((Camera) this.host).previewController.getPreviewRect();
        if (previewRect.height() != previewRect.width())
            return 0;
        float rawY = ((Camera) this.host).getPreviewHeight()
                * ((Camera) this.host).cameraContext.captureCapability.getPreviewTopRatio();
        // Example: a 1080x1080 preview at top 300 with preview height 2000 and top ratio 0.1 gives
        // rawY 200 and an offset of 100. The product is truncated toward zero before subtracting.
        return previewRect.top - (int) rawY;
    }

    @Override
    public void dismiss() {
        PopupLayerManager popupManager = ((Camera) this.host).getLayerManagerView().getPopupLayerManager();
        ((PopupLayerView) popupManager).removePopup(this.popupModel);
    }

    @Override
    public final void clear() {
        this.view.clear();
    }

    public boolean handleBackInvoked() {
        Log.i("AbstractPopupPresenter", "handleBackInvoked");
        PopupLayerManager popupManager = ((Camera) this.host).getLayerManagerView().getPopupLayerManager();
        ((PopupLayerView) popupManager).removePopup(this.popupModel);
        // The popup is removed just as in dismiss, and false is returned to the back dispatcher.
        return false;
    }

    public final void applyStyle() {
        TipType model = this.popupModel;
        StyleRef styleRef = (TipStyleRegistry.getTipStyle(model));
        int resId = this.styleResId;
        // When no override was set, the registry's style for this model is used, so the registry
        // must return a style for every model used here.
        if (resId == 0) {
            resId = styleRef.styleId;
        }
        this.view.setStyleResource(resId);
        Camera cameraContext = (Camera) this.host;
        TypedArray typedArray = cameraContext.obtainStyledAttributes(resId, ResourceIdGroups.popupStyleAttrs);
        // Index 14 of popupStyleAttrs; a style that does not set it leaves animation on.
        this.animated = typedArray.getBoolean(14, true);
        // A TypedArray must be recycled once read; it is not used after this line.
        typedArray.recycle();
    }

    public void onPopupHidden(boolean isDismissing) {
        // The event is sent only when the popup is hidden rather than being dismissed and the
        // camera is still running. A model with no view id sends nothing.
        if (!isDismissing && ((Camera) this.host).isRunning) {
            Optional<Object> hidden = Optional.ofNullable(this.popupModel.getViewId());
            // The view id is cast to ScreenElement, so a model's view id must be one.
            hidden.ifPresent(viewId -> sendVisibilityEvent((Camera) this.host, (ScreenElement) viewId, true));
        }
        AbstractPopupView pView = this.view;
        // Both flags are reset whatever the branch above did, so the next show starts from a
        // normal, unrequested state.
        pView.setIsPopupRefreshingByOrientation(false);
        pView.setIsShowRequested(false);
    }

    /**
     * Subclasses may override this; by default no text is intercepted.
     */
    public boolean shouldInterceptText(CharSequence charSequence, CharSequence charSequence2) {
        return false;
    }

    @Override
    public void start() {
        BackInvokedEventManager backManager = ((Camera) this.host).getLayerManagerView().getBackInvokedEventManager();
        BackPressCallback callback = this.backCallback;
        // The field backCallback is initialised before any constructor body runs, so it is set by
        // the time start is called.
        backManager.registerListener(LayerManager.LayerId.POPUP_LAYER, callback::onBackInvoked);
    }

    @Override
    public void stop() {
        BackInvokedEventManager backManager = ((Camera) this.host).getLayerManagerView().getBackInvokedEventManager();
        // Removal is by layer id, so whatever listener is registered for the popup layer is
        // dropped, not only this presenter's.
        backManager.unregisterListener(LayerManager.LayerId.POPUP_LAYER);
    }

    /**
     * Mode 0 makes the callback call handleBackInvoked on this presenter.
     */
    public final BackPressCallback backCallback = new BackPressCallback(this, 0);

    /**
     * The program's visibility events carry a ViewVisibilityEventManager.ViewId; the popup ids here
     * carry the ScreenElement of the same name. An element that has no ViewId of its name has no
     * listener to reach, so nothing is sent for it.
     */
    private static void sendVisibilityEvent(Camera camera, ScreenElement element, boolean isVisible) {
        for (ViewVisibilityEventManager.ViewId viewId : ViewVisibilityEventManager.ViewId.values()) {
            if (viewId.name().equals(element.name())) {
                camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(viewId, isVisible);
                return;
            }
        }
    }
}
