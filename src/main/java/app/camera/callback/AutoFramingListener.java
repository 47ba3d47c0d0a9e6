/*
 * Turns auto-framing results into tracking rects and hands them, with the result, to every
 * registered listener on the UI thread, where applyTracking updates the presenter's tracking
 * state, popups and rect views. onAutoFramingInfo runs first on the callback thread: it maps each
 * usable tracking region relative to the crop region and packs rects and weights into a Pair, or
 * into a Pair of nulls when no region is usable. applyTracking then derives a state of 1, 2 or 3
 * from that Pair and the manual tracking state, and keeps the rect view's selection in step with
 * state 3.
 */
package app.camera.callback;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;
import android.view.animation.PathInterpolator;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AutoFramingInfoCallback;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;

import app.analytics.SaLogUtil;
import app.animation.ArrayFactory;
import app.camera.settings.ContextProvider;
import app.camera.settings.TipType;
import app.camera.ui.EdgeRectView;
import app.camera2.DeviceUtils;
import camera.autoframing.AutoFramingModel;
import camera.autoframing.AutoFramingPresenter;
import camera.autoframing.AutoFramingViewContract;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingRectView;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingView;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import java.util.Arrays;

public final class AutoFramingListener extends ListenerBase implements AutoFramingInfoCallback
{
    @Override
    public final boolean supportsRegistration()
    {
        // Returning true lets several models attach through registerListener; setListener throws
        // for this class.
        return true;
    }

    @Override
    public final void onAutoFramingInfo(Long timestamp, AutoFramingInfoCallback.AutoFramingInfo result, CamDevice device)
    {
        // A result without a manual tracking state is dropped, which also keeps the unboxing in
        // applyTracking from meeting null.
        if (result.manualTrackingState == null)
        {
            return;
        }
        MeteringRectangle[] trackingRegions = result.trackingRegions;
        Rect cropRegion = result.cropRegion;
        Pair<Rect[], int[]> trackingArea;

        if (trackingRegions == null || cropRegion == null)
        {
            trackingArea = Pair.create(null, null);
        }
        else
        {
            // Each metering region is wrapped so that its size, rect and weight can be read in the
            // loop below.
            MeteringRectWrapper[] rects = (MeteringRectWrapper[]) Arrays.stream(trackingRegions)
                .map(new ImgpValueMapper(16)).toArray(new ArrayFactory(10));

            // Both arrays keep one slot per region, so a skipped region leaves a null rect and a 0
            // weight at its index.
            Rect[] trackingRects = new Rect[rects.length];
            int[] weights = new int[rects.length];

            boolean hasValidResult;

            if (rects.length <= 0)
            {
                hasValidResult = false;
            }
            else
            {
                hasValidResult = false;

                // Maps crop region coordinates to the -1000..1000 range
                RectF rectF = new RectF();
                Matrix transformMatrix = new Matrix();
                // The post calls apply in order. Example: a crop region (1000,500)-(5000,3500) is
                // 4000x3000; point (3000,2000) moves to (2000,1500), scales by 0.5 and 0.667 to
                // (1000,1000), then lands at (0,0), while the crop's edges land on -1000 and 1000.
                transformMatrix.postTranslate(-cropRegion.left, -cropRegion.top);
                transformMatrix.postScale(2000.0f / cropRegion.width(), 2000.0f / cropRegion.height());
                transformMatrix.postTranslate(-1000.0f, -1000.0f);

                for (int i = 0; i < rects.length; ++i)
                {
                    // Regions with zero or negative width or height are skipped; one valid region
                    // is enough for the Pair to carry arrays.
                    if (rects[i].getHeight() > 0 && rects[i].getWidth() > 0)
                    {
                        trackingRects[i] = rects[i].getRect();
                        rectF.set(trackingRects[i]);
                        transformMatrix.mapRect(rectF);
                        // roundOut writes the mapped bounds back into trackingRects[i], growing
                        // fractional edges outward to whole numbers.
                        rectF.roundOut(trackingRects[i]);
                        weights[i] = rects[i].getWeight();
                        hasValidResult = true;
                    }
                }
            }

            if (hasValidResult)
            {
                trackingArea = Pair.create(trackingRects, weights);
            }
            else
            {
                trackingArea = Pair.create(null, null);
            }
        }

        // trackingArea is assigned in several branches, so it isn't effectively final; this copy
        // lets the lambda capture it.
        Pair<Rect[], int[]> area = trackingArea;
        // The result itself is captured as well, so applyTracking reads its crop region and manual
        // state when the posted task runs.
        dispatch(listener -> applyTracking(result, area, listener));
    }

