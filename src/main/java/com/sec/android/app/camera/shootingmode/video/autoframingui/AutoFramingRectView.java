/*
 * Draws up to ten framing rectangles over the preview, using a fixed pool of RectEdgeView children
 * that are created once and then repositioned, resized, shown or hidden. updateAutoFramingRect
 * maps each region through the preview display matrix, enlarges it by ten percent and, on tablets,
 * rotates it for the stored orientation. The start and stop manual tracking calls animate or reset
 * the edge ratio of the leading views and then run the same update. updateOrientation must be
 * called before updates for the tablet rotation and clip bounds to match the screen.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import accessibility.RectEdgeView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;

/**
 * AutoFramingRectView which draw Auto Framing Rect
 */
public class AutoFramingRectView extends RelativeLayout {
    private static final String TAG = "AutoFramingRectView";

    /**
     * Degrees as passed to updateOrientation(). Only tablets use it, and only 0, 90, -90 and 180
     * receive specific handling.
     */
    private int mOrientation = 0;
    private ArrayList<RectEdgeView> mAutoFramingRectList;

    public AutoFramingRectView(Context context) {
        super(context);

        init();
    }

    private void init() {
        // Each of the ten pooled views starts invisible at the default face size, sharing one
        // LayoutParams instance until updateRectLayout() gives it its own. Callers are expected to
        // pass at most ten regions, one per pooled view.
        final int RECT_SIZE = (int) getResources().getDimension(R.dimen.face_default_size);
        LayoutParams layoutParams = new LayoutParams(RECT_SIZE, RECT_SIZE);

        mAutoFramingRectList = new ArrayList<>(10);
        for (int index = 0; index < 10; index++) {
            RectEdgeView rectView = new RectEdgeView(getContext());

            rectView.setLayoutParams(layoutParams);
            rectView.setVisibility(INVISIBLE);

            addView(rectView);

            mAutoFramingRectList.add(rectView);
        }
    }

    /**
     * Returns a pooled view to its neutral look: no edge drawn, fully opaque and with no
     * translation. Visibility is left to the caller.
     */
    private void resetAutoFramingRectView(RectEdgeView view) {
        view.clearAnimation();
        view.setEdgeRatio(0.f);
        view.setAlpha(1.f);
        view.setTranslationX(0.f);
        view.setTranslationY(0.f);
    }

