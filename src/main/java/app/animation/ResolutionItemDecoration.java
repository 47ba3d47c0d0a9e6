/*
 * Adds horizontal spacing around items in the resolution chooser list, sized by how many items the
 * list shows. Counts 2 to 5 each map to a pair of dimension resources: the interval between items
 * and the leading offset of the first item. Any other count adds no spacing at all.
 */
package app.animation;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ResolutionItemDecoration extends RecyclerView.ItemDecoration {
    public final RecordingPresetMap offsets;
    /**
     * Used as the key into offsets. Values 2 to 5 have spacing, and any other value turns this
     * decoration into a no-op.
     */
    public final int position;

    public ResolutionItemDecoration(int i) {
        RecordingPresetMap recordingPresetMap = new RecordingPresetMap();
        recordingPresetMap.put(2, new Pair(Integer.valueOf((int) R.dimen.video_resolution_chooser_two_item_interval), Integer.valueOf((int) R.dimen.video_resolution_chooser_two_item_offset)));
        recordingPresetMap.put(3, new Pair(Integer.valueOf((int) R.dimen.video_resolution_chooser_three_item_interval), Integer.valueOf((int) R.dimen.video_resolution_chooser_three_item_offset)));
        recordingPresetMap.put(4, new Pair(Integer.valueOf((int) R.dimen.video_resolution_chooser_four_item_interval), Integer.valueOf((int) R.dimen.video_resolution_chooser_four_item_offset)));
        recordingPresetMap.put(5, new Pair(Integer.valueOf((int) R.dimen.video_resolution_chooser_five_item_interval), Integer.valueOf((int) R.dimen.video_resolution_chooser_five_item_offset)));
        this.offsets = recordingPresetMap;
        this.position = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Integer num = this.position;
        RecordingPresetMap recordingPresetMap = this.offsets;
        if (recordingPresetMap.get(num) == null) {
            return;
        }
        // Index of the last item. With a single item this is 0, so the first-item branch wins and
        // the last-item case never applies.
        int itemCount = state.getItemCount() - 1;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Half the interval goes on each side of a boundary, so two neighbours together are
        // separated by the full interval. For example, a 24 px interval gives 12 px on each side.
        int dimensionPixelSize = recyclerView.getResources().getDimensionPixelSize((Integer) ((Pair) recordingPresetMap.get(Integer.valueOf(this.position))).first) / 2;
        if (childAdapterPosition == 0) {
            int dimensionPixelSize2 = recyclerView.getResources().getDimensionPixelSize((Integer) ((Pair) recordingPresetMap.get(Integer.valueOf(this.position))).second);
            // The first item gets the leading offset on its left and half an interval on its
            // right. Each value is added to what the rect already holds.
            rect.set(rect.left + dimensionPixelSize2, rect.top, rect.right + dimensionPixelSize, rect.bottom);
        } else if (childAdapterPosition == itemCount) {
            // The last item gets half an interval on its left and nothing extra on its right.
            rect.set(rect.left + dimensionPixelSize, rect.top, rect.right, rect.bottom);
        } else {
            rect.set(rect.left + dimensionPixelSize, rect.top, rect.right + dimensionPixelSize, rect.bottom);
        }
    }
}
