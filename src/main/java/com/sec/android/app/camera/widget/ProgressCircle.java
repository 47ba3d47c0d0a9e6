package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * Places `stepCount` step dots evenly around a circle whose diameter is the measured width. A step
 * shows `activeDrawable` once the progress reaches it, else `inactiveDrawable`.
 */
public class ProgressCircle extends ViewGroup {
    public final Drawable inactiveDrawable = AppCompatResources.getDrawable(getContext(),
            R.drawable.widget_progress_circle_dot);
    public Drawable activeDrawable = AppCompatResources.getDrawable(getContext(),
            R.drawable.widget_progress_circle_dot_selected);
    public final ArrayList<ImageView> stepViews;
    public int stepCount;
    public int dotSize;

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            try (TypedArray array = this.getContext().obtainStyledAttributes(attrs,
                    R.styleable.ProgressCircle)) {
                // Defaults are 1 dot of 1 px. Without attributes `stepCount` stays 0 and no dots
                // are created. circleDotSrc, when given, is the active step's drawable.
                stepCount = array.getInt(2, 1);
                dotSize = (int) array.getDimension(0, 1.0F);
                Drawable dotSrc = array.getDrawable(1);
                if (dotSrc != null) {
                    activeDrawable = dotSrc;
                }
            }
        }

        stepViews = new ArrayList<>();
        int i = 0;
        if (0 < stepCount) {
            do {
                ImageView dot = new ImageView(this.getContext());
                dot.setLayoutParams(new LayoutParams(dotSize, dotSize));
                dot.setImageDrawable(inactiveDrawable);
                dot.setClipToOutline(true);
                stepViews.add(dot);
                this.addView(dot);
                i += 1;
            } while (i < stepCount);

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float centerX = (float) this.getMeasuredWidth() / 2.0F;
        float centerY = (float) this.getMeasuredWidth() / 2.0F;
        // Because `centerY` equals half the width, this works out to `dotSize / 2`, so the first
        // dot touches the top edge.
        float topY =
                (float) centerY - (float) this.getMeasuredWidth() / 2.0F + (float) dotSize / 2.0F;
        // Dots are repositioned only when the bounds change.
        if (changed) {
            if (0 >= stepCount) {
                return;
            }

            int index = 0;

            do {
                // rotate the top point around the center to place each dot evenly on the circle
                int angle = index * 360 / stepCount;
                Matrix matrix = new Matrix();
                matrix.setRotate(angle, centerX, centerY);
                float[] point = new float[]{centerX, topY};
                matrix.mapPoints(point);
                PointF position = new PointF(point[0], point[1]);
                float halfSize = (float) dotSize / 2.0F;
                stepViews.get(index).layout((int) (position.x - halfSize),
                        (int) (position.y - halfSize),
                        (int) (position.x - halfSize + (float) dotSize),
                        (int) (position.y - halfSize + (float) dotSize));
                ++index;
            } while (index < stepCount);

        }
    }

    /**
     * Shows the circle with every step; hiding (the key screen's hideProgressCircle) hides the
     * steps one by one.
     */
    public void show() {
        for (ImageView step : stepViews) {
            step.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }
}
