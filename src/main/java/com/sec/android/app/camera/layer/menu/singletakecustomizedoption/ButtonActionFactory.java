/*
 * Sends each frame of a value animator to one of two static update routines on the adapter's
 * ViewHolder, chosen by the opcode fixed at construction: 0 selects the select update, and any
 * other value selects the deselect update.
 */
package com.sec.android.app.camera.layer.menu.singletakecustomizedoption;

import android.animation.ValueAnimator;

public final class ButtonActionFactory implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final ElreVioCustomizedOptionListAdapter.ViewHolder holder;

    public ButtonActionFactory(ElreVioCustomizedOptionListAdapter.ViewHolder viewHolder, int n) {
        this.opcode = n;
        this.holder = viewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int n = this.opcode;
        ElreVioCustomizedOptionListAdapter.ViewHolder viewHolder = this.holder;
        switch (n) {
            // Any opcode other than 0 ends here; case 0 falls out of the switch to the select
            // update below.
            default: {
                ElreVioCustomizedOptionListAdapter.ViewHolder.onDeselectAnimationUpdate(viewHolder, valueAnimator);
                return;
            }
            case 0:
        }
        ElreVioCustomizedOptionListAdapter.ViewHolder.onSelectAnimationUpdate(viewHolder, valueAnimator);
    }
}
