/*
 * Handles pinch zoom for two kinds of view, chosen by mode. Mode 0 drives a pager page through an
 * ImageViewHolder and the adapter's shared matrix and scales. Any other mode drives a
 * SingleScanImageEditView, with its own matrix and scale4. In both, each scale step clamps the
 * scale to a range, scales the matrix about the pinch focus, then shifts it back so the image
 * stays centred or covers the frame. The begin and end steps update the owning activity's menus;
 * in mode 0 they also affect pager input, and a pinch ending at the fit scale starts the minimize
 * animation.
 */
package imageedit;

import android.graphics.Matrix;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import animators.SingleSolveRexCallbacks;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.scan.crop.TranslationListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageEditView;

import elrelia.save.ScaleEventListener;
import elrelia.save.ScaleEventSource;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    /**
     * Cast according to mode: an ImageViewHolder and the pager activity for 0, or a
     * SingleScanImageEditView and a ScaleEventSource otherwise. A wrong type throws
     * ClassCastException on the first callback.
     */
    public final Object target;
    public final Object callback;

    public ZoomScaleListener(int mode, Object target, Object callback) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                ImageViewHolder holder = (ImageViewHolder) target;
                // Clearing touching keeps PageFlingListener from turning the page during this
                // gesture, and the parent is asked not to intercept while pinching.
                holder.touching = false;
                holder.itemView.getParent().requestDisallowInterceptTouchEvent(true);
                SaLogUtil.sendEvent(SaLogEventId.SCAN_PINCH_ZOOM);
                return true;
            }
            default: {
                ScaleEventSource notifier = (ScaleEventSource) callback;
                SingleScanImageEditView scaleView = (SingleScanImageEditView) target;
                ScaleEventListener scaleEventListener = scaleView.scaleEventListener;
                // The owner's scale state is set here and cleared in onScaleEnd.
                if (scaleEventListener != null) {
                    ((TranslationListener) scaleEventListener).owner.stateView.setScaleState(true);
                }
                if (notifier != null) {
                    SaLogUtil.sendEvent(SaLogEventId.SCAN_PINCH_ZOOM);
                    SingleScanImageEditActivity activity = ((SingleSolveRexCallbacks) notifier).activity;
                    // In zoom mode only the back button gets the menu background. Otherwise the
                    // menu is hidden and the top, bottom and layout are refreshed.
                    if (activity.isZoomMode()) {
                        ((LinearLayout) activity.findViewById(R.id.back_button_layout))
                                .setBackground(ContextCompat.getDrawable(activity, R.drawable.scan_top_menu_background));
                    } else {
                        activity.menuHidden = true;
                        activity.menuLayout.setVisibility(View.GONE);
                        activity.updateTopMenu(true);
                        activity.updateBottomMenu(true);
                        activity.updateLayout();
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                ImageViewHolder holder = (ImageViewHolder) target;
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                ImagePagerAdapter vh = holder.adapter;
                // prevScale lets the factor be recomputed after clamping, so the matrix gets
                // exactly the clamped change. For example, prevScale 4 and factor 1.5 give 6,
                // which clamps to 5, so the matrix scales by 1.25.
                float prevScale = vh.currentScale;
                vh.currentScale *= scaleFactor;

                float computedMinScale = vh.minScale;
                // The upper bound is 5 unless the fit scale itself is larger.
                float maxScale = Math.max(computedMinScale, 5.0f);

                Matrix imageMatrix = vh.imageMatrix;

                if (vh.currentScale > maxScale) {
                    vh.currentScale = maxScale;
                    scaleFactor = maxScale / prevScale;
                } else if (vh.currentScale < computedMinScale) {
                    vh.currentScale = computedMinScale;
                    scaleFactor = computedMinScale / prevScale;
                }

                // Scaling about the focus keeps the point between the fingers fixed. The
                // translation read back is then corrected on each axis by clampOffset.
                imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                float[] vals = holder.matrixValues;
                imageMatrix.getValues(vals);

                float translateX = vals[2];
                float translateY = vals[5];
                float dx = 0;
                float offsetX = ImageViewHolder.clampOffset(translateX, vh.frameWidth, holder.getScaledImageWidth());
                if (offsetX != 0) {
                    dx = offsetX;
                }
                float dy = ImageViewHolder.clampOffset(translateY, vh.frameHeight, holder.getScaledImageHeight());
                if (dx != 0 || dy != 0) {
                    imageMatrix.postTranslate(dx, dy);
                }
                // Edge flags are refreshed so a later fling sees the new bounds.
                holder.updateEdgeFlags2();
                CaptureResultNotifier captureResultNotifier = (CaptureResultNotifier) callback;
                // Above the fit scale, the pager stops taking swipes and overlays are hidden, so
                // drags pan the image instead of changing page.
                if (captureResultNotifier != null && vh.currentScale > vh.minScale) {
                    ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) captureResultNotifier;
                    activity.hideLoadingAnimation();
                    activity.imageViewPager.setUserInputEnabled(false);
                    activity.hideOriginalText();
                    activity.setTopMenuBackground(true);

                    View indicator = activity.findViewById(R.id.page_indicator_layout);
                    indicator.setVisibility(View.INVISIBLE);
                }
                return true;
            }
            default: {
                SingleScanImageEditView scaleView = (SingleScanImageEditView) target;
                float scaleFactor_A = detector.getScaleFactor();
                float focusX_A = detector.getFocusX();
                float focusY_A = detector.getFocusY();
                // The same clamping with fixed limits of 1 and 5. For example, scale4 1.2 with
                // factor 0.5 gives 0.6, which clamps to 1, so the factor becomes 1/1.2.
                float prevScale = scaleView.scale4;
                float scale = prevScale * scaleFactor_A;
                scaleView.scale4 = scale;
                if (scale > 5.0f) {
                    scaleView.scale4 = 5.0f;
                    scaleFactor_A = 5.0f / prevScale;
                } else if (scale < 1.0f) {
                    scaleView.scale4 = 1.0f;
                    scaleFactor_A = 1.0f / prevScale;
                }

                float[] vals = scaleView.matrixValues;
                scaleView.imageMatrix.postScale(scaleFactor_A, scaleFactor_A, focusX_A, focusY_A);
                scaleView.imageMatrix.getValues(vals);
                float translateX = vals[2];
                float translateY = vals[5];
                // The correction uses the view's imageWidth and imageHeight as the bounds, where
                // mode 0 uses the adapter's frame size.
                float dx = SingleScanImageEditView.getBoundsOffset(translateX, scaleView.imageWidth, scaleView.getScaledImageWidth());
                float dy = SingleScanImageEditView.getBoundsOffset(translateY, scaleView.imageHeight, scaleView.getScaledImageHeight());
                if (dx != 0 || dy != 0) {
                    scaleView.imageMatrix.postTranslate(dx, dy);
                }
                return true;
            }
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                ImageViewHolder holder = (ImageViewHolder) target;
                holder.itemView.getParent().requestDisallowInterceptTouchEvent(false);
                CaptureResultNotifier captureResultNotifier = (CaptureResultNotifier) callback;
                // Only a pinch ending at or below the fit scale restores paging. The current page
                // animates back to fit, pager input is re-enabled unless flattenRunning is set,
                // and the badge, top menu and indicator are restored.
                if (captureResultNotifier != null && holder.adapter.currentScale <= holder.adapter.minScale) {
                    ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) captureResultNotifier;
                    Log.v("ElreLiaImageEditActivity", "onImageScaleMinimized()");

                    int currentItem = activity.imageViewPager.getCurrentItem();
                    ImageViewHolder targetHolder = activity.getPageViewHolder(currentItem);
                    if (targetHolder != null) {
                        targetHolder.startMinimizeAnimation2(activity.imageViewPager.getCurrentItem(), null);
                    }

                    activity.imageViewPager.setUserInputEnabled(!activity.flattenRunning);
                    activity.updatePageBadge();
                    activity.setTopMenuBackground(false);
                    activity.findViewById(R.id.page_indicator_layout).setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                ScaleEventSource notifier = (ScaleEventSource) callback;
                SingleScanImageEditView scaleView = (SingleScanImageEditView) target;
                ScaleEventListener scaleEventListener = scaleView.scaleEventListener;
                if (scaleEventListener != null) {
                    ((TranslationListener) scaleEventListener).owner.stateView.setScaleState(false);
                }
                // onMinScaleReached runs only when the single view's scale ended at its lower
                // limit of 1.
                if (notifier != null && scaleView.scale4 <= 1.0f) {
                    ((SingleSolveRexCallbacks) notifier).onMinScaleReached();
                    return;
                }
                return;
            }
        }
    }
}
