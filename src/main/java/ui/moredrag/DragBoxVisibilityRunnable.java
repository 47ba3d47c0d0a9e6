/*
 * Runnable that changes the visibility of one MoreDragBox child, chosen by type, so the change can
 * be posted or run at the end of an animation.
 */
package ui.moredrag;

import android.view.View;

public final class DragBoxVisibilityRunnable implements Runnable {
    public final int type;
    public final MoreDragBox owner;

    public DragBoxVisibilityRunnable(MoreDragBox moreDragBox, int i) {
        this.type = i;
        this.owner = moreDragBox;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MoreDragBox moreDragBox = this.owner;
                moreDragBox.binding.captionText.setVisibility(View.VISIBLE);
                // The caption is made visible at alpha 0 so that a later fade can bring it in
                // without a flash.
                moreDragBox.binding.captionText.setAlpha(0.0f);
                break;
            case 1:
                // INVISIBLE keeps the view's layout space, so the surrounding layout does not
                // shift.
                this.owner.binding.iconImage.setVisibility(View.INVISIBLE);
                break;
            default:
                this.owner.binding.labelText.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
