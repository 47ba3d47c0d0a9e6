package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Optional;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * Listens to the main-list show animation of one QuickSettingView. It makes the list visible on
 * start, settles its layout on end, and falls back to the entry button on cancel.
 */
public final class QuickSettingAnimatorListener extends AnimatorListenerAdapter {
    public final QuickSettingView quickSettingView;

    public QuickSettingAnimatorListener(QuickSettingView quickSettingView) {
        this.quickSettingView = quickSettingView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android still calls onAnimationEnd after onAnimationCancel. The visibility check alone
        // decides whether the layout work runs in that case.
        QuickSettingView quickSettingView = this.quickSettingView;
        QuickSettingLayout layout = quickSettingView.layoutHelper;
        if (quickSettingView.binding.mainList.getVisibility() == View.VISIBLE) {
            quickSettingView.resetItemViews();
            layout.ensureSizeInfo(quickSettingView.mainAdapter.items.size());
            layout.applyEntryBgSize();
            layout.updateLayout();
            // Size info is taken again after updateLayout so that fitMainList works from the sizes
            // of the new layout.
            layout.ensureSizeInfo(quickSettingView.mainAdapter.items.size());
            layout.fitMainList();
            // The posted task runs after this callback returns, from the view's message queue.
            // (It stood as app.dispatch2.DispatchTask kind 24, built only here.)
            quickSettingView.post(this::onMainListShown);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Reading the static field makes sure QuickSettingView is initialised.
        QuickSettingFloatProperty mainListExpandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
        QuickSettingView quickSettingView = this.quickSettingView;
        quickSettingView.prepareMainListShow();
        quickSettingView.layoutHelper.prepareLayout();
        // With item animation off, bound rows are shown at full alpha at once. Positions not laid
        // out yet have no holder (null) and are skipped.
        if (!quickSettingView.itemAnimationEnabled) {
            for (int i = 0; i < quickSettingView.mainAdapter.items.size(); i++) {
                RecyclerView.ViewHolder holder = quickSettingView.binding.mainList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setAlpha(1.0F);
                }
            }
        }
        quickSettingView.binding.mainListBackground.setAlpha(1.0F);
        quickSettingView.binding.mainList.setVisibility(View.VISIBLE);
        quickSettingView.binding.entryButton.setVisibility(View.INVISIBLE);
        ((QuickSettingPresenter) quickSettingView.presenter).onMainListShowStart();
        ((QuickSettingPresenter) quickSettingView.presenter).refreshMainListState();
        quickSettingView.mainListShown = true;
    }

    /**
     * Once the list is shown it finishes the list animation, schedules the list layout and moves
     * accessibility focus to the first row. No view holder may exist at adapter position 0, for
     * example when the list is empty or not laid out; Optional skips that case.
     */
    private void onMainListShown() {
        QuickSettingView quickSettingView = this.quickSettingView;
        if (quickSettingView.binding.mainListView.getVisibility() == View.VISIBLE) {
            quickSettingView.finishMainListAnimation();
            quickSettingView.scheduleMainListLayout();
        }
        RecyclerView.ViewHolder itemHolder = quickSettingView.binding.mainListView.findViewHolderForAdapterPosition(0);
        // (The focus request stood as app.camera.previewoverlay.ViewActionConsumer kind 27, built
        // only by that task.)
        Optional.ofNullable(itemHolder).ifPresent(QuickSettingAnimatorListener::requestAccessibilityFocus);
    }

    public static void requestAccessibilityFocus(RecyclerView.ViewHolder recyclerViewHolder) {
        recyclerViewHolder.itemView.semRequestAccessibilityFocus();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Log.i("QuickSettingView", "main list show animation is cancel");
        QuickSettingFloatProperty mainListExpandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
        this.quickSettingView.showEntryButtonOnly();
    }

}
