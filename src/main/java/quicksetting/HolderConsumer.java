/*
 * Handles one RecyclerView holder per accept call, chosen by the case index. Indexes 0 and 1 post
 * a QuickSettingItemRunnable in mode 1 or 0 onto the item view's own queue, so the work runs later
 * instead of inline. Any other index expects a QuickSettingViewHolder and starts its attention
 * animation.
 */
package quicksetting;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import app.interpolator.PresetPathInterpolator;

import java.util.function.Consumer;

public final class HolderConsumer implements Consumer {
    public final int caseIndex;
    public final QuickSettingView view;

    public HolderConsumer(QuickSettingView quickSettingView, int i) {
        this.caseIndex = i;
        this.view = quickSettingView;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseIndex;
        QuickSettingView quickSettingView = this.view;
        switch (i) {
            case 0:
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
                QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // Posting to itemView ties the runnable to that holder's view; arguments are view,
                // holder, mode.
                viewHolder.itemView.post(new QuickSettingItemRunnable(quickSettingView, viewHolder, 1));
                return;
            case 1:
                RecyclerView.ViewHolder viewHolder2 = (RecyclerView.ViewHolder) obj;
                QuickSettingFloatProperty quickSettingFloatProperty2 = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                viewHolder2.itemView.post(new QuickSettingItemRunnable(quickSettingView, viewHolder2, 0));
                return;
            default:
                // This cast is narrower than in the other branches: a plain ViewHolder passed with
                // this index fails here.
                QuickSettingViewHolder quickSettingViewHolder = (QuickSettingViewHolder) obj;
                QuickSettingFloatProperty quickSettingFloatProperty3 = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // Duration comes from an integer resource, so it can vary by configuration; the
                // interpolator is built from preset 4.
                quickSettingViewHolder.startAttentionAnimation(quickSettingView.getResources().getInteger(R.integer.animation_duration_indicator_attention_translation), new PresetPathInterpolator(4));
                return;
        }
    }
}
