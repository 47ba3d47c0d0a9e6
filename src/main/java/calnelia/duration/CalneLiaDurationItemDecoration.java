/*
 * Adds a horizontal gap to each item of the slider's label list. The gap is on the left when the
 * list's layout direction is 1 (right-to-left) and on the right otherwise, and it is zero while
 * the adapter reports no items.
 */
package calnelia.duration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class CalneLiaDurationItemDecoration extends RecyclerView.ItemDecoration {

    public final CalneLiaDurationSliderView slider;

    public CalneLiaDurationItemDecoration(CalneLiaDurationSliderView sliderView) {
        this.slider = sliderView;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int n = 0;
        if (state.getItemCount() != 0) {
            n = (int) slider.getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_list_item_offset);
        }
        // The gap goes on the item's leading edge in reading order. For example, with a 12 px
        // dimension the result is (12, 0, 0, 0) in right-to-left layouts and (0, 0, 12, 0)
        // otherwise.
        rect.set(slider.binding.recyclerView.getLayoutDirection() == 1 ? n : 0, 0, slider.binding.recyclerView.getLayoutDirection() == 1 ? 0 : n, 0);
    }
}
