/*
 * Concrete binding for the guide overlay, whose thirteen views include Lottie animations, arrow
 * and warning images, a thumbnail and a text. The constructor hands every view to
 * GuideOverlayBindingBase, and a static table assigns each view id a binding slot. The dirty flag
 * only tracks whether a rebind was requested: invalidateAll sets it and schedules a pass,
 * executeBindings clears it, and no view is written because the layout has no expressions.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class GuideOverlayBinding extends GuideOverlayBindingBase {
    public static final SparseIntArray guideIds;
    public long dirtyFlags;

    public GuideOverlayBinding(DataBindingComponent dataBindingComponent, View root, LottieAnimationView background, ImageView thumbnail, ImageView rectView, ImageView rectWarningView, ImageView leftArrow, TextView guideText, LottieAnimationView upArrow, ImageView rightArrow, ImageView leftArrowWarning, LottieAnimationView downArrowWarning, ImageView upArrowWarning, LottieAnimationView rightArrowWarning, ImageView downArrow) {
        super(dataBindingComponent, root, background, thumbnail, rectView, rectWarningView, leftArrow, guideText, upArrow, rightArrow, leftArrowWarning, downArrowWarning, upArrowWarning, rightArrowWarning, downArrow);
    }

    static {
        // Slots 1 to 13 follow the order in which the ids are added, which differs from the
        // constructor's argument order. For example, the right arrow is slot 6 but the eighth view
        // argument.
        guideIds = new SparseIntArray();
        guideIds.put(AppResources.id.guide_background, 1);
        guideIds.put(AppResources.id.live_thumbnail, 2);
        guideIds.put(AppResources.id.guide_rect, 3);
        guideIds.put(AppResources.id.guide_rect_warning, 4);
        guideIds.put(AppResources.id.left_arrow, 5);
        guideIds.put(AppResources.id.right_arrow, 6);
        guideIds.put(AppResources.id.up_arrow, 7);
        guideIds.put(AppResources.id.down_arrow, 8);
        guideIds.put(AppResources.id.left_arrow_warning, 9);
        guideIds.put(AppResources.id.right_arrow_warning, 10);
        guideIds.put(AppResources.id.up_arrow_warning, 11);
        guideIds.put(AppResources.id.down_arrow_warning, 12);
        guideIds.put(AppResources.id.guide_text, 13);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean hasNext;
        // Read under the same monitor that invalidateAll and executeBindings use for their writes.
        synchronized(this) {
            hasNext = this.dirtyFlags != 0;
        }
        return hasNext;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Claims every variable id without storing anything.
        return true;
    }
}
