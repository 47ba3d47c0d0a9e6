/*
 * Shows a scanned page bitmap through an image matrix that supports zoom between 1x and 5x,
 * panning, and an overlaid crop polygon. imageMatrix, scale and imageBounds are shared state.
 * scaleAround scales the matrix and pulls the image back inside its bounds. onTouchEvent refreshes
 * imageBounds from the matrix and lets the text extraction overlay consume the touch first. It
 * then maps the event into image coordinates and pans. After each handled touch, the matrix is
 * applied to the view, the matrix listener is notified and the view is redrawn. onDraw paints
 * polygonPoints in image coordinates while the crop is visible.
 */
package com.sec.android.app.camera.documentscan;

import listener.MatrixChangeNotifier;
import listener.ProgressUpdateListener;

import scanview.ImageTouchEventListener;
import scanview.ImageTouchHandler;
import scanview.MatrixChangeListener;
import scanview.ScaleEventListener;
import scanview.ScanPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.documentscan.util.PointDrawer;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;
import java.util.Optional;

public class ScanImageView extends AppCompatImageView {
    public Bitmap bitmap;
    public int imageHeight;
    public int imageWidth;
    /**
     * The current zoom, kept in step with the scale applied to imageMatrix by scaleAround and
     * reset to 1 by setImageBitmap.
     */
    public float scale = 1.0f;
    /**
     * True from a down event until an up, a cancel or a pointer going up; panning happens only
     * while it is set.
     */
    public boolean touchMode;
    public final Paint strokePaint;
    public ArrayList polygonPoints;
    public final float pointRadius;
    public final ScaleGestureDetector scaleDetector;
    public boolean cropVisible;
    public final RectF imageBounds;
    public final PointF lastTouchPoint;
    public final Matrix imageMatrix;
    /**
     * A scratch copy of the nine matrix entries, refilled from imageMatrix before each read.
     */
    public final float[] matrixValues;
    public MatrixChangeListener matrixChangeListener;
    public ScaleEventListener scaleEventListener;
    public ImageTouchEventListener imageTouchEventListener;

