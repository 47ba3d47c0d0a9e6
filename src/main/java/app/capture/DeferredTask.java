/*
 * Runs deferred work chosen by kind. Kind 1 refreshes the zoom lens list by comparing the list's
 * lower bound with a given position. It tells the adapter and every lens button whether the list
 * reaches that position, then updates the list's pendingFlag from whether any button is
 * selectable. Finally it moves the list baseline to that position. Nothing runs when the lens list
 * is not attached to a window.
 */
package app.capture;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import java.util.Optional;

import app.camera.ui.StateConsumer;
import quicksetting.SwitchConsumer;
import zoom.ZoomLensItemAnimator;
import zoom.ZoomLensListAdapter;

/**
 * Deferred work chosen by kind. The target is cast to a different type for each kind, so kind and
 * target must match: kind 1 a ZoomView. A kind without a case does nothing.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public DeferredTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ZoomView zoomView = (ZoomView) this.target;
                if (zoomView.binding.lensList.isAttachedToWindow()) {
                    ZoomLensListView remainingPhotosView = zoomView.binding.lensList;
                    // maxY is the list's offset in the zoom view plus the extra touch area plus
                    // the list height. Example: an offset of 100, an extra area of 20 and a height
                    // of 80 give 200.
                    int maxY = zoomView.getZoomViewOffset(remainingPhotosView) + ((int) remainingPhotosView.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_extra_touch_area))
                            + ((int) remainingPhotosView.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_list_height));

                    int httpformat = this.value;

                    // With maxY 200, a value of 180 gives true and a value of 250 gives false;
                    // equal values also count as true.
                    boolean needChanges = maxY >= httpformat;
                    // The adapter receives the result through a StateConsumer of kind 10, but only
                    // if an adapter is set.
                    Optional.ofNullable((ZoomLensListAdapter) remainingPhotosView.getAdapter()).ifPresent(new StateConsumer(needChanges, 10));

                    for (int i = 0; i < remainingPhotosView.getChildCount(); i++) {
                        View child = remainingPhotosView.getChildAt(i);
                        if (child instanceof ZoomLensButton) {
                            // The lens button reveals at once when laid out, else after its next
                            // layout pass (ZoomLensButton.initializeBackground).
                            ((ZoomLensButton) child).initializeBackground(needChanges);
                        }
                    }
                    // With no adapter the flag is cleared.
                    if (remainingPhotosView.getAdapter() == null) {
                        remainingPhotosView.pendingFlag = false;
                    } else {
                        boolean currentFlag2 = remainingPhotosView.hasSelectableButtons();
                        if (remainingPhotosView.getAdapter() != null) {
                            ZoomLensListAdapter adapter = (ZoomLensListAdapter) remainingPhotosView.getAdapter();
                            // On the first fill, when previousItemCount is 0, the flag is set
                            // straight away.
                            if (adapter.previousItemCount != 0) {
                                boolean invert = remainingPhotosView.hasSelectableButtons();
                                // When neither the item count nor selectability has changed, or
                                // when the old flag and the new state are both false, the flag is
                                // set at once.
                                if (adapter.previousItemCount != adapter.getItemCount() || remainingPhotosView.pendingFlag != invert) {
                                    if (remainingPhotosView.pendingFlag || invert) {
                                        // Kind 8 of the shrunken androidx.core.widget.d, declared nowhere: the
                                        // flag is set once the item animator has run its pending work.
                                        Runnable action = () -> remainingPhotosView.pendingFlag = currentFlag2;
                                        // If the list has no item animator, ifPresent skips the
                                        // action and pendingFlag keeps its old value.
                                        Optional.ofNullable((ZoomLensItemAnimator) remainingPhotosView.getItemAnimator()).ifPresent(new SwitchConsumer(action, 24));
                                    } else {
                                        remainingPhotosView.pendingFlag = currentFlag2;
                                    }
                                } else {
                                    remainingPhotosView.pendingFlag = currentFlag2;
                                }
                            } else {
                                remainingPhotosView.pendingFlag = currentFlag2;
                            }
                        } else {
                            remainingPhotosView.pendingFlag = currentFlag2;
                        }
                    }

                    // The baseline moves to the given value whatever the flag outcome.
                    zoomView.updateLensListBaseLine(httpformat);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
