/*
 * Overlays two image views and splits them along a horizontal line through clip bounds.
 * bottomBackground keeps the rows above the line and topBackground the rows below, so together
 * they cover the view once. setBaseLine moves the line, while reveal and the show methods push it
 * to an edge. The clip width follows getWidth unless setBackgroundWidth sets one.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.BackgroundsBinding;

import com.sec.android.app.camera.R;

public class DynamicBackgroundView extends RelativeLayout {
    public final BackgroundsBinding binding;
    /**
     * -1 means follow the view's current width; see getBackgroundWidth.
     */
    public int backgroundWidth = -1;

    public DynamicBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dynamic_background_view_layout, this,
                true, DataBindingUtil.getDefaultComponent());

        try (TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicBackgroundView)) {
            // Indexes 0 and 1 follow the order of R.styleable.DynamicBackgroundView.
            binding.bottomBackground.setBackground(typedArray.getDrawable(1));
            binding.topBackground.setBackground(typedArray.getDrawable(0));
        }
    }

    public void setImageResource(@DrawableRes int layer) {
        binding.bottomBackground.setImageResource(layer);
        // Both layers take the same image, so they differ only in background and clip.
        binding.topBackground.setImageResource(layer);
    }

    public void setBaseLine(int baseLine) {
        // Example with height 1000: baseline 400 shows bottomBackground rows 0 to 400 and
        // topBackground rows 400 to 1000; 0 or less shows only topBackground, and 1000 or more
        // only bottomBackground.
        if (baseLine <= ZERO) {
            showTopBackground();
        } else if (baseLine >= getHeight()) {
            showBottomBackground();
        } else {
            binding.bottomBackground.setClipBounds(new Rect(0, ZERO, getBackgroundWidth(), baseLine));
            binding.topBackground.setClipBounds(new Rect(0, baseLine, getBackgroundWidth(), getHeight()));
        }
    }

    public final void reveal(boolean upside) {
        // The clips read getHeight, so before the first layout they are set from a one-shot layout
        // listener that removes itself before acting.
        if (isLaidOut()) {
            if (upside) {
                showTopBackground();
            } else {
                showBottomBackground();
            }
            // Made visible only after the clips are set.
            binding.bottomBackground.setVisibility(VISIBLE);
            binding.topBackground.setVisibility(VISIBLE);
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    if (upside) {
                        showTopBackground();
                    } else {
                        showBottomBackground();
                    }
                    binding.bottomBackground.setVisibility(VISIBLE);
                    binding.topBackground.setVisibility(VISIBLE);
                }
            });
        }
    }

    public final void showTopBackground() {
        // A zero-height clip hides bottomBackground completely.
        binding.bottomBackground.setClipBounds(new Rect(0, ZERO, getBackgroundWidth(), ZERO));
        binding.topBackground.setClipBounds(new Rect(0, ZERO, getBackgroundWidth(), getHeight()));
    }

    public final void showBottomBackground() {
        binding.bottomBackground.setClipBounds(new Rect(ZERO, ZERO, getBackgroundWidth(), getHeight()));
        // topBackground's clip starts at the full height, which leaves it empty.
        binding.topBackground.setClipBounds(new Rect(0, getHeight(), getBackgroundWidth(), getHeight()));
    }

    public void setBackgroundWidth(int width) {
        backgroundWidth = width;
        // Keeps the current split height, so setBaseLine or reveal must already have set clip
        // bounds.
        binding.bottomBackground.setClipBounds(new Rect(ZERO, ZERO, width, binding.bottomBackground.getClipBounds().height()));
        // topBackground starts where bottomBackground's clip ends, which assumes that clip begins
        // at row 0.
        binding.topBackground.setClipBounds(new Rect(0, binding.bottomBackground.getClipBounds().height(), width, getHeight()));
    }

    public final void setBackgroundResources(int bottomResId, int topResId) {
        // Replaces the backgrounds read from the layout attributes in the constructor.
        binding.bottomBackground.setBackground(getResources().getDrawable(bottomResId, null));
        binding.topBackground.setBackground(getResources().getDrawable(topResId, null));
    }

    private int getBackgroundWidth() {
        return backgroundWidth == -1 ? getWidth() : backgroundWidth;
    }

    public static final int ZERO = 0;

}
