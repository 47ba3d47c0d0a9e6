/*
 * Reacts to the end of a DynamicAnimation in one of two ways, chosen by the variant given at
 * construction. Variants 0 and 1 hand the stored rectangle unchanged to the controller's
 * paneListener as new insets. Any other variant re-centres the pivots of the snackbar's message
 * and action views and then runs the stored runnable only if the animation ended without being
 * cancelled.
 */
package app.pelvero;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.Iterator;

import app.panorama.DispatchRunnable;
import app.util.ByteArrayUtils;

/**
 * target and payload must match the variant. Variants 0 and 1 need a PelveRoController and a
 * Rect. Any other variant needs a SnackbarContentLayout and a DispatchRunnable.
 */
public final class AnimationEndAction implements DynamicAnimation.OnAnimationEndListener {
    public final int variant;
    public final ViewGroup target;
    public final Object payload;

    public AnimationEndAction(ViewGroup viewGroup, int i, Object obj) {
        this.variant = i;
        this.target = viewGroup;
        this.payload = obj;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean z, float f, float f2) {
        switch (this.variant) {
            // Cases 0 and 1 run identical code.
            case 0:
                PelveRoController owner = (PelveRoController) this.target;
                Rect r = (Rect) this.payload;
                owner.paneListener.onInsetsChanged(r);
                return;
            case 1:
                PelveRoController owner2 = (PelveRoController) this.target;
                Rect r2 = (Rect) this.payload;
                owner2.paneListener.onInsetsChanged(r2);
                return;
            default:
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) this.target;
                DispatchRunnable runnable = (DispatchRunnable) this.payload;
                // Pivots come from the current sizes, so a 200x40 view gets pivot (100, 20) and
                // later scaling or rotation turns about its centre.
                TextView[] viewArr = {snackbarContentLayout.getMessageView(), snackbarContentLayout.getActionView()};
                Iterator it = ByteArrayUtils.toList(viewArr).iterator();
                while (it.hasNext()) {
                    View view = (View) it.next();
                    view.setPivotX(((float) view.getWidth()) / 2.0f);
                    view.setPivotY(((float) view.getHeight()) / 2.0f);
                }
                // The second argument is the canceled flag, so a cancelled animation still resets
                // the pivots but skips the runnable.
                if (!z) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
