/*
 * Pushes a prepared item list into one of the view's two adapters when run. Index 0 fills the main
 * adapter. Any other index fills the indicator adapter and refreshes the indicator divider, then,
 * if the new list is not empty, posts a follow-up carrying its size.
 */
package quicksetting;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.ArrayList;

public final class ListUpdateRunnable implements Runnable {
    public final int caseIndex;
    public final QuickSettingView view;
    public final ArrayList items;

    public ListUpdateRunnable(QuickSettingView quickSettingView, ArrayList arrayList, int i) {
        this.caseIndex = i;
        this.view = quickSettingView;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int i = this.caseIndex;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                this.view.mainAdapter.setItems(arrayList);
                return;
            default:
                QuickSettingView quickSettingView = this.view;
                quickSettingView.indicatorAdapter.setItems(arrayList);
                quickSettingView.updateIndicatorDivider();
                // Size is read after setItems, so it reflects the new list; with 0 items nothing
                // more is posted.
                int size = quickSettingView.indicatorAdapter.items.size();
                if (size > 0) {
                    quickSettingView.binding.indicatorList.post(new androidx.core.content.res.a_2(quickSettingView, size, 18));
                    return;
                }
                return;
        }
    }
}
