/*
 * Drives a ToastView for one tip type: construction stores the text, start() prepares the view and
 * posts its content update, and stop() undoes every registration start() made. start() evaluates
 * dark mode against the preview rectangle, decides display-plus mode from camera settings, and
 * subscribes to preview-area and visibility events. The orientation and lineCount fields are
 * written by ToastView.updateContent. onStateChanged and onAreaChanged later reuse them to
 * reposition the view or recheck its overlap.
 */
package app.tip;

import android.graphics.Rect;
import android.os.Handler;

import app.camera.control.CameraSession;
import app.camera.settings.ViewEventType;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.BlurHelper;
import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.EnumSet;

public final class ToastLayerPresenter extends AbstractPopupPresenter implements FocusAreaListener, ShootingStateListener {
    /**
     * Copied from the view by ToastView.updateContent. onStateChanged reacts only while it is 0,
     * and onAreaChanged passes it to the overlap check.
     */
    public int orientation;
    /**
     * Title line count from the last content update, reused when onStateChanged repositions the
     * view.
     */
    public int lineCount;
    /**
     * Seeded in start() from the zoom manager for ZOOM_LOCK_TIPS only, then replaced by the state
     * of each handled visibility event.
     */
    public boolean zoomLocked;
    /**
     * Positions the toast through updatePosition, called both here and from
     * ToastView.updateContent.
     */
    public final CameraSession overlayHelper;

    public ToastLayerPresenter(ContextProvider host, ToastView cameraOverlayView, TipType cameraOverlayResId, CharSequence text, CharSequence contentDescription) {
        super(host, cameraOverlayView, cameraOverlayResId);
        this.overlayHelper = new CameraSession(6, host, cameraOverlayResId);
        // Text and description are stored last, after the style step, through shouldInterceptText.
        applyStyle();
        shouldInterceptText(text, contentDescription);
    }

