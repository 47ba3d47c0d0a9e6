/*
 * Click listener that routes clicks from the filter menu's buttons and containers, such as next,
 * share, reset, cancel, filter title and all photos, to static handlers on FilterMenuV2View,
 * passing the stored view and the clicked view. The case index chosen at construction decides
 * which handler runs.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.View;

public final class HighlightRunnable implements View.OnClickListener {
    public final int caseIndex;
    public final FilterMenuV2View target;

    public HighlightRunnable(FilterMenuV2View filterMenuV2View, int i) {
        this.caseIndex = i;
        this.target = filterMenuV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseIndex;
        FilterMenuV2View filterMenuV2View = this.target;
        switch (i) {
            case 0:
                FilterMenuV2View.invokeNextButtonClick(filterMenuV2View, view);
                return;
            case 1:
                FilterMenuV2View.invokeDefaultPositionClick(filterMenuV2View, view);
                return;
            case 2:
                FilterMenuV2View.invokeShareButtonClick(filterMenuV2View, view);
                return;
            case 3:
                FilterMenuV2View.invokeResetButtonClick(filterMenuV2View, view);
                return;
            case 4:
                FilterMenuV2View.invokeResetContainerClick(filterMenuV2View, view);
                return;
            case 5:
                FilterMenuV2View.invokeFilterTitleButtonClick(filterMenuV2View, view);
                return;
            case 6:
                FilterMenuV2View.invokeCancelButtonClick(filterMenuV2View, view);
                return;
            // Covers index 7 and every value outside 0 to 6, so any unmapped index acts as the all
            // photo button.
            default:
                FilterMenuV2View.invokeAllPhotoButtonClick(filterMenuV2View, view);
                return;
        }
    }
}
