package animators;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.camera.control.CompletionListener;
import app.camera.control.ReleaseListener;
import app.camera.control.ShutterListener;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.Startable;

import com.samsung.android.camera.core2.util.FileUtils;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;

import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Single consumer whose behaviour is picked by actionType. accept casts its argument to the type
 * the chosen branch expects, so a mismatched argument throws ClassCastException. Types 7, 18, 20 and
 * 21 have no case, and any type outside 0 to 22 falls through to DismissListener.onDismiss. (Type 18,
 * the lens-dirty popup, belongs to its one builder, app.camera.callback.LensDirtyHandler.)
 */
public final class ActionConsumer implements Consumer {
    public final int actionType;

    public ActionConsumer(int actionType) {
        this.actionType = actionType;
    }
    
    @Override
    public final void accept(Object target) {
        // Each case returns, so only type values with no case reach the onDismiss call after the
        // switch.
        switch (this.actionType) {
            case 0: {
                ((AnimatorSet) target).cancel();
                return;
            }
            case 1: {
                FileUtils.deleteFile((Path) target);
                return;
            }
            case 2: {
                ((Runnable) target).run();
                return;
            }
            case 3: {
                Camera camera = (Camera) (ContextProvider) target;
                // Before a storage dialog, the popups on screen and those waiting to come back are
                // taken off, once the layer manager is ready; before that the call does nothing.
                if (camera.isLayerManagerReady()) {
                    PopupLayerView popupLayerView = (PopupLayerView) camera.getLayerManagerView().getPopupLayerManager();
                    popupLayerView.hideAllPopup();
                    return;
                }
                return;
            }
            case 4: {
                ((Startable) target).start();
                return;
            }
            case 5: {
                ((CompletionListener) target).onComplete();
                return;
            }
            case 6: {
                ((ReleaseListener) target).onRelease();
                return;
            }
            case 8: {
                ((ShutterListener) target).onShutterReleased();
                return;
            }
            case 9: {
                Rect overlayRect = PreviewOverlayLayerView.emptyRect;
                ((GuideLineView) target).getInclinometer().reset();
                return;
            }
            case 10: {
                ((GridLineView) target).show();
                return;
            }
            case 11: {
                Rect overlayRect = PreviewOverlayLayerView.emptyRect;
                ((GuideLineView) target).getLevelMeter().reset();
                return;
            }
            case 12: {
                ((MultiAfView) target).setVisibility(View.GONE);
                return;
            }
            case 13: {
                ((AnimatorSet) target).cancel();
                return;
            }
            case 14: {
                ((ValueAnimator) target).cancel();
                return;
            }
            // Types 15 and 16 behave the same and both show the status bars.
            case 15:
                ((WindowInsetsController) target).show(WindowInsets.Type.statusBars());
                return;
            case 16: {
                ((WindowInsetsController) target).show(WindowInsets.Type.statusBars());
                return;
            }
            case 17: {
                ((WindowInsetsController) target).hide(WindowInsets.Type.statusBars());
                return;
            }
            case 19: {
                ShootingModeListView shootingModeListView = (ShootingModeListView) target;
                // The scrolling haptic fires only while pendingLayout is set; otherwise nothing
                // happens. The list view's context is the camera activity.
                if (shootingModeListView.pendingLayout) {
                    ((Camera) shootingModeListView.getContext()).dispatchEvent(HapticPattern.CAMERA_LIST_SCROLLING);
                    return;
                }
                return;
            }
            case 22: {
                ((ObjectAnimator) target).cancel();
                return;
            }
        }
        ((DismissListener) target).onDismiss();
    }
}
