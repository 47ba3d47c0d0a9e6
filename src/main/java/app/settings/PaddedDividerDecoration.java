/*
 * Draws list dividers for a vertical RecyclerView using the theme's list divider drawable, shifted
 * by two pixel insets. The constructor reads the drawable once from the style attributes. onDraw
 * places one divider at the bottom of each child except the last. Each divider spans from the
 * parent's left padding plus insetLeft to its right edge minus the right padding, plus insetRight.
 */
package app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class PaddedDividerDecoration extends DividerItemDecoration {
    public final Rect tempBounds = new Rect();
    public final Drawable divider;
    public final int insetLeft;
    public final int insetRight;

    public PaddedDividerDecoration(Context context, int insetLeft, int insetRight) {
        // Orientation 1 is DividerItemDecoration.VERTICAL.
        super(context, 1);
        // android.R.attr.listDivider
        TypedArray attributes = context.obtainStyledAttributes(new int[]{16843049});

        // The TypedArray is closed on both success and failure. A failure while closing during an
        // error is attached to that error as suppressed.
        try {
            this.divider = attributes.getDrawable(0);
        } catch (Throwable error) {
            if (attributes != null) {
                try {
                    attributes.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }

            throw error;
        }

        if (attributes != null) {
            attributes.close();
        }

        this.insetLeft = insetLeft;
        this.insetRight = insetRight;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = this.divider;
        if (divider != null) {
            int paddingLeft = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // no divider below the last child
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                Rect bounds = this.tempBounds;
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the child's translationY keeps the divider with its row while the row
                // moves. The drawable's intrinsic height sets the top: for example, bottom 200
                // with height 2 draws from 198 to 200.
                int bottom = Math.round(child.getTranslationY()) + bounds.bottom;
                int top = bottom - divider.getIntrinsicHeight();
                // insetRight is added to the right edge, so a positive value extends the divider
                // past the right padding.
                divider.setBounds(insetLeft + paddingLeft, top, insetRight + right, bottom);
                divider.draw(c);
            }
        }
    }
}
