/*
 * Abstract view that paints one overlay rectangle beside the capture view. updateLayout works out
 * that rectangle from the layout state and the capture view bounds, passes it to the subclass
 * through onUpdateLayout and redraws. clear lets the subclass reset its state and then redraws,
 * and subclasses paint the rectangle with drawOverlayRect.
 */
package com.sec.android.app.camera.layer.previewanimation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

public abstract class BaseFlexControlOverlayView extends View {
    private final Paint mOverlayPaint = new Paint();

    public BaseFlexControlOverlayView(Context context) {
        super(context);
        initView(context);
    }

    public BaseFlexControlOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void clear() {
        onClear();

        invalidate();
    }

    public abstract void onClear();

    public final void drawOverlayRect(Canvas canvas, Rect overlayRect) {
        // Empty rectangles draw nothing, including the zero one returned for unsupported layout
        // types.
        if (overlayRect.isEmpty()) {
            return;
        }

        canvas.drawRect(overlayRect, mOverlayPaint);
    }

    /**
     * Uses the measured size, so it only gives useful bounds after this view has been measured.
     */
    private Rect getOverlayRect(@NonNull LayoutState state, @NonNull Rect captureViewRect) {
        // Only capture view and flex vertical layouts get an overlay.
        if (state.getType() != LayoutState.Type.CAPTURE_VIEW && state.getType() != LayoutState.Type.FLEX_VERTICAL) {
            return RectFactory.create(0, 0, 0, 0);
        }

        if (FoldUtil.isPortrait(getContext())) {
            // In portrait the overlay is the strip left of the capture view, at full height.
            return RectFactory.create(0, 0, captureViewRect.left, getMeasuredHeight());
        } else if (state.getType() == LayoutState.Type.CAPTURE_VIEW) {
            if (FoldUtil.isLandscapeForward(getContext())) {
                return RectFactory.create(0, 0, getMeasuredWidth(), captureViewRect.top);
            } else {
                return RectFactory.create(0, captureViewRect.bottom, getMeasuredWidth(), getMeasuredHeight());
            }
        } else {
            // Flex vertical takes the middle guideline as a fraction of the width: with width 1000
            // and key 0.4, forward landscape covers 0 to 600 and reverse covers 400 to 1000, both
            // 600 wide.
            float key = KeyScreenGuideline.MIDDLE.getValue(getContext(), state);
            if (FoldUtil.isLandscapeForward(getContext())) {
                return RectFactory.create(0, 0, (int) (getMeasuredWidth() * (1 - key)), getMeasuredHeight());
            } else {
                return RectFactory.create((int) (getMeasuredWidth() * key), 0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    private void initView(Context context) {
        // Fold devices paint the capture view background colour; other devices paint transparent,
        // so the overlay stays invisible.
        mOverlayPaint.setColor(context.getColor(FoldUtil.isDeviceTypeFold() ? R.color.capture_view_layout_background_color : android.R.color.transparent));
    }

    public abstract void onUpdateLayout(@NonNull Rect overlayRect, @NonNull Rect captureViewRect);

    public final void updateLayout(@NonNull LayoutState state, @NonNull Rect captureViewRect) {
        onUpdateLayout(getOverlayRect(state, captureViewRect), captureViewRect);

        invalidate();
    }
}
