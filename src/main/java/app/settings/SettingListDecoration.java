/*
 * On every dispatch draw, the decoration lets the base class draw first. It then hands the list
 * view's adapter to a DispatchConsumer, together with the recycler view and canvas, but only if
 * the adapter exists and the ComparisonPredicate built from the current state accepts it.
 */
package app.settings;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ComparisonPredicate;

import com.sec.android.app.camera.setting.SettingListView;
import com.samsung.android.camera.core2.node.DispatchConsumer;

import java.util.Optional;

/**
 * Item decoration for the setting list that draws during dispatch draw.
 */
public final class SettingListDecoration extends RecyclerView.ItemDecoration {
    public final SettingListView listView;

    @Override
    public void seslOnDispatchDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                                   @NonNull RecyclerView.State state) {
        super.seslOnDispatchDraw(canvas, recyclerView, state);

        // Draw only when the adapter passes the state check
        Optional.ofNullable(this.listView.getAdapter())
                .filter(new ComparisonPredicate(state, 17))
                .ifPresent(new DispatchConsumer(this, 28, recyclerView, canvas));
    }

    /**
     * Keeps the list whose adapter is read again on each draw.
     */
    public SettingListDecoration(SettingListView listView) {
        this.listView = listView;
    }
}
