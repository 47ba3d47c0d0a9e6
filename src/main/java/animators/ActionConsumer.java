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
            case 8: {
                ((ShutterListener) p0).onShutterReleased();
                return;
            }
            case 9: {
                Rect overlayRect = PreviewOverlayLayerView.emptyRect;
                ((GuideLineView) p0).getInclinometer().reset();
                return;
            }
            case 10: {
                ((GridLineView) p0).show();
                return;
            }
            case 11: {
                Rect overlayRect = PreviewOverlayLayerView.emptyRect;
                ((GuideLineView) p0).getLevelMeter().reset();
                return;
            }
            case 12: {
                ((MultiAfView) p0).setVisibility(View.GONE);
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
