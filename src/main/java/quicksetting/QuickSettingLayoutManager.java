/*
 * Lays out quick setting items in one horizontal, non-reversed row and asks RecyclerView to lay
 * out extra space for the whole row beyond the viewport.
 */
package quicksetting;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * 快捷设置的横向布局管理器
 */
public final class QuickSettingLayoutManager extends LinearLayoutManager {
    public final QuickSettingView quickSettingView;

    public QuickSettingLayoutManager(QuickSettingView view, Context context) {
        super(context, 0, false);
        quickSettingView = view;
    }

    // 预留全部条目及其间隔的宽度作为额外布局空间
    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        int i = state.getItemCount() - 1;
        View quickSettingView = this.quickSettingView;
        int i1 = quickSettingView.getResources().getDimensionPixelSize(R.dimen.quick_setting_2depth_item_interval_scrollable) * i;
        int itemCount = state.getItemCount();
        // Item width times count, plus one interval per gap: 5 items of 60px with 8px intervals
        // give 300 + 4*8 = 332, and zero items give minus one interval.
        return quickSettingView.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size) * itemCount + i1;
    }
}