    public void enableAutoFramingRectView(boolean enabled) {
        Log.v(TAG, "enableAutoFramingRectView : " + enabled);

        if (enabled) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void resetAutoFramingRect() {
        if (mAutoFramingRectList == null || mAutoFramingRectList.isEmpty()) {
            return;
        }

        clearAnimation();

        for (RectEdgeView view : mAutoFramingRectList) {
            resetAutoFramingRectView(view);
            view.setVisibility(INVISIBLE);
        }
    }

    private void startManualTrackingAnimation(int index) {
        RectEdgeView view = mAutoFramingRectList.get(index);

        // The edge ratio starts at 0 before the view is shown, so it never appears fully drawn
        // before the animator's first frame. The animator then raises the ratio from 0 to 1 over
        // the configured duration.
        view.setEdgeRatio(0.f);
        view.setVisibility(VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        valueAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_auto_framing_frame_change_show));
        valueAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.f, 1.f));
        valueAnimator.addUpdateListener(animation -> {
            view.setEdgeRatio((Float) animation.getAnimatedValue());
        });
        valueAnimator.start();
    }

    public void startManualTracking(Rect[] autoFramingRegion, Matrix previewDisplayMatrix) {
        for (int index = 0; index < autoFramingRegion.length; index++) {
            startManualTrackingAnimation(index);
        }

        updateAutoFramingRect(autoFramingRegion, previewDisplayMatrix);
    }

    public void stopManualTracking(Rect[] autoFramingRegion, Matrix previewDisplayMatrix) {
        // Clears the edge ratio on the leading views only. The update that follows repositions
        // them and hides any extra views.
        for (int index = 0; index < autoFramingRegion.length; index++) {
            mAutoFramingRectList.get(index).clearAnimation();
            mAutoFramingRectList.get(index).setEdgeRatio(0.f);
        }

        updateAutoFramingRect(autoFramingRegion, previewDisplayMatrix);
    }

    public void updateAutoFramingDrawingArea(Rect displayArea) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // In tablet landscape (±90) the display rect has its x and y swapped before clipping.
            // For example, (0,100,800,600) becomes (100,0,600,800).
            if (mOrientation == 90 || mOrientation == -90) {
                Rect newDrawingArea = RectFactory.create();
                newDrawingArea.set(displayArea.top, displayArea.left, displayArea.bottom, displayArea.right);
                setClipBounds(newDrawingArea);
            } else {
                setClipBounds(displayArea);
            }
        } else {
            setClipBounds(displayArea);
        }
    }

    public void updateAutoFramingRect(Rect[] autoFramingRegion, Matrix previewDisplayMatrix) {
        for (int index = 0; index < autoFramingRegion.length; index++) {
            RectF mappedRect = RectFFactory.create(autoFramingRegion[index]);
            previewDisplayMatrix.mapRect(mappedRect);

            // Grows the mapped rect by ten percent around its centre. A width of 200 gives an
            // offset of (220-200)/2 = 10, so left moves out by 10 and right by 10, for 220 in
            // total.
            float widthOffset = (mappedRect.width() * 1.10f - mappedRect.width()) / 2.f;
            float heightOffset = (mappedRect.height() * 1.10f - mappedRect.height()) / 2.f;

            mappedRect.set(mappedRect.left - widthOffset, mappedRect.top - heightOffset, mappedRect.right + widthOffset, mappedRect.bottom + heightOffset);

            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                transformCoordinate(mappedRect);
            }

            updateRectLayout(index, mappedRect.left, mappedRect.top, mappedRect.width(), mappedRect.height());

            // A region whose mapped width is 0 is reset and hidden instead of drawn. Its layout
            // has still been updated above.
            if (mappedRect.width() == 0) {
                resetAutoFramingRectView(mAutoFramingRectList.get(index));
                mAutoFramingRectList.get(index).setVisibility(INVISIBLE);
            } else {
                mAutoFramingRectList.get(index).setVisibility(VISIBLE);
            }
        }

        // Hides leftover views from an earlier, longer update. Every remaining view is checked,
        // so a visible view past an already invisible one is hidden too.
        for (int index = autoFramingRegion.length; index < 10; index++) {
            if (mAutoFramingRectList.get(index).getVisibility() == INVISIBLE) {
                continue;
            }
            resetAutoFramingRectView(mAutoFramingRectList.get(index));
            mAutoFramingRectList.get(index).setVisibility(INVISIBLE);
        }
    }

    /**
     * Rotates screen coordinates using the full screen size W×H. At 90, (l,t,r,b) becomes (t, H-r,
     * b, H-l); with H=1000, (100,200,300,400) becomes (200,700,400,900). At 180 it becomes (W-r,
     * H-b, W-l, H-t). Every other non-zero value, such as -90, takes the default branch, giving
     * (W-b, l, W-t, r).
     */
    private void transformCoordinate(RectF mappedRect) {
        if (mOrientation == 0) {
            return;
        }

        Size displayResolution = Util.getScreenPixels(getContext());

        switch (mOrientation) {
            case 90:
                mappedRect.set(mappedRect.top, displayResolution.getHeight() - mappedRect.right, mappedRect.bottom, displayResolution.getHeight() - mappedRect.left);
                break;
            case 180:
                float toRight = displayResolution.getWidth() - mappedRect.left;
                float toBottom = displayResolution.getHeight() - mappedRect.top;
                mappedRect.set(toRight - mappedRect.width(), toBottom - mappedRect.height(), toRight, toBottom);
                break;
            default:
                mappedRect.set(displayResolution.getWidth() - mappedRect.bottom, mappedRect.left, displayResolution.getWidth() - mappedRect.top, mappedRect.right);
                break;
        }
    }

    private void updateRectLayout(int index, float left, float top, float width, float height) {
        // Position comes from translation while width and height come from fresh LayoutParams.
        // This keeps the view's layout origin fixed, so resetAutoFramingRectView() can move it
        // back by zeroing the translation.
        mAutoFramingRectList.get(index).setTranslationX(left);
        mAutoFramingRectList.get(index).setTranslationY(top);

        LayoutParams layoutParams = new LayoutParams((int) width, (int) height);
        mAutoFramingRectList.get(index).setLayoutParams(layoutParams);
        mAutoFramingRectList.get(index).requestLayout();
    }

    public void updateOrientation(int newOrientation) {
        mOrientation = newOrientation;
    }

    public AutoFramingRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFramingRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
