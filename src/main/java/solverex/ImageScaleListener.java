/*
 * Pinch-zoom listener shared by two image screens, chosen by type. Type 0 drives a pager page
 * through its ImageViewHolder and the adapter's shared matrix. Any other type drives a
 * SingleScanImageEditView's own transform matrix. In each case onScale multiplies the running zoom
 * by the gesture factor, clamps it, post-scales the matrix about the focus point, and then
 * translates it back so the image is centred or covers the frame. onScaleBegin and onScaleEnd
 * switch the screen between zoomed and unzoomed states, hiding controls while zoomed and restoring
 * them once the zoom is back at its minimum.
 */
package solverex;

import android.graphics.Matrix;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageEditView;

import animators.SingleSolveRexCallbacks;

import elrelia.save.ScaleEventSource;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int type;

    public final Object target;

    /**
     * For type 0 this is an ElreLiaImageEditActivity, and otherwise a ScaleEventSource that is
     * cast to SingleSolveRexCallbacks. When it is null, the zoom still works but the screen-state
     * changes are skipped.
     */
    public final Object listener;

    public ImageScaleListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.listener = obj2;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.type) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.target;
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();
                ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
                float f = imagePagerAdapter.zoomX;
                Matrix matrix = imagePagerAdapter.matrix;
                // zoomX is updated before clamping, and f keeps the old value so the factor can be
                // recomputed from it.
                float f2 = scaleFactor * f;
                imagePagerAdapter.zoomX = f2;
                // zoomY is the fit scale and acts as the minimum. The maximum is 5, or the fit
                // scale itself if that is larger. On a clamp, the factor becomes target/old so the
                // matrix lands exactly on the clamped zoom: zoomX 4 with factor 1.5 would give 6,
                // so zoomX becomes 5 and the factor 5/4 = 1.25.
                float maxScale = Math.max(imagePagerAdapter.zoomY, 5.0f);
                float f3 = imagePagerAdapter.zoomX;
                if (f3 > maxScale) {
                    imagePagerAdapter.zoomX = maxScale;
                    scaleFactor = maxScale / f;
                } else if (f3 < imagePagerAdapter.zoomY) {
                    imagePagerAdapter.zoomX = imagePagerAdapter.zoomY;
                    scaleFactor = imagePagerAdapter.zoomX / f;
                }
                // Scaling about the focus point keeps the content under the fingers still, but it
                // can open a gap at an edge, which the correction below closes.
                matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                float[] values = imageViewHolder.matrixValues;
                // values[2] and values[5] are the matrix translations in x and y (MTRANS_X and
                // MTRANS_Y).
                matrix.getValues(values);
                // getScaledWidth and getScaledHeight read the updated zoomX and the selected
                // item's size, so they match the matrix after postScale.
                float offsetX = ImageViewHolder.clampTranslation(values[2], imagePagerAdapter.thumbWidth, imageViewHolder.getScaledWidth());
                float offsetY = ImageViewHolder.clampTranslation(values[5], imagePagerAdapter.thumbHeight, imageViewHolder.getScaledHeight());
                if (offsetX != 0.0f || offsetY != 0.0f) {
                    matrix.postTranslate(offsetX, offsetY);
                }
                // The edge flags are refreshed here so that a fling after the pinch knows whether
                // the image touches an edge.
                imageViewHolder.updateEdgeFlags2();
                Object obj = this.listener;
                // Zoomed mode starts only once the zoom is above the fit scale. Pager swipes are
                // turned off so drags pan the image, and the original button and page indicator
                // are hidden.
                if (obj != null && imagePagerAdapter.zoomX > imagePagerAdapter.zoomY) {
                    ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                    elreLiaImageEditActivity.hideLoadingAnimation();
                    elreLiaImageEditActivity.viewPager.setUserInputEnabled(false);
                    elreLiaImageEditActivity.originalButton.setVisibility(View.GONE);
                    elreLiaImageEditActivity.updateTopMenuBackground(true);
                    elreLiaImageEditActivity.findViewById(R.id.page_indicator_layout).setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                SingleScanImageEditView singleScanImageEditView = (SingleScanImageEditView) this.target;
                float scaleFactor2 = scaleGestureDetector.getScaleFactor();
                float focusX2 = scaleGestureDetector.getFocusX();
                float focusY2 = scaleGestureDetector.getFocusY();
                // zoomScale is relative, with 1 meaning unzoomed, so this view clamps to the range
                // 1 to 5 using the same target/old recomputation: 0.8 × 1.1 = 0.88 would give
                // zoomScale 1 and a factor of 1/0.8 = 1.25.
                float f4 = singleScanImageEditView.zoomScale;
                float f5 = f4 * scaleFactor2;
                singleScanImageEditView.zoomScale = f5;
                if (f5 > 5.0f) {
                    singleScanImageEditView.zoomScale = 5.0f;
                    scaleFactor2 = 5.0f / f4;
                } else if (f5 < 1.0f) {
                    singleScanImageEditView.zoomScale = 1.0f;
                    scaleFactor2 = 1.0f / f4;
                }
                singleScanImageEditView.getTransformMatrix().postScale(scaleFactor2, scaleFactor2, focusX2, focusY2);
                singleScanImageEditView.getTransformMatrix().getValues(singleScanImageEditView.getMatrixValues());
                float[] viewValues = singleScanImageEditView.getMatrixValues();
                // The view's own image size is passed as the frame, and each returned offset is
                // posted as a corrective translation only when it is nonzero.
                float viewOffsetX = SingleScanImageEditView.getBoundsOffset(viewValues[2], singleScanImageEditView.getImageWidth(), singleScanImageEditView.getScaledImageWidth());
                float viewOffsetY = SingleScanImageEditView.getBoundsOffset(viewValues[5], singleScanImageEditView.getImageHeight(), singleScanImageEditView.getScaledImageHeight());
                if (viewOffsetX != 0.0f || viewOffsetY != 0.0f) {
                    singleScanImageEditView.getTransformMatrix().postTranslate(viewOffsetX, viewOffsetY);
                }
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.type) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.target;
                // Fling is cleared so that the end of a pinch cannot page. The next ACTION_DOWN
                // seen by ImageViewHolder.onTouch turns it back on.
                imageViewHolder.flingEnabled = false;
                // Keeps the parent, such as the ViewPager, from taking the pinch as a swipe.
                imageViewHolder.itemView.getParent().requestDisallowInterceptTouchEvent(true);
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_PINCH_ZOOM);
                return true;
            default:
                // Without a listener the pinch only zooms, and nothing is logged.
                ScaleEventSource nativeOnBackInvokedCallbackProxy = (ScaleEventSource) this.listener;
                if (nativeOnBackInvokedCallbackProxy != null) {
                    SaLogUtil.sendSaLog(SaLogEventId.SCAN_PINCH_ZOOM);
                    SingleScanImageEditActivity singleScanImageEditActivity = ((SingleSolveRexCallbacks) nativeOnBackInvokedCallbackProxy).activity;
                    singleScanImageEditActivity.hideOriginalButton = true;
                    singleScanImageEditActivity.originalButton.setVisibility(View.GONE);
                    // The original button is hidden both through the flag and directly, and the
                    // top menu is switched to its zoomed background.
                    singleScanImageEditActivity.setTopMenuBackground(true);
                }
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.type) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.target;
                // The parent may intercept touches again once the pinch is over.
                imageViewHolder.itemView.getParent().requestDisallowInterceptTouchEvent(false);
                Object obj = this.listener;
                if (obj != null) {
                    ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
                    // onScale clamps zoomX to at least zoomY, so this holds only when the pinch
                    // ended exactly at the fit scale.
                    if (imagePagerAdapter.zoomX <= imagePagerAdapter.zoomY) {
                        ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                        elreLiaImageEditActivity.getClass();
                        Log.v("ElreLiaImageEditActivity", "onImageScaleMinimized()");
                        // The page for the current pager item is minimized, which recentres it at
                        // its fit scale through an animation.
                        ImageViewHolder pageViewHolder = elreLiaImageEditActivity.getPageViewHolder(elreLiaImageEditActivity.viewPager.getCurrentItem());
                        if (pageViewHolder != null) {
                            pageViewHolder.startMinimizeAnimation2(elreLiaImageEditActivity.viewPager.getCurrentItem());
                        }
                        elreLiaImageEditActivity.viewPager.setUserInputEnabled(true);
                        elreLiaImageEditActivity.updateOriginalButtonVisibility();
                        elreLiaImageEditActivity.updateTopMenuBackground(false);
                        elreLiaImageEditActivity.findViewById(R.id.page_indicator_layout).setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                ScaleEventSource nativeOnBackInvokedCallbackProxy = (ScaleEventSource) this.listener;
                // Restores the unzoomed controls only when the pinch ended at zoomScale 1.
                if (nativeOnBackInvokedCallbackProxy != null && ((SingleScanImageEditView) this.target).zoomScale <= 1.0f) {
                    SingleScanImageEditActivity singleScanImageEditActivity = ((SingleSolveRexCallbacks) nativeOnBackInvokedCallbackProxy).activity;
                    singleScanImageEditActivity.hideOriginalButton = false;
                    singleScanImageEditActivity.updateOriginalButtonPosition();
                    singleScanImageEditActivity.setTopMenuBackground(false);
                }
                break;
        }
    }
}