    public AutoFramingListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }

    /**
     * Runs on the UI thread for each listener, which is the video mode's AutoFramingModel: applies
     * the tracking state and rects of one result to its presenter and view.
     */
    private static void applyTracking(AutoFramingInfoCallback.AutoFramingInfo autoFramingInfo, Pair pair, Object obj)
    {
        int i;
        boolean z;
        int i16 = autoFramingInfo.manualTrackingState;
        Rect[] rectArr = (Rect[]) pair.first;
        int[] iArr2 = (int[]) pair.second;
        Rect cropRegion = autoFramingInfo.cropRegion;
        AutoFramingModel autoFramingModel = (AutoFramingModel) obj;
        // Target state: no rects gives 1 and hides every rect; manual state 0 or 1 gives 2; 2
        // gives 3; 3 or 4 gives 1 and hides all; any other value gives 1 without hiding.
        if (rectArr == null) {
            autoFramingModel.presenter.trackingState = 1;
            ((AutoFramingView) autoFramingModel.presenter.view).binding.framingRectView.hideAll();
            i = 1;
        } else if (i16 == 0 || i16 == 1) {
            i = 2;
        } else if (i16 == 2) {
            i = 3;
        } else {
            if (i16 == 3 || i16 == 4) {
                autoFramingModel.presenter.trackingState = 1;
                ((AutoFramingView) autoFramingModel.presenter.view).binding.framingRectView.hideAll();
            }
            i = 1;
        }
        AutoFramingPresenter autoFramingPresenter = autoFramingModel.presenter;
        AutoFramingViewContract autoFramingViewContract = autoFramingPresenter.view;
        ContextProvider host = autoFramingPresenter.host;
        if (i == 3) {
            z = true;
        } else {
            z = false;
        }
        // The state is stored before the popup is chosen, because the check further down picks the
        // on or off popup from it.
        autoFramingPresenter.trackingState = i;
        AutoFramingView autoFramingView = (AutoFramingView) autoFramingViewContract;
        // A mismatch with the view's selection means tracking just flipped on or off; only then
        // are the analytics event, the popup reset and the on/off popup issued, and the popup and
        // guide preference are skipped while the preview animates.
        if (autoFramingView.binding.framingRectView.isSelected() != z) {
            SaLogUtil.sendBooleanDetail(SaLogEventId.AUTO_FRAMING_MANUAL_TRACKING, !z);
            Camera camera = (Camera) host;
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopup();
            if (!((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                DeviceUtils.setPreferenceInt(host.getApplicationContext(), "pref_auto_framing_tracking_on_usage_guide_count_key", 3);
                TipType tipType;
                PopupLayerManager.PopupId popupId;
                if (autoFramingPresenter.trackingState == 3) {
                    tipType = TipType.AUTO_FRAMING_TRACKING_ON;
                    popupId = PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON;
                } else {
                    tipType = TipType.AUTO_FRAMING_TRACKING_OFF;
                    popupId = PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF;
                }
                PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                CharSequence toastMessage = autoFramingPresenter.getToastMessage(tipType);
                popupLayerManager.showPopup(popupId, toastMessage);
            }
        } else if (i == 2) {
            autoFramingPresenter.showTrackingOnGuide();
        }
        Matrix matrix = ((Camera) host).previewController.getPreviewDisplayMatrix();
        boolean selectionChanged;
        // Nothing has changed the selection since the check above, so selectionChanged matches
        // that branch; setSelected must come after it because that check reads the old value.
        if (z != autoFramingView.binding.framingRectView.isSelected()) {
            autoFramingView.binding.framingRectView.setSelected(z);
            selectionChanged = true;
        } else {
            selectionChanged = false;
        }
        if (rectArr != null) {
            if (selectionChanged) {
                if (z) {
                    AutoFramingRectView rectView = autoFramingView.binding.framingRectView;
                    // rectView.items needs an entry for each index of rectArr. Newly selected
                    // rects restart at edge ratio 0, become visible (0 is View.VISIBLE) and get a
                    // 0 to 1 animator timed by a resource value.
                    for (int i17 = 0; i17 < rectArr.length; i17++) {
                        EdgeRectView edgeRectView = (EdgeRectView) rectView.items.get(i17);
                        edgeRectView.setEdgeRatio(0.0F);
                        edgeRectView.setVisibility(0);
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                        animator.setDuration(rectView.getContext().getResources()
                                .getInteger(R.integer.animation_duration_auto_framing_frame_change_show));
                        animator.setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
                        animator.addUpdateListener(new androidx.appcompat.animation.a_2(edgeRectView, 14));
                        animator.start();
                    }
                    rectView.updateRects(rectArr, matrix);
                } else {
                    // On deselection each item drops its view animation and returns to edge ratio
                    // 0 before the rects are redrawn.
                    AutoFramingRectView rectView = autoFramingView.binding.framingRectView;
                    for (int i17 = 0; i17 < rectArr.length; i17++) {
                        ((EdgeRectView) rectView.items.get(i17)).clearAnimation();
                        ((EdgeRectView) rectView.items.get(i17)).setEdgeRatio(0.0F);
                    }
                    rectView.updateRects(rectArr, matrix);
                }
            } else {
                // Without a selection change the rects only move, mapped through the preview
                // display matrix.
                autoFramingView.binding.framingRectView.updateRects(rectArr, matrix);
            }
        }
        // The crop region is stored even when rectArr is null, so trackingRect may end up null.
        autoFramingModel.trackingRect = cropRegion;
    }
}