    @Override
    public final boolean isInsideBounds(int x, int y) {
        switch (popupModel) {
            case QUICK_SETTING:
            case EXPOSURE_METERING_SETTING:
                return ((Camera) host).getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y);
            case AUTO_FRAMING_OFF_SETTING:
            case AUTO_FRAMING_ON_SETTING:
                return false;
        }
        return true;
    }

    @Override
    public final void onStateChanged(ViewEventType viewEventType, boolean state) {
        if ((viewEventType == ViewEventType.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL || viewEventType == ViewEventType.KEY_SCREEN_ZOOM_GROUP) && orientation == 0) {
            zoomLocked = state;
            overlayHelper.updatePosition((TipsFeature) view, orientation, lineCount, state, computeTopOffset() != 0);
        }
    }

    @Override
    public final void onPopupHidden(boolean refreshingByOrientation) {
        super.onPopupHidden(refreshingByOrientation);
        ViewEventType viewId = popupModel.getViewId();
        if (refreshingByOrientation && ((Camera) host).isActive && (viewId == ViewEventType.SHOOTING_MODE_PRO_TOAST || viewId == ViewEventType.SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST)) {
            ((ViewVisibilityManager) (((Camera) this.host).getLayerManager()).getViewVisibilityEventManager()).sendVisibilityEvent(viewId, true);
        }
    }

    @Override
    public final boolean shouldInterceptText(CharSequence text, CharSequence charSequence) {
        ToastView toastView = (ToastView) (TipsFeature) view;
        CharSequence charSequence2 = toastView.contentDescription;
        if (charSequence2 != null) {
            if (!charSequence2.equals(charSequence)) {
                toastView.setAlpha(0);
            }
        } else {
            CharSequence charSequence3 = toastView.text;
            if (charSequence3 != null && !charSequence3.equals(text)) {
                toastView.setAlpha(0);
            }
        }
        toastView.text = text;
        toastView.contentDescription = charSequence;
        return true;
    }

    @Override
    public final void start() {
        super.start();
        ContextProvider host = this.host;
        TipType popupModel = this.popupModel;
        // Only the zoom-lock tip tracks the current lock, so updatePosition starts from the right
        // state before any event arrives.
        if (popupModel == TipType.ZOOM_LOCK_TIPS) {
            this.zoomLocked = ((Camera) host).getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomLocked();
        }
        Camera runtimeEnv = (Camera) host;
        Rect viewBounds = runtimeEnv.previewController.getPreviewRect();
        TipsFeature tipsFeature = (TipsFeature) view;
        int orientation = this.orientation;
        ToastView toastView = (ToastView) tipsFeature;
        // Sets the initial dark mode from how the toast overlaps the preview's top and bottom
        // edges.
        toastView.updateDarkModeForOverlap(orientation, viewBounds.top, viewBounds.bottom);
        boolean animated = this.animated;
        ShootingModeFeatureProvider shootingModeFeatureProvider = runtimeEnv.shootingModeFeatureProvider;
        boolean inDisplayPlusMode = false;
        // Display-plus mode needs the current feature to be muted and the selected setting to hold
        // the value 3. The video variant of the setting is chosen when metering is locked.
        if (shootingModeFeatureProvider.currentFeature.isMuted()) {
            SettingKey displayPlusModeKey;
            if (shootingModeFeatureProvider.currentFeature.isMeteringLocked()) {
                displayPlusModeKey = SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE;
            } else {
                displayPlusModeKey = SettingKey.PRO_DISPLAY_PLUS_MODE;
            }
            CameraSettings settings = (CameraSettings) layerManager;
            if (settings.getEffectiveValue(displayPlusModeKey) == 3) {
                inDisplayPlusMode = true;
            }
        }
        ToastTask toastTask = toastView.updateRunnable;
        Handler androidHandler = toastView.handler;
        // The animated flag becomes alignBottom. ToastView then returns a null background and may
        // apply blur in setDarkMode.
        toastView.alignBottom = animated;
        toastView.inDisplayPlusMode = inDisplayPlusMode;
        if (inDisplayPlusMode) {
            // Blur is cleared because display-plus mode uses its own background drawable.
            BlurHelper.clearBlur(toastView);
        }
        toastView.refreshBackground();
        // Removing before posting leaves at most one pending content update on the handler.
        androidHandler.removeCallbacks(toastTask);
        androidHandler.post(toastTask);
        ((PreviewAnimationLayerView) (((Camera) this.host).getLayerManager()).getPreviewAnimationLayerManager()).addRectListener(this);
        // The zoom-lock tip also listens to the zoom group. stop() builds the identical set so
        // that every listener added here is removed.
        EnumSet<ViewEventType> eventsToListen = EnumSet.of(ViewEventType.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL);
        if (this.popupModel == TipType.ZOOM_LOCK_TIPS) {
            eventsToListen = EnumSet.of(ViewEventType.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, ViewEventType.KEY_SCREEN_ZOOM_GROUP);
        }
        ((ViewVisibilityManager) (((Camera) this.host).getLayerManager()).getViewVisibilityEventManager()).addListeners(eventsToListen, this);
    }

    @Override
    public final void stop() {
        super.stop();
        ((PreviewAnimationLayerView) (((Camera) this.host).getLayerManager()).getPreviewAnimationLayerManager()).removeRectListener(this);
        EnumSet<ViewEventType> eventsToListen = EnumSet.of(ViewEventType.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL);
        if (this.popupModel == TipType.ZOOM_LOCK_TIPS) {
            eventsToListen = EnumSet.of(ViewEventType.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, ViewEventType.KEY_SCREEN_ZOOM_GROUP);
        }
        ((ViewVisibilityManager) (((Camera) this.host).getLayerManager()).getViewVisibilityEventManager()).removeListeners(eventsToListen, this);
        ((AbstractPopupView) view).cancelHide();
    }

    @Override
    public final void onAreaChanged(Rect rect, boolean changed) {
        ((ToastView) view).updateDarkModeForOverlap(orientation, rect.top, rect.bottom);
    }
}
