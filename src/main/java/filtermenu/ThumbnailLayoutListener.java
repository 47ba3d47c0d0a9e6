/*
 * Waits for a detail view to get a real size before restoring it and restarting the
 * start-thumbnail transition. On each global layout pass it checks that the container still shows
 * the expected index; if not, the listener removes itself and does nothing. Once the view has
 * non-zero width and height, it removes itself, resets the container's transform, restores the
 * saved visibility and alpha values and calls reapplyStartThumbnailTransition.
 */
package filtermenu;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailContainer owner;
    public final int expectedId;
    public final View targetView;
    public final DetailViewState state;


    @Override
    public final void onGlobalLayout() {
        final DetailContainer container = owner;
        if (container.viewContainer.currentIndex != expectedId) {
            // Removal matters because global layout listeners fire on every layout pass until they
            // are removed.
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            View detailView;
            boolean renderpassType;
            detailView = targetView;
            if (detailView.getWidth() != 0) {
                renderpassType = detailView.getHeight() != 0;
            } else {
                renderpassType = false;
            }
            // wait until the view has been laid out with a real size
            if (renderpassType) {
                detailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                container.resetTransform();
                final DetailViewState viewState = state;
                detailView.setVisibility(viewState.visibility);
                detailView.setAlpha(viewState.alpha);
                container.viewContainer.binding.detailView.setAlpha(viewState.originalAlpha);
                container.originalController.reapplyStartThumbnailTransition();
            }
        }
    }


    public ThumbnailLayoutListener(DetailContainer containerCompat, int expectedId, View view, DetailViewState detailViewState) {
        super();
        owner = containerCompat;
        this.expectedId = expectedId;
        targetView = view;
        state = detailViewState;
    }
}
