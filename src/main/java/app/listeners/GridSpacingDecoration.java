/*
 * Spaces grid items evenly and draws a small square marker between horizontally neighboring items,
 * just below their bottom edge. Each item gets half the horizontal and vertical spacing on every
 * side, so two neighbors end up a full spacing apart.
 */
package app.listeners;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	public final int spanCount;
	public final float horizontalSpacing;
	public final float verticalSpacing;
	public final float dividerSize;
	public final Paint dividerPaint;

	public GridSpacingDecoration(int spanCount, float horizontalSpacing, float verticalSpacing, float dividerSize) {
		this.spanCount = spanCount;
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		this.dividerSize = dividerSize;
		Paint paint = new Paint();
		this.dividerPaint = paint;
		paint.setColor(-1);
		paint.setAntiAlias(true);
		paint.setAlpha(0);
	}

	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
		// Truncation to int applies: a spacing of 15 gives 7 per side, so neighbors sit 14 pixels
		// apart.
		rect.left = (int) (this.horizontalSpacing / 2.0f);
		rect.right = (int) (this.horizontalSpacing / 2.0f);
		rect.top = (int) (this.verticalSpacing / 2.0f);
		rect.bottom = (int) (this.verticalSpacing / 2.0f);
	}

	@Override
	public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(canvas, parent, state);
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Skip the last column and the last row
			if ((i + 1) % this.spanCount != 0 && ((i / this.spanCount) + 1 != ((this.spanCount + childCount) - 1) / this.spanCount)) {
				View childAt = parent.getChildAt(i);
				View childAt2 = parent.getChildAt(i + 1);
				if (childAt != null && childAt2 != null) {
					// Draws a dividerSize square centered in the horizontal gap between child i
					// and child i+1, offset below child i's bottom by half of verticalSpacing.
					canvas.drawRect(((childAt2.getLeft() - childAt.getRight()) / 2.0f) + childAt.getRight() + (-(this.dividerSize / 2.0f)), ((childAt.getBottom() + (this.verticalSpacing / 2.0f)) - (this.dividerSize / 2.0f)) + 0.0f, ((childAt2.getLeft() - childAt.getRight()) / 2.0f) + childAt.getRight() + (this.dividerSize / 2.0f), ((childAt.getBottom() + (this.verticalSpacing / 2.0f)) + (this.dividerSize / 2.0f)) + 0.0f, this.dividerPaint);
				}
			}
		}
	}
}
