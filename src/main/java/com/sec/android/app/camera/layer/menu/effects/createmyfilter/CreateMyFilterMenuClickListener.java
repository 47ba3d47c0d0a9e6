/*
 * Turns clicks on the filter-creation menu into calls on the menu view's static handlers, with an
 * integer fixed at construction choosing which handler one listener instance serves.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.view.View;

public final class CreateMyFilterMenuClickListener implements View.OnClickListener {
    public final int action;
    public final CreateMyFilterMenuView menuView;

    public CreateMyFilterMenuClickListener(CreateMyFilterMenuView view, int action) {
        this.action = action;
        this.menuView = view;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CreateMyFilterMenuView menuView = this.menuView;
        // Codes 0, 1 and 2 pick the name, thumbnail and back-button handlers; every other value,
        // including negatives, falls to the save handler, so an unexpected code still triggers a
        // save.
        switch (action) {
            case 0:
                CreateMyFilterMenuView.onNameClick(menuView, view);
                return;
            case 1:
                CreateMyFilterMenuView.onThumbnailClick(menuView, view);
                return;
            case 2:
                CreateMyFilterMenuView.onBackButtonClick(menuView, view);
                return;
            default:
                CreateMyFilterMenuView.onSaveClick(menuView, view);
                return;
        }
    }
}
