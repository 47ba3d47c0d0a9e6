package com.sec.android.app.camera.layer.previewanimation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.service.AbstractCallbackService;
import com.sec.android.app.camera.shootingmode.common.manager.IntervalManager;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.fun.FunAdapter;
import com.sec.android.app.camera.shootingmode.fun.FunView;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;

import java.util.function.Consumer;

/**
 * Raw Consumer in which one fixed type code picks both the cast applied to the accepted object and
 * the call made on it. The object passed must have the type its code expects, or the cast throws
 * ClassCastException.
 */
public final class ListenerDispatcher implements Consumer {
    public final int type;

    public ListenerDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object listener) {
        // Codes 0-3 notify preview-animation listeners. Codes 4-11 show or hide overlay views, or
        // cancel an animator. Codes 12-25 notify or act on other listeners and managers. Codes
        // 26-28 act on spring animations and a drawable.
        switch (this.type) {
            case 0:
                ((PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener) listener).onSeamlessPreviewRatioChangeAnimationStarted();
                return;
            case 1:
                ((PreviewAnimationLayerManager.PreviewRotateAnimationListener) listener).onPreviewRotateAnimationStarted();
                return;
            case 2:
                ((PreviewAnimationLayerManager.SeamlessAnimationEndListener) listener).onSeamlessAnimationEnd();
                return;
            case 3:
                ((PreviewAnimationLayerManager.PreviewChangeAnimationListener) listener).onPreviewChangeAnimationStarted();
                return;
            case 4:
                ((GuideLineView) listener).showGridLine();
                return;
            // Despite the parameter name, this code receives an ObjectAnimator.
            case 5:
                ((ObjectAnimator) listener).cancel();
                return;
            case 6:
                PreviewOverlayLayerView.hideLevelMeterView((GuideLineView) listener);
                return;
            case 7:
                ((MultiAfView) listener).hide();
                return;
            case 8:
                ((GuideLineView) listener).hideGridLine();
                return;
            case 9:
                PreviewOverlayLayerView.hideGuideLine((GuideLineView) listener);
                return;
            case 10:
                ((PalmRectView) listener).hide();
                return;
            case 11:
                PreviewOverlayLayerView.hideInclinometer((GuideLineView) listener);
                return;
            case 12:
                ((Inclinometer.InclinometerStateChangeListener) listener).onInclinometerAlignAdjusted();
                return;
            case 13:
                ((PreviewManager.PreviewLayoutChangedListener) listener).onPreviewLayoutChanged();
                return;
            case 14:
                CallStateManager.resetCallStatus((CameraSettings) listener);
                return;
            case 15:
                CameraLocationManager.stopLocationUpdates((Handler) listener);
                return;
            case 16:
                ((AbstractCallbackService.CompleteListener) listener).onCompleted();
                return;
            // Codes 17, 18 and 21 route through IntervalManager's one-shot notifiers. Codes 19,
            // 20, 22 and 23 call the interval listener directly.
            case 17:
                IntervalManager.notifyOneShotIntervalStarted((IntervalManager.IntervalEventListener) listener);
                return;
            case 18:
                IntervalManager.notifyOneShotIntervalFinished((IntervalManager.IntervalEventListener) listener);
                return;
            case 19:
                ((IntervalManager.IntervalEventListener) listener).onIntervalStarted();
                return;
            case 20:
                ((IntervalManager.IntervalEventListener) listener).onIntervalCanceled();
                return;
            case 21:
                IntervalManager.notifyOneShotIntervalCanceled((IntervalManager.IntervalEventListener) listener);
                return;
            case 22:
                ((IntervalManager.IntervalEventListener) listener).onIntervalFinished();
                return;
            case 23:
                ((IntervalManager.IntervalEventListener) listener).onIntervalUpdate();
                return;
            case 24:
                ((ZoomRockerPresenter.ZoomRockerTouchEventListener) listener).onZoomRockerSideButtonLongPressed();
                return;
            case 25:
                ((ZoomRockerSlider.ZoomRockerEventListener) listener).onZoomRockerSideButtonLongPressed();
                return;
            case 26:
                FunAdapter.FunViewHolder.springShutterReset((SpringAnimation) listener);
                return;
            case 27:
                FunAdapter.FunViewHolder.springShutterBack((SpringAnimation) listener);
                return;
            case 28:
                FunView.clearDrawableTint((Drawable) listener);
                return;
            // Any code above 28, and any negative code, lands here and expects a
            // MoreGridListAdapter.
            default:
                MoreGridListView.enableNormalMode((MoreGridListAdapter) listener);
                break;
        }
    }
}
