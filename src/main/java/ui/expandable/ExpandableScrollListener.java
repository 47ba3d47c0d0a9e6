/*
 * A scroll listener that calls the container's b method on every scroll change, ignoring the view
 * and all four scroll positions.
 */
package ui.expandable;

import android.view.View;

import com.google.android.material.chip.SeslExpandableContainer;

public final class ExpandableScrollListener implements View.OnScrollChangeListener {

    public final SeslExpandableContainer container;

    public ExpandableScrollListener(SeslExpandableContainer seslExpandableContainer) {
        this.container = seslExpandableContainer;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int scrollLimit = SeslExpandableContainer.l;
        this.container.b();
    }
}
