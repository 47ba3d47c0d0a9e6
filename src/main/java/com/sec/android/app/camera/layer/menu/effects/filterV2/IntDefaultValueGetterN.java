/*
 * Runnable that invokes one of fifteen static FilterMenuV2View steps on the stored view, selected
 * by the case index. The steps include layout updates, moving the text group, starting the image
 * picker, scrolling to the selected filter, extracting My Filter, registering a content observer,
 * show and hide phases of the filter list and detail layout, starting the bottom list and adapter
 * refreshes. One class serves all these actions, so each caller needs only an index.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

public final class IntDefaultValueGetterN implements Runnable {
    public final int caseIndex;
    /**
     * A strong reference, so the view stays reachable for as long as anything holds this runnable.
     */
    public final FilterMenuV2View target;

    public IntDefaultValueGetterN(FilterMenuV2View filterMenuV2View, int i) {
        this.caseIndex = i;
        this.target = filterMenuV2View;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseIndex;
        FilterMenuV2View filterMenuV2View = this.target;
        switch (i) {
            case 0:
                FilterMenuV2View.invokeUpdateFilterMenuLayout(filterMenuV2View);
                return;
            case 1:
                FilterMenuV2View.invokeMoveFilterTextGroup(filterMenuV2View);
                return;
            case 2:
                FilterMenuV2View.invokeShowImagePickerStart(filterMenuV2View);
                return;
            case 3:
                FilterMenuV2View.invokeScrollToSelectedFilter(filterMenuV2View);
                return;
            case 4:
                FilterMenuV2View.invokeExtractMyFilter(filterMenuV2View);
                return;
            case 5:
                FilterMenuV2View.invokeRegisterContentObserver(filterMenuV2View);
                return;
            case 6:
                FilterMenuV2View.invokeShowFilterList(filterMenuV2View);
                return;
            case 7:
                FilterMenuV2View.invokeShowFilterListInternal(filterMenuV2View);
                return;
            case 8:
                FilterMenuV2View.invokeRefreshViewAttached(filterMenuV2View);
                return;
            case 9:
                FilterMenuV2View.invokeHideFilterListEnd(filterMenuV2View);
                return;
            case 10:
                FilterMenuV2View.invokeRefreshFilterList(filterMenuV2View);
                return;
            case 11:
                FilterMenuV2View.invokeHideDetailLayoutEnd(filterMenuV2View);
                return;
            case 12:
                FilterMenuV2View.invokeStartShowFilterBottomList(filterMenuV2View);
                return;
            case 13:
                FilterMenuV2View.invokeUpdateListAdapter(filterMenuV2View);
                return;
            // Index 14 and any value outside 0 to 13 notify the list adapter of a change.
            default:
                FilterMenuV2View.invokeNotifyListAdapterChanged(filterMenuV2View);
                return;
        }
    }
}
