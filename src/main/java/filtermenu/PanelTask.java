/*
 * Runs one of three panel jobs on an ApvFragment, chosen by the action code. Code 0 refreshes the
 * layout. Code 1 makes the primary and secondary views visible and opaque if the primary view is
 * not visible, then posts code 2 on the primary view. Code 2, or any other code, scrolls to the
 * snapped item, reapplies control and panel visibility and clears the detail controller's
 * in-progress flag.
 */
package filtermenu;

import android.view.View;

import app.camera.databinding.FilterMenuBinding;
import app.preview.FilterListSnapHelper;

public final class PanelTask implements Runnable {
    public final ApvFragment owner;
    public final int action;


    public PanelTask(ApvFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.refreshLayout();
                return;
            case 1:
                final ApvFragment container = owner;
                final FilterMenuBinding binding = container.menuHolder.binding;
                View primaryView = binding.primaryView;
                final int visibility = primaryView.getVisibility();
                if (visibility != 0) {
                    final View secondaryView = binding.secondaryView;
                    primaryView.setVisibility(0);
                    primaryView.setAlpha(1.0f);
                    secondaryView.setVisibility(0);
                    secondaryView.setAlpha(1.0f);
                }
                // Posting runs the follow-up in a later message on the view's thread rather than
                // inside this one.
                primaryView.post(new PanelTask(container, 2));
                return;
            default: {
                final ApvFragment fragment = owner;
                final FilterMenuHolder viewContainer = fragment.menuHolder;
                final FilterListState state = fragment.listState;
                final FilterListSnapHelper snapHelper = state.snapHelper;
                View snapView;
                if(snapHelper != null){
                    // With no snap helper, or no laid-out child to snap to, the scroll is skipped
                    // but visibility and the progress flag are still updated; a snapped position
                    // outside the item list is ignored in the same way.
                    snapView = snapHelper.findSnapView(state.layoutManager);
                }else{
                    snapView = null;
                }
                if (snapView != null) {
                    int position = state.layoutManager.getPosition(snapView);
                    if (position >= 0 && position < state.items.size()) {
                        viewContainer.parentView.scrollTo(position);
                    }
                }
                viewContainer.parentView.controls.reapplyVisibility();
                viewContainer.parentView.updatePanelVisibility();
                fragment.detailController.setInProgress(false);
            }
            break;
        }
    }
}
