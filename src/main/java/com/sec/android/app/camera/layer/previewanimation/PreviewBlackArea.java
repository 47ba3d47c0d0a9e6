/*
 * Four bands, inflated from preview_animation_black_area, that mask the screen outside a
 * rectangle. The constructor measures the window's short and long sides once. setBlackArea then
 * sizes the left and right bands from the short side and the top and bottom bands from the long
 * side. A PivotLayoutListener built with 2 is attached to the inflated root's global layout.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.FourViewBaseBinding;

import com.sec.android.app.camera.R;

import app.camera.floatingshutter.PivotLayoutListener;

import app.camera2.CameraUtil;

public class PreviewBlackArea extends RelativeLayout {

    public final FourViewBaseBinding binding;

    public final Rect blackAreaRect = new Rect();

    /**
     * Both sides are read once in the constructor, and nothing in this class updates them later.
     */
    public int screenShortSide, screenLongSide;

    public PreviewBlackArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.preview_animation_black_area, this, true,
                DataBindingUtil.getDefaultComponent());

        Size screenSize = CameraUtil.getWindowSize(getContext());
        screenShortSide = Math.min(screenSize.getWidth(), screenSize.getHeight());
        screenLongSide = Math.max(screenSize.getWidth(), screenSize.getHeight());

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new PivotLayoutListener(this, 2));
    }

    public void setBlackArea(Rect blackAreaRect) {
        this.blackAreaRect.set(blackAreaRect);

        // Each band is one pixel larger than its gap, so it overlaps the rectangle edge. For
        // example, a left edge of 100 makes secondView 101 wide, and a short side of 1080 with a
        // right edge of 1000 makes thirdView 81 wide.
        int leftHeight = blackAreaRect.left + 1;
        int rightHeight = screenShortSide - blackAreaRect.right + 1;
        int topWidth = blackAreaRect.top + 1;
        int bottomWidth = screenLongSide - blackAreaRect.bottom + 1;

        // When all four sizes already match, the method returns and skips a needless
        // requestLayout.
        if (binding.secondView.getLayoutParams().width == leftHeight &&
                binding.thirdView.getLayoutParams().width == rightHeight &&
                binding.fourthView.getLayoutParams().height == topWidth &&
                binding.firstView.getLayoutParams().height == bottomWidth) {
            return;
        }

        binding.secondView.getLayoutParams().width = leftHeight;
        binding.thirdView.getLayoutParams().width = rightHeight;
        binding.fourthView.getLayoutParams().height = topWidth;
        binding.firstView.getLayoutParams().height = bottomWidth;
        // The layout params were changed in place, so requestLayout is what makes the new sizes
        // take effect.
        requestLayout();
    }
}
