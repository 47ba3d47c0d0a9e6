/*
 * Pager page that shows one scanned image in a matrix-driven ImageView, with pinch zoom, panning
 * and fling-to-page. The zoom state lives on the shared ImagePagerAdapter, not on the holder: the
 * matrix, the current scale zoomX, the fit scale zoomY and the frame size thumbWidth x
 * thumbHeight. Every holder therefore reads the same values, and they describe only the selected
 * page. Each touch goes first to the scale detector, and only when zoomed above the fit scale does
 * it reach the fling detector and the pan logic. The LayoutChangeListener supplies the frame size
 * that initScaleImage needs, and the edge flags recomputed after each change feed
 * PageFlingListener.
 */
package solverex;

import android.animation.ValueAnimator;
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

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

import app.interpolator.PresetPathInterpolator;

public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
    /**
     * Set when the image's right or left edge is within one pixel of the frame. Both are true at
     * the fit scale.
     */
    public boolean atEndEdge;
    public boolean atStartEdge;
    public boolean dragging;
    public boolean flingEnabled;
    public final GestureDetector gestureDetector;
    public final ImageView imageView;
    public final ImagePagerAdapter pagerState;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Edge flags saved when the previous gesture ended, so a fling pages only if the image already
     * touched that edge before the current drag began.
     */
    public boolean wasAtEnd;
    public boolean wasAtStart;
    /**
     * Screen rectangle of the image as it stood when the current event arrived. Drags use it so an
     * edge is not pulled into the frame.
     */
    public final RectF imageBounds = new RectF();
    /**
     * Scratch buffer for Matrix.getValues, reused on every event; ImageScaleListener writes into
     * it as well.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Touch-down position in image coordinates, set on ACTION_DOWN.
     */
    public PointF touchDownPoint;
    /** The load most recently started for this holder's page. */
    public ImageBitmapCallback loadTarget;

    // Offset that centres the scaled image in the frame, or pulls it back so no gap shows at an edge.
    public static float clampTranslation(float translation, float frameSize, float scaledSize) {
        // Frame 1000, image 600, at 100: centring needs 200, so it returns 100. Image 1500 at
        // -600: the limit is -500, so it returns 100; at 50 it returns -50.
        if (scaledSize <= frameSize) {
            return ((frameSize - scaledSize) / 2.0f) - translation;
        }
        float minTranslation = frameSize - scaledSize;
        if (translation < minTranslation) {
            return minTranslation - translation;
        }
        if (translation > 0.0f) {
            return -translation;
        }
        return 0.0f;
    }

    public ImageViewHolder(ImagePagerAdapter imagePagerAdapter, View view, ElreLiaImageEditActivity elreLiaImageEditActivity) {
        super(view);
        this.dragging = false;
        this.pagerState = imagePagerAdapter;
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), new ImageScaleListener(0, this, elreLiaImageEditActivity));
        this.gestureDetector = new GestureDetector(view.getContext(), new PageFlingListener(this, elreLiaImageEditActivity));
        imageView.setOnTouchListener(this);
    }

    /**
     * Reads the selected item's size, not this holder's. The result is therefore only meaningful
     * for the selected page, and it needs that item's size already set by ImageBitmapCallback.
     */
    public final float getScaledHeight() {
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        float height = ((ScanImageItem) imagePagerAdapter.items.get(imagePagerAdapter.selectedPosition)).size.getHeight();
        return height * imagePagerAdapter.zoomX;
    }

    public final float getScaledWidth() {
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        float width = ((ScanImageItem) imagePagerAdapter.items.get(imagePagerAdapter.selectedPosition)).size.getWidth();
        return width * imagePagerAdapter.zoomX;
    }

    /**
     * Fits item index into the frame and centres it. For example, a 1080x1920 frame and a
     * 3000x4000 image give min(0.36, 0.48) = 0.36, so the image is 1080x1440 with offsets (0,
     * 240). Both zoomY and zoomX are set to that value, so the page starts unzoomed.
     */
    public final void initScaleImage(int index) {
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        // Before the first layout the frame is 0 and the fit scale would be 0, so the current
        // matrix is left as is.
        if (imagePagerAdapter.thumbWidth == 0 || imagePagerAdapter.thumbHeight == 0) {
            Log.w("ImagePagerAdapter", "initScaleImage : return because frame=" + imagePagerAdapter.thumbWidth + "x" + imagePagerAdapter.thumbHeight);
            return;
        }
        Size size = ((ScanImageItem) imagePagerAdapter.items.get(index)).size;
        imagePagerAdapter.zoomY = Math.min((float) imagePagerAdapter.thumbWidth / size.getWidth(), (float) imagePagerAdapter.thumbHeight / size.getHeight());
        imagePagerAdapter.zoomX = imagePagerAdapter.zoomY;
        Log.d("ImagePagerAdapter", "initScaleImage : mMinScale=" + imagePagerAdapter.zoomY + ", image=" + size.getWidth() + "x" + size.getHeight() + ", frame=" + imagePagerAdapter.thumbWidth + "x" + imagePagerAdapter.thumbHeight);
        float width = size.getWidth();
        float f = imagePagerAdapter.zoomY;
        float height = size.getHeight();
        float f2 = imagePagerAdapter.zoomY;
        float offsetX = (imagePagerAdapter.thumbWidth - (width * f)) / 2.0f;
        float offsetY = (imagePagerAdapter.thumbHeight - (height * f2)) / 2.0f;
        imagePagerAdapter.matrix.setScale(f2, f2);
        imagePagerAdapter.matrix.postTranslate(offsetX, offsetY);
        this.imageView.setImageMatrix(imagePagerAdapter.matrix);
        updateEdgeFlags2();
    }

    /**
     * zoomY is set to the fit scale of item index before the animation starts, then zoomX is
     * animated down to it over 200 ms.
     */
    public final void startMinimizeAnimation2(int index) {
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        Size size = ((ScanImageItem) imagePagerAdapter.items.get(index)).size;
        imagePagerAdapter.zoomY = Math.min((float) imagePagerAdapter.thumbWidth / size.getWidth(), (float) imagePagerAdapter.thumbHeight / size.getHeight());
        StringBuilder sb = new StringBuilder("startMinimizeAnimation() : scale ");
        sb.append(imagePagerAdapter.zoomX);
        sb.append(" to ");
        sb.append(imagePagerAdapter.zoomY);
        Log.d("ImagePagerAdapter", sb.toString());
        // Each frame goes to AnimationUpdateListener type 0. It rebuilds the matrix as a centred
        // scale, so the pan is gone by the end and zoomX finishes equal to zoomY.
        ValueAnimator animator = ValueAnimator.ofFloat(imagePagerAdapter.zoomX, imagePagerAdapter.zoomY);
        animator.setDuration(200L);
        animator.setInterpolator(new PresetPathInterpolator(4));
        animator.addUpdateListener(new AnimationUpdateListener(0, this, size));
        animator.start();
    }

    public final void updateEdgeFlags2() {
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        // Within 0.001 of the fit scale counts as unzoomed, so rounding left by the animation
        // still reports both edges.
        if (imagePagerAdapter.zoomX <= imagePagerAdapter.zoomY + 0.001f) {
            this.atStartEdge = true;
            this.atEndEdge = true;
            return;
        }
        imagePagerAdapter.matrix.getValues(this.matrixValues);
        float[] fArr = this.matrixValues;
        float f = fArr[2];
        float scaledWidth = getScaledWidth();
        // The left edge counts as reached at a translation of −1 or more. The right edge counts as
        // reached when translation plus scaled width is at most thumbWidth + 1: in a 1000 px
        // frame, a 1500 px image at −500 ends at 1000, which is at the end edge.
        if (f >= -1.0f) {
            this.atStartEdge = true;
        } else {
            this.atStartEdge = false;
        }
        if (f + scaledWidth <= imagePagerAdapter.thumbWidth + 1.0f) {
            this.atEndEdge = true;
        } else {
            this.atEndEdge = false;
        }
        if (this.atStartEdge || this.atEndEdge) {
            StringBuilder sb = new StringBuilder("updateEdgeFlags() : ");
            sb.append(this.atStartEdge ? "Edge of Start." : "");
            sb.append(this.atEndEdge ? "Edge of End" : "");
            Log.d("ImagePagerAdapter", sb.toString());
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The scale detector sees every event, even at the fit scale, so a pinch can start from
        // the unzoomed state.
        this.scaleDetector.onTouchEvent(motionEvent);
        ImagePagerAdapter imagePagerAdapter = this.pagerState;
        Matrix matrix = imagePagerAdapter.matrix;
        // At the fit scale, events stop here with no pan, fling or redraw. Returning true still
        // consumes them.
        if (imagePagerAdapter.zoomX <= imagePagerAdapter.zoomY) {
            return true;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        matrix.getValues(this.matrixValues);
        ImageView imageView = this.imageView;
        if (imageView.getDrawable() != null) {
            float[] fArr = this.matrixValues;
            // The bounds come from the matrix before this event's move, and the clamps below
            // compare against them.
            this.imageBounds.set(fArr[2], fArr[5], getScaledWidth() + fArr[2], getScaledHeight() + fArr[5]);
        }
        float[] fArr2 = this.matrixValues;
        float f = fArr2[2];
        float f2 = fArr2[5];
        // The event is rewritten into image coordinates by removing the translation and dividing
        // by the scale; touchDownPoint is stored in this same space, and a drag's offset from it
        // is scaled back to screen pixels.
        motionEvent.setLocation((motionEvent.getX() - f) / imagePagerAdapter.zoomX, (motionEvent.getY() - f2) / imagePagerAdapter.zoomX);
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    if (this.dragging) {
                        // The image-space offset times zoomX gives screen pixels. An applied
                        // translation moves the image with the finger, so the finger's image point
                        // then equals touchDownPoint again. The offset is therefore only the
                        // movement since the last applied move, and the down point never needs
                        // updating; at zoom 2, a 30 px image offset moves the image 60 px.
                        float x = (motionEvent.getX() - this.touchDownPoint.x) * imagePagerAdapter.zoomX;
                        float y = (motionEvent.getY() - this.touchDownPoint.y) * imagePagerAdapter.zoomX;
                        float scaledWidth = getScaledWidth();
                        float scaledHeight = getScaledHeight();
                        matrix.getValues(this.matrixValues);
                        float[] fArr3 = this.matrixValues;
                        float f3 = fArr3[2];
                        float f4 = fArr3[5];
                        float f5 = imagePagerAdapter.thumbWidth;
                        // An image narrower than the frame ignores the finger and gets the offset
                        // that centres it, as clampTranslation does.
                        if (scaledWidth <= f5) {
                            x = ((f5 - scaledWidth) / 2.0f) - f3;
                        } else {
                            RectF rectF = this.imageBounds;
                            float f6 = rectF.left;
                            // A move that would pull an edge that is outside the frame past the
                            // frame border is cut so the edge lands exactly on the border. For
                            // example, with left at −40, a move of +100 becomes +40.
                            if (f6 <= 0.0f && f6 + x > 0.0f) {
                                x = -f6;
                            } else {
                                float f7 = rectF.right;
                                if (f7 >= f5 && f7 + x < f5) {
                                    x = f5 - f7;
                                }
                            }
                        }
                        float f8 = imagePagerAdapter.thumbHeight;
                        if (scaledHeight <= f8) {
                            y = ((f8 - scaledHeight) / 2.0f) - f4;
                        } else {
                            RectF rectF2 = this.imageBounds;
                            float f9 = rectF2.top;
                            if (f9 <= 0.0f && f9 + y > 0.0f) {
                                y = -f9;
                            } else {
                                float f10 = rectF2.bottom;
                                if (f10 >= f8 && f10 + y < f8) {
                                    y = f8 - f10;
                                }
                            }
                        }
                        matrix.postTranslate(x, y);
                        updateEdgeFlags2();
                    }
                    // A move with no drag in progress, such as after a pointer-up, only redraws.
                    imageView.setImageMatrix(matrix);
                    imageView.invalidate();
                    return true;
                }
                // Other actions, such as a second finger going down, redraw and change no state.
                // UP, CANCEL and POINTER_UP fall through to the release block below.
                if (actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_POINTER_UP) {
                    imageView.setImageMatrix(matrix);
                    imageView.invalidate();
                    return true;
                }
            }
            // On release the parent may intercept again and the drag ends. The edge flags are
            // saved for the next fling. POINTER_UP also ends the drag, so a remaining finger does
            // not pan until a new down.
            this.itemView.getParent().requestDisallowInterceptTouchEvent(false);
            this.dragging = false;
            this.wasAtStart = this.atStartEdge;
            this.wasAtEnd = this.atEndEdge;
        } else {
            // A down starts a drag, re-enables fling after a pinch, and keeps the parent from
            // taking the gesture.
            this.dragging = true;
            this.flingEnabled = true;
            this.itemView.getParent().requestDisallowInterceptTouchEvent(true);
            this.touchDownPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        }
        imageView.setImageMatrix(matrix);
        imageView.invalidate();
        return true;
    }
}
