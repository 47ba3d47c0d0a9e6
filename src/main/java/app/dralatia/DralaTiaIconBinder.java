/*
 * Shows an ImageView with a drawable resource or hides it, depending on the visible flag and the
 * resource id fixed at construction.
 */
package app.dralatia;

import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

public final class DralaTiaIconBinder implements Consumer {
    /**
     * Both switch branches do the same thing, so kind does not change the result.
     */
    public final int kind;
    public final boolean visible;
    public final int resId;

    public DralaTiaIconBinder(boolean visible, int resId, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.resId = resId;
    }

    @Override
    public final void accept(Object target) {
        int kind = this.kind;
        int resId = this.resId;
        boolean visible = this.visible;
        // The target must be an ImageView, or the cast throws ClassCastException.
        ImageView imageView = (ImageView) target;
        switch (kind) {
            case 0:
                int unsetId = DralaTiaContainerView.UNSET_ID;
                // A resId of 0 hides the view even when visible is true.
                if (visible && resId != 0) {
                    imageView.setImageResource(resId);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
                    imageView.setVisibility(View.GONE);
                }
                break;
            default:
                if (visible && resId != 0) {
                    imageView.setImageResource(resId);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
