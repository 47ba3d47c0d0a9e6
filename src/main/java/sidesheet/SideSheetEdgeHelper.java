/*
 * Computes side-sheet drag and layout geometry for one edge from the behavior's m, l, n, o and k
 * fields. Each method branches once on the edge and mirrors the calculation. Despite their names,
 * the height methods return horizontal positions, and the margin methods read or write only the
 * left or the right margin.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.AppUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Edge-specific sheet geometry: edge 0 is the left edge, any other value the right edge.
public final class SideSheetEdgeHelper extends AppUtils {
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeHelper(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final boolean canFling(float x, float y) {
        // Both branches apply the same test: the velocity is mostly horizontal and its magnitude
        // exceeds 500 in either direction.
        return edge != 0 ? Math.abs(x) > Math.abs(y) && Math.abs(x) > 500 : Math.abs(x) > Math.abs(y) && Math.abs(x) > 500;
    }

    @Override
    public final int getChildOffset(View children) {
        return edge != 0 ? children.getLeft() - behavior.o : behavior.o + children.getRight();
    }

    @Override
    public final int getLayoutOffset(CoordinatorLayout parent) {
        return edge != 0 ? parent.getRight() : parent.getLeft();
    }

    @Override
    public final int getMarginTop(ViewGroup.MarginLayoutParams params) {
        return edge != 0 ? params.rightMargin : params.leftMargin;
    }

    @Override
    public final int getMaxHeight() {
        // On the right edge this is m minus l and o; on the left edge it is n plus o. Both are
        // floored at 0.
        return edge != 0 ? Math.max(0, behavior.m - behavior.l - behavior.o) : Math.max(0, behavior.n + behavior.o);
    }

    @Override
    public final int getMinHeight() {
        // The other rest position: m on the right edge, or minus the sum of l and o on the left
        // edge.
        return edge != 0 ? behavior.m : (-behavior.l) - behavior.o;
    }

    @Override
    public final int getMarginBottom(ViewGroup.MarginLayoutParams params) {
        return edge != 0 ? params.rightMargin : params.leftMargin;
    }

    @Override
    public final float getProgress(int height) {
        // Maps a position to a fraction between the two rest positions. With the right edge, m
        // 1080, l 300 and o 0, the max is 780, so 930 gives 150/300 = 0.5. With the left edge, l
        // 300, n 0 and o 0, the min is -300 and the max 0, so -150 gives 0.5.
        return edge != 0 ? (((float) behavior.m) - height) / (((float) behavior.m) - ((float) getMaxHeight())) : (height - ((float) getMinHeight())) / (((float) getMaxHeight()) - ((float) getMinHeight()));
    }

    @Override
    public final int getScrollRange() {
        return edge != 0 ? getMaxHeight() : -behavior.l;
    }

    @Override
    public final int getScrollState() {
        return edge != 0 ? 0 : 1;
    }

    @Override
    public final int getTotalHeight() {
        return edge != 0 ? behavior.m : behavior.o;
    }

    @Override
    public final boolean isChildVisible(View children) {
        if (edge != 0) {
            // An integer midpoint test: with a max of 780 and m of 1080, the child counts as
            // visible once its left edge exceeds 930.
            return children.getLeft() > (getMaxHeight() + behavior.m) / 2;
        } else {
            return children.getRight() < (getMaxHeight() - getMinHeight()) / 2;
        }
    }

    @Override
    public final boolean isFlingable(float x) {
        // Only velocity pointing away from the edge counts: negative on the right edge, positive
        // on the left edge.
        return edge != 0 ? x < 0.0f : x > 0.0f;
    }

    @Override
    public final void setMarginTop(ViewGroup.MarginLayoutParams margin, int top) {
        if (edge != 0) {
            margin.rightMargin = top;
        } else {
            margin.leftMargin = top;
        }
    }

    @Override
    public final void setMarginVertical(ViewGroup.MarginLayoutParams margin, int left, int right) {
        if (edge != 0) {
            // The margin changes only while left is at most m; past that point the params keep
            // their previous value.
            if (left <= behavior.m) {
                margin.rightMargin = behavior.m - left;
            }
        } else if (left <= behavior.m) {
            margin.leftMargin = right;
        }
    }

    @Override
    public final boolean shouldSnap(View children, float velocity) {
        if (edge != 0) {
            // Projects the child's edge by velocity times k and passes when the result is more
            // than 0.5 from zero in either direction.
            return Math.abs(children.getRight() + (velocity * behavior.k)) > 0.5f;
        } else {
            return Math.abs(children.getLeft() + (velocity * behavior.k)) > 0.5f;
        }
    }
}
