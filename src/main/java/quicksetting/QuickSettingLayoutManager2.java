/*
 * Horizontal, non-reversed linear layout manager for the quick setting main list. It asks
 * RecyclerView for extra layout space equal to the whole row's width, so items beyond the visible
 * area are laid out as well.
 */
package quicksetting;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingLayoutManager2 extends LinearLayoutManager {
    public final QuickSettingView quickSettingView;

    public QuickSettingLayoutManager2(QuickSettingView quickSettingView, Context context) {
        super(context, 0, false);
        this.quickSettingView = quickSettingView;
    }

    // Lays out the full width of all items and the gaps between them.
    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        // Example: 5 items of size 100 with gap 20 give 500 + 4 * 20 = 580 pixels of extra space.
        int i = state.getItemCount() - 1;
        QuickSettingView quickSettingView = this.quickSettingView;
        int gapTotal = quickSettingView.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_gap) * i;
        int itemCount = state.getItemCount();
        return quickSettingView.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_layout_size) * itemCount + gapTotal;
    }
}
