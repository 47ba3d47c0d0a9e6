/*
 * ConstraintLayout implementing Zoomable that holds the state for zooming a child image: a
 * ScaleGestureDetector whose callbacks go to a ZoomScaleListener bound to this layout, zooming and
 * ending flags, center and last points, and the zoomable content size. endZoomingView returns the
 * zoom image to scale 1 at centerPoint over 400 ms and fades animatedView out over 100 ms.
 * endAction and ZoomAnimationListener receive the ends of those animations.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import com.sec.android.app.camera.widget.gl.EndAction;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import da.ZoomAnimationListener;
import da.ZoomScaleListener;

import java.util.ArrayList;

import la.InterpolatorUtils;

import oi.AnimationFactory;

import w9.ZoomStrategy;
import com.sec.android.app.camera.layer.captureview.interfaces.Zoomable;

public class ZoomableConstraintLayout extends ConstraintLayout implements Zoomable {
    public View animatedView;
    public final Point centerPoint;
    public ViewGroup containerView;
    public final EndAction endAction;
    public final Point lastPoint;
    public final ArrayList listeners;
    public final ScaleGestureDetector scaleDetector;
    public boolean zoomEnding;
    public boolean zooming;
    public ImageView zoomImageView;
    public Size zoomableSize;
    public ZoomStrategy zoomStrategy;


    public ZoomableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listeners = new ArrayList();
        this.centerPoint = new Point();
        this.lastPoint = new Point();
        this.zoomableSize = new Size(0, 0);
        this.zoomStrategy = null;
        this.zooming = false;
        this.zoomEnding = false;
        this.endAction = new EndAction(this, 2);
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ZoomScaleListener(this));
    }

    /**
     * Averages all pointer positions, truncating each running sum to int. Example: pointers at
     * (100, 200) and (301, 400) sum to (401, 600) and give (200, 300). With no pointers it returns
     * (0, 0).
     */
    public static Point centroidOf(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 1) {
            return new Point();
        }
        int pointerCount = motionEvent.getPointerCount();
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < pointerCount; i3++) {
            i = (int) (i + motionEvent.getX(i3));
            i2 = (int) (i2 + motionEvent.getY(i3));
        }
        return new Point(i / pointerCount, i2 / pointerCount);
    }

    @Override
    public void setStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
    }

    @Override
    public void setZoomableSize(Size size) {
        this.zoomableSize = size;
    }

    /**
     * zoomEnding is raised before the animation starts. The target x shifts centerPoint.x by half
     * the difference between zoomable width and layout width; for example, 1200 and 1080 with
     * center x 0 give x -60. The fade of animatedView runs whether or not a zoom image exists.
     */
    public final void endZoomingView() {
        Log.i("ZoomableConstraintLayout", "endZoomingView");
        ImageView imageView = this.zoomImageView;
        if (imageView != null) {
            this.zoomEnding = true;
            ViewPropertyAnimator animate = imageView.animate();
            Point point = this.centerPoint;
            InterpolatorUtils.withPathInterpolator(0.4f, 0.6f, 0.0f, 1.0f,
                    animate.x(point.x - (this.zoomableSize.getWidth() - getWidth()) / 2.0f).y(point.y).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(400)).withEndAction(this.endAction).start();
        }
        if (this.animatedView != null) {
            Animation animation = AnimationFactory.createAlphaAnimation(1.0f, 0.0f, 100);
            animation.setAnimationListener(new ZoomAnimationListener(this, 0));
            this.animatedView.startAnimation(animation);
        }
    }
}
