/*
 * Keeps the preset option menu lined up with its anchor while the preset list scrolls. On each
 * scroll event the controller repositions the menu, but only when the menu exists and is shown.
 */
package camera.preset;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PresetScrollListener extends RecyclerView.OnScrollListener {

    public final PresetBarController presenter;

    public PresetScrollListener(PresetBarController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        PresetBarController presetBarController = this.presenter;
        View optionMenu = presetBarController.optionMenu;
        if (optionMenu == null) {
            return;
        }
        int visibility = optionMenu.getVisibility();
        // 0 is View.VISIBLE, so a hidden or gone menu is left where it is.
        boolean isVisible = (visibility == 0) ? true : false;
        if (isVisible) {
            presetBarController.positionOptionMenu();
        }
    }
}
