/*
 * List layout that keeps views prepared beyond the viewport; only the extra-space calculation is
 * overridden.
 */
package quatavik;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lays out extra space of one full width on each side. */
public final class ExtraSpaceLayoutManager extends LinearLayoutManager {

    public ExtraSpaceLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state,
            int[] extraLayoutSpace) {
        // Index 0 is the start side and 1 the end; a 1080-pixel-wide view gets 1080 on each, and 0
        // before its first layout.
        extraLayoutSpace[0] = getWidth();
        extraLayoutSpace[1] = getWidth();
    }
}
