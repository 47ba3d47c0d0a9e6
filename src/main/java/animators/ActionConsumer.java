package animators;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.analytics.SaLogUtil;
import app.camera.control.CaptureParams;
import app.camera.control.CompletionListener;
import app.camera.control.FrameListener;
import app.camera.control.ReleaseListener;
import app.camera.control.ShutterListener;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.Startable;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;
import app.evnefen.IntelligentManager;
import app.popup.PopupAction2;
import app.request.ParameterController;

import com.samsung.android.camera.core2.util.FileUtils;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.function.Consumer;

/**
 * Single consumer whose behaviour is picked by actionType. accept casts its argument to the type
 * the chosen branch expects, so a mismatched argument throws ClassCastException. Types 20 and 21 have
 * no case, and any type outside 0 to 22 falls through to DismissListener.onDismiss.
 */
public final class ActionConsumer implements Consumer {
    public final int actionType;

    public ActionConsumer(int actionType) {
        this.actionType = actionType;
    }
    
    /**
     * None of the three arguments is kept; this always builds an action of type 7.
     */
    public ActionConsumer(CameraId cameraId, CaptureParams captureParams, ParameterController parameterController) {
        this(7);
    }

    @Override
    public final void accept(Object p0) {
        // Each case returns, so only type values with no case reach the onDismiss call after the
        // switch.
        switch (this.actionType) {
            case 0: {
                ((AnimatorSet) p0).cancel();
                return;
            }
            case 1: {
                FileUtils.deleteFile((Path) p0);
                return;
            }
            case 2: {
                ((Runnable) p0).run();
                return;
            }
            case 3: {
                Camera camera = (Camera) (ContextProvider) p0;
                // Pending popups are flushed only once the layer manager is ready; before that the
                // call does nothing and the pending list is left as is.
                if (camera.isLayerManagerReady()) {
                    PopupLayerView popupLayerView = (PopupLayerView) camera.getLayerManagerView().getPopupLayerManager();
                    popupLayerView.pendingPopupClasses.forEach(new PopupAction2(popupLayerView, 3));
                    return;
                }
                return;
            }
            case 4: {
                ((Startable) p0).start();
                return;
            }
            case 5: {
                ((CompletionListener) p0).onComplete();
                return;
            }
            case 6: {
                ((ReleaseListener) p0).onRelease();
                return;
            }
            case 7: {
                FrameListener frameListener = (FrameListener) p0;
                // This only dereferences the listener, so a null argument fails here with
                // NullPointerException; no listener method is called.
                frameListener.getClass();
                return;
            }
            case 8: {
                ((ShutterListener) p0).onShutterReleased();
                return;
            }
            case 9: {
                Rect overlayRect = PreviewOverlayLayerView.OVERLAY_RECT;
                ((GuideLineView) p0).getInclinometer().reset();
                return;
            }
            case 10: {
                ((GridLineView) p0).show();
                return;
            }
            case 11: {
                Rect overlayRect = PreviewOverlayLayerView.OVERLAY_RECT;
                ((GuideLineView) p0).getLevelMeter().reset();
                return;
            }
            case 12: {
                ((MultiAfView) p0).setVisibility(8);
                return;
            }
            case 13: {
                ((AnimatorSet) p0).cancel();
                return;
            }
            case 14: {
                ((ValueAnimator) p0).cancel();
                return;
            }
            // Types 15 and 16 behave the same and both show the status bars.
            case 15:
                ((WindowInsetsController) p0).show(WindowInsets.Type.statusBars());
                return;
            case 16: {
                ((WindowInsetsController) p0).show(WindowInsets.Type.statusBars());
                return;
            }
            case 17: {
                ((WindowInsetsController) p0).hide(WindowInsets.Type.statusBars());
                return;
            }
            case 18: {
                IntelligentManager intelligentManager = (IntelligentManager) p0;
                Camera camera = (Camera) intelligentManager.camera;
                // The lens-dirty popup is shown only when no effect menu, timer, more menu or
                // quick-setting sub list is up and the popup layer allows it. Each early return
                // logs which condition blocked it.
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.CREATE_MY_FILTER) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_PHOTO_EFFECTS) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.FRONT_PHOTO_EFFECTS)) {
                    Log.d("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Effect menu is visible");
                    return;
                }
                if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).M2()) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Timer is showing");
                    return;
                }
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.MORE_MENU)) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, More menu is showing.");
                    return;
                }
                if (((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU))) {
                    Log.w("IntelligentManager", "isLensDirtyDetectionPopupAvailable : Return, Quick setting indicator sub list is showing.");
                    return;
                }
                if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(TipType.DIRTY_LENS_TIPS)) {
                    Log.v("IntelligentManager", "lens dirty popup can't be shown as it's been less than 24 hours");
                    return;
                }
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(TipType.DIRTY_LENS_TIPS);
                // The show time is stored only after the popup is actually shown, never on an
                // early return.
                DeviceUtils.putLongPreference(camera, "pref_camera_lens_dirty_popup_timer", System.currentTimeMillis());
                // Facing 0 reports the back-camera event; any other facing value reports the front
                // one.
                SaLogUtil.sendEvent(((CameraSettings) intelligentManager.cameraSettings).getFacing() == 0 ? SaLogEventId.BACK_INTELLIGENT_TIPS_DIRTY_LENS : SaLogEventId.FRONT_INTELLIGENT_TIPS_DIRTY_LENS);
                return;
            }
            case 19: {
                ShootingModeListView shootingModeListView = (ShootingModeListView) p0;
                // The scrolling haptic fires only while pendingLayout is set; otherwise nothing
                // happens. The list view's context is the camera activity.
                if (shootingModeListView.pendingLayout) {
                    ((Camera) shootingModeListView.getContext()).dispatchEvent(HapticPattern.CAMERA_LIST_SCROLLING);
                    return;
                }
                return;
            }
            case 22: {
                ((ObjectAnimator) p0).cancel();
                return;
            }
        }
        ((DismissListener) p0).onDismiss();
    }
}
