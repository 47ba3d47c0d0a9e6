/*
 * Concrete binding for the super slow motion layout on SuperSlowMotionBindingBase. It covers
 * guidelines, a fixed and a movable rect, a wrapper layout, a bottom area, and loading and saving
 * animations. A static table assigns eleven view ids the slots 1 to 11, while the constructor
 * receives ten views. The dirty flag follows the same cycle as the other expression-free bindings
 * here: invalidateAll sets it to 1 and schedules a pass, hasPendingBindings reads it, and
 * executeBindings sets it back to 0.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.ResizableRect;

public final class SuperSlowMotionBinding extends SuperSlowMotionBindingBase {
    public static final SparseIntArray guidelineIds;
    public long dirtyFlags;

    public SuperSlowMotionBinding(DataBindingComponent dataBindingComponent, View root, RelativeLayout bottomArea2, Guideline qsGuideline, ImageView fixedBox, ResizableRect movableBox, Guideline topGuideline2, ConstraintLayout wrapperLayout2, Guideline bottomGuideline2, LottieAnimationView loadingView, LottieAnimationView savingView, Guideline shutterAreaGuideline) {
        super(dataBindingComponent, root, bottomArea2, qsGuideline, fixedBox, movableBox, topGuideline2, wrapperLayout2, bottomGuideline2, loadingView, savingView, shutterAreaGuideline);
    }

    static {
        // navigation_bar_guideline, slot 5, is the only id in the table with no matching
        // constructor parameter. The others line up with the ten views; for example,
        // movable_super_slow_motion_rect, slot 8, goes with movableBox.
        guidelineIds = new SparseIntArray();
        guidelineIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
        guidelineIds.put(AppResources.id.top_guideline, 2);
        guidelineIds.put(AppResources.id.bottom_guideline, 3);
        guidelineIds.put(AppResources.id.shutter_area_guideline, 4);
        guidelineIds.put(AppResources.id.navigation_bar_guideline, 5);
        guidelineIds.put(AppResources.id.fixed_super_slow_motion_rect, 6);
        guidelineIds.put(AppResources.id.wrapper_layout, 7);
        guidelineIds.put(AppResources.id.movable_super_slow_motion_rect, 8);
        guidelineIds.put(AppResources.id.bottom_area, 9);
        guidelineIds.put(AppResources.id.super_slow_shutter_loading, 10);
        guidelineIds.put(AppResources.id.super_slow_shutter_saving, 11);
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
        synchronized(this) {
            hasNext = this.dirtyFlags != 0;
        }
        return hasNext;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The lock covers only the write; requestRebind runs outside it.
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
        // Accepts any variable id without keeping the value.
        return true;
    }
}
