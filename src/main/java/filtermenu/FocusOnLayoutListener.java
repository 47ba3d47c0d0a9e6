/*
 * Runs once after the next layout of the filter list. It sets the title to the given filter name,
 * updates the content description for that name and moves accessibility focus onto the list.
 */
package filtermenu;

import android.view.ViewTreeObserver;

public final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FilterMenuView filterMenuView;
    public final String filterName;

    public FocusOnLayoutListener(FilterMenuView filterMenuView, String filterName) {
        this.filterMenuView = filterMenuView;
        this.filterName = filterName;
    }

    @Override
    public final void onGlobalLayout() {
        FilterMenuView filterMenuView = this.filterMenuView;
        // The listener is removed first so later layout passes do not repeat the title update and
        // focus request.
        filterMenuView.holder.binding.filterList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        FilterTitleView titleView = filterMenuView.titleView;
        String str = this.filterName;
        titleView.setFilterTitle(str);
        filterMenuView.updateContentDescription(str, true);
        filterMenuView.holder.binding.filterList.semRequestAccessibilityFocus();
    }
}
