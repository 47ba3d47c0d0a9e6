/*
 * Sets each item's offsets: the left one comes from the panel view per position, and the vertical
 * margin goes above and below. While panelView.transition animates one position, that item also
 * gets a negative right offset of up to its full measured width, scaled by the eased progress. The
 * item is measured once per transition, the first time its width is still unknown.
 */
package quatavik;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class QuataVikDecoration extends RecyclerView.ItemDecoration {
    public final QuataVikPanelView panelView;
    /**
     * Applied as both the top and the bottom offset of every item.
     */
    public final int verticalMargin;

    public QuataVikDecoration(QuataVikPanelView quataVikView,
            Context context) {
        this.panelView = quataVikView;
        this.verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_panel_vertical_margin);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
            RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gets no offsets at all.
        if (childAdapterPosition == -1) {
            return;
        }

        int rightOffset = 0;
        QuataVikPanelView quataVikView = this.panelView;
        PanelAnimator animationState = quataVikView.transition;
        int margin = this.verticalMargin;

        if (animationState != null
                && animationState.position == childAdapterPosition) {

            // The item's width is measured once so the slide distance is known
            if (animationState.measuredWidth < 0
                    && recyclerView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The width spec subtracts the view's horizontal margins and the list's horizontal
                // padding; the height spec also subtracts twice the vertical margin this
                // decoration adds.
                int m = layoutParams.leftMargin + layoutParams.rightMargin + recyclerView.getPaddingLeft() + recyclerView.getPaddingRight();
                int compleWidth = layoutManager.getWidth();
                int compleWidthMode = layoutManager.getWidthMode();
                view.measure(RecyclerView.LayoutManager.getChildMeasureSpec(compleWidth, compleWidthMode,
                        m, layoutParams.width,
                        layoutManager.canScrollHorizontally()), RecyclerView.LayoutManager.getChildMeasureSpec(
                        layoutManager.getHeight(), layoutManager.getHeightMode(),
                        recyclerView.getPaddingBottom()+ recyclerView.getPaddingTop()+ (layoutParams.topMargin + layoutParams.bottomMargin) + (margin * 2),
                        layoutParams.height, layoutManager.canScrollVertically()));
                quataVikView.transition.measuredWidth = view.getMeasuredWidth();
            }

            // max() keeps the width at 0 if measuring could not happen, so the offset is then 0.
            int max = Math.max(0, quataVikView.transition.measuredWidth);
            // Example with measuredWidth 300: when collapsing, progress 0 gives 0 and progress 1
            // gives -300. Expanding inverts this, from -300 at progress 0 to 0 at progress 1,
            // since the interpolator maps 0 to 0 and 1 to 1.
            float f = PanelAnimator.INTERPOLATOR.getInterpolation(animationState.progress);
            if (animationState.expanding) {
                f = 1.0f - f;
            }
            rightOffset = -Math.round(max * f);
        }

        // The right offset is 0 for every item except the animated one.
        outRect.set(quataVikView.getItemOffset(childAdapterPosition), margin, rightOffset,
                margin);
    }
}