    public ScanImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        this.strokePaint = paint;
        paint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(context.getResources().getDimension(2131165546));
        this.strokePaint.setPathEffect(new CornerPathEffect(context.getResources().getDimension(2131165544)));
        this.strokePaint.setColor(ContextCompat.getColor(context, 2131099800));
        this.pointRadius = getResources().getDimension(2131165545);
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ProgressUpdateListener(this, 2));
        this.imageBounds = new RectF();
        this.lastTouchPoint = new PointF();
        this.imageMatrix = new Matrix();
        this.matrixValues = new float[9];
        // The matrix scale type is what makes ImageView apply setImageMatrix to the drawable.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public static void scaleAround(ScanImageView scanImageView, float scaleFactor, float focusX, float focusY) {
        float appliedFactor;
        // Example: at scale 4 a factor of 1.5 would reach 6, so scale is pinned at 5 and the
        // matrix is scaled by only 1.25. At scale 1 a factor of 0.8 gives an applied factor of 1.
        float previousScale = scanImageView.scale;
        float newScale = scaleFactor * previousScale;
        scanImageView.scale = newScale;
        // Keep the zoom level between 1x and 5x
        if (newScale > 5.0f) {
            scanImageView.scale = 5.0f;
            appliedFactor = 5.0f / previousScale;
        } else if (newScale < 1.0f) {
            scanImageView.scale = 1.0f;
            appliedFactor = 1.0f / previousScale;
        } else {
            appliedFactor = scaleFactor;
        }
        scanImageView.imageMatrix.postScale(appliedFactor, appliedFactor, focusX, focusY);
        scanImageView.imageMatrix.getValues(scanImageView.matrixValues);
        float[] values = scanImageView.matrixValues;
        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];
        // The unscaled image size serves as the viewport. A zoomed image is pushed back until it
        // covers that size, and an unzoomed one until it lies inside it.
        float offsetX = computeFitOffset(translateX, (float) scanImageView.imageWidth, scanImageView.getScaledImageWidth());
        float offsetY = computeFitOffset(translateY, (float) scanImageView.imageHeight, scanImageView.getScaledImageHeight());
        if (offsetX != 0.0f || offsetY != 0.0f) {
            scanImageView.imageMatrix.postTranslate(offsetX, offsetY);
        }
    }

    // Returns the translation needed to keep the content of the given size inside the view bounds
    public static float computeFitOffset(float position, float viewSize, float contentSize) {
        float maxOffset;
        float minOffset;
        // Example: content of 1500 in a view of 1000 allows positions from -500 to 0, so position
        // 100 returns -100 and position -600 returns 100. Content of 800 allows 0 to 200, so 250
        // returns -50. Any position already in range returns 0.
        if (contentSize <= viewSize) {
            maxOffset = viewSize - contentSize;
            minOffset = 0.0f;
        } else {
            minOffset = viewSize - contentSize;
            maxOffset = 0.0f;
        }
        if (position < minOffset) {
            return (-position) + minOffset;
        }
        if (position > maxOffset) {
            return (-position) + maxOffset;
        }
        return 0.0f;
    }

    private float getScaledImageHeight() {
        return (float) this.imageHeight * this.scale;
    }

    private float getScaledImageWidth() {
        return (float) this.imageWidth * this.scale;
    }

    private void setImageViewMatrix(Matrix matrix) {
        setImageMatrix(matrix);
        // The listener is told of every matrix push through MatrixChangeNotifier; with no listener
        // set, only the view matrix changes.
        Optional.ofNullable(this.matrixChangeListener).ifPresent(new MatrixChangeNotifier(matrix, 2));
    }

    public boolean getCropVisibility() {
        return this.cropVisible;
    }

    /**
     * Returns a copy of imageBounds offset by the window location; onTouchEvent resets imageBounds
     * from the matrix on each touch.
     */
    public RectF getCurrentBounds() {
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF bounds = new RectF(this.imageBounds);
        bounds.offset((float)location[0], (float)location[1]);
        return bounds;
    }

    public ArrayList<PointF> getPolygonPointList() {
        return this.polygonPoints;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting the canvas matrix places the polygon points, which are in image coordinates,
        // over the zoomed and panned image.
        canvas.setMatrix(this.imageMatrix);
        if (getDrawable() != null && this.cropVisible) {
            Paint paint = this.strokePaint;
            ArrayList<PointF> points = this.polygonPoints;
            float radius = this.pointRadius;
            Path path = new Path();
            // The path joins the points in list order, and close adds the edge from the last point
            // back to the first. PointDrawer then receives the canvas, radius, path and paint for
            // each point.
            for (int index = 0; index < points.size(); index++) {
                PointF point = points.get(index);
                if (index == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            path.close();
            points.forEach(new PointDrawer(canvas, radius, path, paint));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        // The scale detector sees every event, including events the text overlay later consumes.
        this.scaleDetector.onTouchEvent(motionEvent);
        this.imageMatrix.getValues(this.matrixValues);
        RectF rectF = this.imageBounds;
        float[] values = this.matrixValues;
        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];
        // imageBounds is the image's on-screen rectangle: the matrix translation plus the bitmap
        // size times the matrix scale. Example: a width of 1000 at scale 2 with translation -300
        // spans -300 to 1700.
        rectF.set(translateX, translateY, ((float)this.imageWidth * values[Matrix.MSCALE_X]) + translateX, (values[Matrix.MSCALE_Y] * ((float)this.imageHeight)) + translateY);
        // Forward the touch to the text extraction overlay first
        if (this.imageTouchEventListener != null) {
            // The listener is cast to ImageTouchHandler and its owner to ScanPage; any other type
            // throws ClassCastException.
            ImageTouchHandler touchHandler = (ImageTouchHandler) this.imageTouchEventListener;
            int[] location = new int[2];
            ScanPage scanPage = (ScanPage) touchHandler.owner;
            scanPage.binding.imageView.getLocationInWindow(location);
            scanPage.binding.textExtractionView.setParentLocation(location);
            TextExtractionView textExtractionView = scanPage.binding.textExtractionView;
            Log.d("TextExtractionView", "onTouch event=" + motionEvent);
            textExtractionView.getLocationInWindow(textExtractionView.location);
            textExtractionView.location[0] -= textExtractionView.parentLocation[0];
            textExtractionView.location[1] -= textExtractionView.parentLocation[1];
            MotionEvent localEvent = MotionEvent.obtain(motionEvent);
            // The copy is moved into the text view's own space: its offset from the image view is
            // subtracted and the result is divided by its scale. This leaves the caller's event
            // untouched for the pan logic below.
            localEvent.setLocation((localEvent.getX() - ((float)textExtractionView.location[0])) / textExtractionView.scale, (localEvent.getY() - ((float)textExtractionView.location[1])) / textExtractionView.scale);
            boolean flag = false;
            // The masked action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel, 5
            // pointer down.
            switch(localEvent.getAction() & 255) {
                case 0: {
                    textExtractionView.offsetX = localEvent.getX();
                    textExtractionView.offsetY = localEvent.getY();
                    textExtractionView.initialized = false;
                    Log.d("TextExtractionView", "postCheckForLongClick");
                    Handler handler1 = textExtractionView.handler;
                    if(handler1 != null) {
                        Runnable dragListener1 = textExtractionView.dragListener;
                        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                        // A long press is armed on down and fires dragListener, unless an up, a
                        // cancel, a second pointer or a move past the threshold removes it first.
                        handler1.postDelayed(dragListener1, ((long)longPressTimeout));
                    }
                    break;
                }
                case 1:
                case 3: {
                    if(!textExtractionView.initialized) {
                        Handler handler = textExtractionView.handler;
                        if(handler != null) {
                            handler.removeCallbacks(textExtractionView.dragListener);
                        }

                        // When initialized is unset, an up or cancel after a move only clears
                        // scaling. An up without that move selects text at the touch point if
                        // selection is visible, and logs an event chosen by attached.
                        if(textExtractionView.scaling) {
                            textExtractionView.scaling = false;
                        }
                        else if((localEvent.getAction() & 255) == 1 && textExtractionView.selectionVisible && textExtractionView.drawHelper.startTextSelectionWithCoordinate(localEvent.getX(), localEvent.getY(), false)) {
                            SaLogUtil.sendSaLog(textExtractionView.attached ? SaLogEventId.DOCUMENT_SCAN_IMAGE_TO_TRANSLATOR : SaLogEventId.DOCUMENT_SCAN_TEXT_SELECT);
                        }
                    }
                    break;
                }
                case 2: {
                    float moveX = localEvent.getX();
                    float moveY = localEvent.getY();
                    int distanceX = (int)(textExtractionView.offsetX - moveX);
                    int distanceY = (int)(textExtractionView.offsetY - moveY);
                    // Movement below mode on both axes, or a gesture already marked initialized,
                    // leaves the long press pending.
                    if(Math.abs(distanceX) < textExtractionView.mode && Math.abs(distanceY) < textExtractionView.mode || textExtractionView.initialized) {
                        break;
                    }
                    Handler handler2 = textExtractionView.handler;
                    if(handler2 != null) {
                        handler2.removeCallbacks(textExtractionView.dragListener);
                    }
                    textExtractionView.scaling = true;
                    break;
                }
                case 5: {
                    Handler handler0 = textExtractionView.handler;
                    if(handler0 != null) {
                        handler0.removeCallbacks(textExtractionView.dragListener);
                    }
                    break;
                }
            }
            // The touch is consumed here only when the draw helper handles it and the overlay is
            // not attached; that skips panning and the matrix push.
            if(textExtractionView.drawHelper != null && textExtractionView.drawHelper.handleTouchEvent(localEvent)) {
                Log.d("TextExtractionView", "handleTouchEvent in TextExtractionDrawHelper return true");
                if(!textExtractionView.attached) {
                    flag = true;
                }
            }
            // The obtained copy is recycled on every path through the overlay block.
            localEvent.recycle();
            if(flag) {
                return true;
            }

        }
        float x = this.matrixValues[Matrix.MTRANS_X];
        float y = this.matrixValues[Matrix.MTRANS_Y];
        // From here the caller's event itself is rewritten into image coordinates as (x -
        // translation) / scale. Example: x 700 with translation -300 at scale 2 becomes 500.
        motionEvent.setLocation((motionEvent.getX() - x) / this.scale, (motionEvent.getY() - y) / this.scale);
        switch(motionEvent.getActionMasked()) {
            case 0: {
                this.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                this.touchMode = true;
                break;
            }
            case 1: {
                this.touchMode = false;
                // performClick keeps click listeners and accessibility click handling working for
                // taps.
                this.performClick();
                break;
            }
            case 2:{
                // Pan the zoomed image without moving its edges past the view bounds
                if(this.scale > 1.0f && this.touchMode) {
                    float dx = motionEvent.getX() - this.lastTouchPoint.x;
                    float dy = motionEvent.getY() - this.lastTouchPoint.y;
                    // Each axis is clamped so an edge cannot cross the image bounds. Example: left
                    // at -200 with dx 350 becomes dx 200, which stops left at 0.
                    if(this.imageBounds.left <= 0.0f && (this.imageBounds.left + dx) > 0.0f) {
                        dx = -this.imageBounds.left;
                    }
                    else if(this.imageBounds.right >= ((float)this.imageWidth) && (this.imageBounds.right + dx) < ((float)this.imageWidth)) {
                        dx = ((float)this.imageWidth) - this.imageBounds.right;
                    }

                    if(this.imageBounds.top <= 0.0f && (this.imageBounds.top + dy) > 0.0f) {
                        dy = -this.imageBounds.top;
                    }
                    else if(this.imageBounds.bottom >= ((float)this.imageHeight) && (this.imageBounds.bottom + dy) < ((float)this.imageHeight)) {
                        dy = ((float)this.imageHeight) - this.imageBounds.bottom;
                    }

                    this.imageMatrix.postTranslate(dx, dy);
                }
                break;
            }
            case 3: {
                this.touchMode = false;
                break;
            }
            case 6: {
                this.touchMode = false;
            }
        }
        // The matrix is pushed and the listener notified after every event that reaches this
        // point, including events that changed nothing.
        this.setImageViewMatrix(this.imageMatrix);
        this.invalidate();
        return true;
    }

    public void setCropVisibility(boolean visibility) {
        // Unchanged visibility skips the redraw.
        if (this.cropVisible == visibility) {
            return;
        }
        this.cropVisible = visibility;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        // A null bitmap sets both sizes to 0.
        this.imageWidth = bitmap != null ? bitmap.getWidth() : 0;
        this.imageHeight = bitmap != null ? bitmap.getHeight() : 0;
        // A zoomed view is reset to the identity matrix and scale 1, so the new image starts
        // unzoomed; at scale 1 the matrix is left as it is.
        if ((double)this.scale != 1.0d) {
            this.imageMatrix.reset();
            setImageViewMatrix(this.imageMatrix);
            this.scale = 1.0f;
        }
    }

    public void setImageTouchEventListener(ImageTouchEventListener listener) {
        this.imageTouchEventListener = listener;
    }

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setScaleEventListener(ScaleEventListener listener) {
        this.scaleEventListener = listener;
    }
}
