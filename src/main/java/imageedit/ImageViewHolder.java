/*
 * Controls one pager page's image: fitting it to the frame, pinch zoom and drag panning on the
 * adapter's shared matrix, and the edge tracking that lets a fling turn the page. Every touch goes
 * first to a ScaleGestureDetector backed by ZoomScaleListener. Only while zoomed above the fit
 * scale do touches also reach a GestureDetector backed by PageFlingListener and the pan logic in
 * onTouch. A layout listener stores the frame size in the adapter, and framing and clamping depend
 * on it. Edge flags set by updateEdgeFlags2 are copied into the was* fields when a finger lifts,
 * so a page-turning fling needs the image to have already rested at that edge.
 */
package imageedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.interpolator.PresetPathInterpolator;
import quatavik.CrossFadeUpdateListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

import java.util.ArrayList;

public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

    private static final String TAG = "ImagePagerAdapter";
    public final ImagePagerAdapter adapter;
    public final ImageView imageView;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * The at* flags describe the current horizontal position. The was* copies are taken on finger
     * lift and are checked together with them in PageFlingListener.
     */
    public boolean atStartEdge;
    public boolean atEndEdge;
    public boolean wasAtStartEdge;
    public boolean wasAtEndEdge;
    /**
     * Position, in image coordinates, where the current drag started. It stays fixed for the whole
     * drag.
     */
    public PointF startPoint;
    public final RectF imageRect = new RectF();
    /**
     * Reused buffer for reading the 3x3 matrix: index 2 holds the x translation and index 5 the y
     * translation.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Set on first touch and cleared when a pinch begins, so PageFlingListener ignores flings in a
     * gesture that included a pinch.
     */
    public boolean touching;
    public boolean panning = false;

    /**
     * Animates the shared scale over 200 ms from currentScale down to the fit scale of the item at
     * index, passing this holder and the item size to the update listener. The end listener is
     * added only when onComplete is given; it sets currentScale to minScale and then runs
     * onComplete.
     */
    public final void startMinimizeAnimation2(int index, Runnable onComplete) {

        ImagePagerAdapter adapter = this.adapter;

        ImageItem item = adapter.items.get(index);
        Size currentItemSize = item.size;
        adapter.minScale = adapter.computeMinScale(currentItemSize.getWidth(), currentItemSize.getHeight());
        Log.d(TAG, "startMinimizeAnimation() : scale " + adapter.currentScale + " to " + adapter.minScale);
        ValueAnimator animator = ValueAnimator.ofFloat(adapter.currentScale, adapter.minScale);
        animator.setDuration(200);
        animator.setInterpolator(new PresetPathInterpolator(3));
        animator.addUpdateListener(new CrossFadeUpdateListener(1, this, currentItemSize));

        if (onComplete != null) {
            // Was app.animation.SwitchAnimatorListener kind 2, built only here.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    adapter.currentScale = adapter.minScale;
                    onComplete.run();
                }
            });
        }

        animator.start();
    }

    // 이미지가 프레임보다 작으면 가운데 정렬, 크면 프레임 가장자리를 넘지 않도록 하는 이동량을 반환
    public static float clampOffset(float translation, float frameSize, float imageSize) {
        if (imageSize <= frameSize) {
            return (frameSize - imageSize) / 2.0f - translation;
        }

        float min = frameSize - imageSize;
        float max = 0.0f;
        if (translation < min) {
            return min - translation;
        }
        if (translation > max) {
            return max - translation;
        }
        return 0.0f;
    }

    public ImageViewHolder(final ImagePagerAdapter adapter, View itemView, final ElreLiaImageEditActivity callback) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(R.id.image_view);
        // Matrix scale type is needed for setImageMatrix to position the bitmap.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Keeps the adapter's frame size current; fitting and clamping use it.
        imageView.addOnLayoutChangeListener(this::onImageLayoutChange);

        // Mode 0 selects the pager behaviour in ZoomScaleListener.
        scaleDetector = new ScaleGestureDetector(itemView.getContext(), new ZoomScaleListener(0, this, callback));
        gestureDetector = new GestureDetector(itemView.getContext(), new PageFlingListener(this, callback));

        imageView.setOnTouchListener(this);
    }

    /**
     * Width of the current page's image at the current scale. It reads the adapter's current
     * position rather than this holder's, so that position must index an item whose size is set.
     * The height getter below follows the same rule.
     */
    public final float getScaledImageWidth() {
        int position = adapter.currentPosition;
        ArrayList<ImageItem> items = adapter.items;

        return items.get(position).size.getWidth() * adapter.currentScale;
    }

    public final float getScaledImageHeight() {
        int position = adapter.currentPosition;
        ArrayList<ImageItem> items = adapter.items;

        return items.get(position).size.getHeight() * adapter.currentScale;
    }

    /**
     * Fits the item at index into the frame and centres it. It writes into the shared matrix and
     * resets currentScale to the fit scale, discarding any zoom. With no measured frame it returns
     * without changing anything.
     */
    public final void initScaleImage(int index) {
        final ImagePagerAdapter adapter = this.adapter;
        AppCompatActivity activity = adapter.activity;
        Matrix matrix = adapter.imageMatrix;

        if (adapter.frameWidth == 0 || adapter.frameHeight == 0) {
            Log.w(TAG, "initScaleImage : return because frame=" + adapter.frameWidth + "x" + adapter.frameHeight);
            return;
        }

        ArrayList<ImageItem> imageItems = adapter.items;
        ImageItem imageItem = imageItems.get(index);
        Size size = imageItem.size;
        adapter.minScale = adapter.computeMinScale(size.getWidth(), size.getHeight());
        adapter.currentScale = adapter.minScale;

        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape, the view is clipped to a rectangle narrowed by the landscape menu width.
        // For example, a 2400x1080 frame with a 400 px menu clips to 2000x1080.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float receipt = activity.getResources().getDimension(R.dimen.scan_edit_menu_landscape_width);
            int width = adapter.frameWidth - ((int) receipt);
            int height = adapter.frameHeight;

            imageView.setOutlineProvider(new OutlineRectProvider(width, height));
            imageView.setClipToOutline(true);
        }

        Log.d(TAG, "initScaleImage : mMinScale=" + adapter.minScale + ", mCurrentScale=" + adapter.currentScale + ", image=" + size.getWidth() + "x" + size.getHeight() + ", frame=" + adapter.frameWidth + "x" + adapter.frameHeight);
        float imageWidth = adapter.currentScale;
        float bitmapSize = adapter.currentScale;
        // Offsets are never negative, because the fit scale keeps the scaled image within the
        // frame on both axes.
        float f3 = ((float) adapter.frameWidth - (((float) size.getWidth()) * imageWidth)) / 2.0f;
        float f4 = ((float) adapter.frameHeight - (((float) size.getHeight()) * bitmapSize)) / 2.0f;
        matrix.setScale(imageWidth, bitmapSize);
        matrix.postTranslate(f3, f4);
        imageView.setImageMatrix(matrix);

        // At the fit scale both edge flags become true.
        updateEdgeFlags2();
    }

    /**
     * Recomputes the horizontal edge flags from the shared matrix. Within 0.001 of the fit scale,
     * both flags are set. Otherwise the start edge means the left side is off-screen by at most 1
     * px, and the end edge means the right side extends past the frame by at most 1 px. For
     * example, tx -0.5 with a scaled width of 2000 in a 1080 frame gives start true and end false.
     */
    public final void updateEdgeFlags2() {
        ImagePagerAdapter vh = this.adapter;
        float currentScale = vh.currentScale;
        float minScale = vh.minScale;

        if (currentScale <= minScale + 0.001f) {
            atStartEdge = true;
            atEndEdge = true;
            return;
        }

        Matrix imageMatrix = vh.imageMatrix;
        float[] vals = this.matrixValues;
        imageMatrix.getValues(vals);

        float imageX = vals[2];
        float scaledWidth = getScaledImageWidth();
        boolean z = true, z2;
        if (imageX >= -1.0f) {
            z2 = true;
        } else {
            z2 = false;
        }
        atStartEdge = z2;

        float left = imageX + scaledWidth;
        float frameWidth = vh.frameWidth;
        if (left <= frameWidth + 1.0f) {
            z = true;
        } else {
            z = false;
        }
        atEndEdge = z;
        if (z2 || z) {
            StringBuilder sb = new StringBuilder("updateEdgeFlags() : ");
            sb.append(atStartEdge ? "Edge of Start." : "");
            sb.append(atEndEdge ? "Edge of End" : "");
            Log.d(TAG, sb.toString());
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The scale detector sees every event first, so a pinch can start even at the fit scale.
        scaleDetector.onTouchEvent(event);
        Matrix matrix = adapter.imageMatrix;

        // At or below the fit scale the event is consumed without moving the image, and the parent
        // is not asked to stop intercepting.
        if (adapter.currentScale <= adapter.minScale) {
            return true;
        }

        gestureDetector.onTouchEvent(event);

        final float[] vals = matrixValues;
        matrix.getValues(vals);

        final RectF rect = imageRect;
        final ImageView imageView = this.imageView;
        // The on-screen bounds from before this event's pan are used below to detect edge
        // crossings. Without a drawable, the previous bounds are kept.
        if (imageView.getDrawable() != null) {
            float left = vals[2];
            float top = vals[5];
            float right = left + getScaledImageWidth();
            float bottom = vals[5] + getScaledImageHeight();
            rect.set(left, top, right, bottom);
        }

        // 이벤트 좌표를 이미지 좌표계로 변환
        float tx = vals[2];
        float ty = vals[5];
        // Event coordinates are rewritten into image space by undoing the translation and dividing
        // by the scale, so the move deltas are multiplied back by currentScale. For example, x 600
        // with tx -400 at scale 2 becomes 500.
        event.setLocation((event.getX() - tx) / adapter.currentScale, (event.getY() - ty) / adapter.currentScale);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                // The first finger starts a pan and asks the parent not to intercept, so the pager
                // does not swipe while a zoomed image is dragged.
                panning = true;
                touching = true;
                itemView.getParent().requestDisallowInterceptTouchEvent(true);
                startPoint = new PointF(event.getX(), event.getY());
            }
            case MotionEvent.ACTION_MOVE -> {
                // Panning needs currentScale above minScale.
                if (adapter.currentScale > adapter.minScale) {
                    if (panning) {

                        // Screen-pixel distance from the drag's start point, not from the previous
                        // move.
                        final float dx = (event.getX() - startPoint.x) * adapter.currentScale;
                        final float dy = (event.getY() - startPoint.y) * adapter.currentScale;
                        float scaledWidth = getScaledImageWidth();
                        float scaledHeight = getScaledImageHeight();
                        matrix.getValues(vals);
                        final float f3 = vals[2];
                        final float f4 = vals[5];
                        float f5 = dx;
                        float f6 = dy;
                        float translationX;
                        // An axis on which the scaled image fits inside the frame is held centred
                        // instead of following the drag.
                        if (scaledWidth <= adapter.frameWidth) {
                            translationX = ((float) adapter.frameWidth - scaledWidth) / 2.0f;
                            f5 = translationX - f3;
                        } else {
                            // When the image is wider than the frame, a drag that would pull the
                            // left edge past 0 is shortened to stop exactly at 0, and likewise the
                            // right edge at the frame width. For example, left -30 with dx 50
                            // moves only 30.
                            final float rectLeft = rect.left;
                            if (rectLeft <= 0.0f && rectLeft + dx > 0.0f) {
                                f5 = -rectLeft;
                            } else {
                                final float rectRight = rect.right;
                                if (rectRight >= adapter.frameWidth && rectRight + dx < adapter.frameWidth) {
                                    f5 = ((float) adapter.frameWidth) - rectRight;
                                }
                            }
                        }

                        // The same rules apply vertically, using top, bottom and the frame height.
                        if (scaledHeight <= adapter.frameHeight) {
                            final float f7 = ((float) adapter.frameHeight - scaledHeight) / 2.0f;
                            f6 = f7 - f4;
                        } else {
                            float rectTop = rect.top;
                            if (rectTop <= 0.0f && rectTop + dy > 0.0f) {
                                f6 = -rectTop;
                            } else {
                                float rectBottom = rect.bottom;
                                if (rectBottom >= adapter.frameHeight && rectBottom + dy < adapter.frameHeight) {
                                    f6 = ((float) adapter.frameHeight) - rectBottom;
                                }
                            }
                        }
                        matrix.postTranslate(f5, f6);
                        updateEdgeFlags2();
                    }
                }
                // The matrix is applied on every move, even when no pan step ran.
                imageView.setImageMatrix(matrix);
                imageView.invalidate();
                return true;
            }
            // Lifting any finger ends panning, returns interception to the parent and records the
            // edge flags for the next fling check.
            case MotionEvent.ACTION_POINTER_UP -> {
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
                panning = false;
                wasAtStartEdge = atStartEdge;
                wasAtEndEdge = atEndEdge;
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
                panning = false;
                wasAtStartEdge = atStartEdge;
                wasAtEndEdge = atEndEdge;
            }
        }
        // Down and any unhandled action end here, and every event is reported as handled.
        imageView.setImageMatrix(matrix);
        imageView.invalidate();
        return true;
    }

    /**
     * Kind 5 of the old animators.ScanLayoutChangeListener (built only here): the adapter keeps
     * the image frame's size.
     */
    private void onImageLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageViewHolder holder = (ImageViewHolder) this;
                int frameWidth = right - left;
                int frameHeight = bottom - top;
                // A zero-width layout leaves the adapter's previous frame size in place.
                if (frameWidth > 0) {
                    ImagePagerAdapter adapter = holder.adapter;
                    adapter.frameWidth = frameWidth;
                    adapter.frameHeight = frameHeight;
                    return;
                } else {
                    holder.getClass();
                    return;
                }
    }
}
