/*
 * Binds the night shooting screen to views handed in through the constructor: guidelines, a
 * countdown timer, a guide view, time indicators, the night shutter, a stability indicator and
 * layouts. It also accepts a presenter as binding variable 3 and keeps it in mPresenter.
 * executeBindings binds nothing, so the presenter is only stored. The dirty flags record whether
 * invalidateAll has asked for a rebind that executeBindings has not yet run.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.night.NightContract;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.StabilityIndicator;

public final class NightLayoutBindingImpl extends NightLayoutBinding {

    /**
     * Seventeen ids map to slots 1 to 17. The four key_screen guidelines come first, then the
     * flash, indicators and shutter parts, and the general guidelines come last.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.key_screen_top_guideline, 1);
        sViewsWithIds.put(AppResources.id.key_screen_bottom_guideline, 2);
        sViewsWithIds.put(AppResources.id.key_screen_start_guideline, 3);
        sViewsWithIds.put(AppResources.id.key_screen_end_guideline, 4);
        sViewsWithIds.put(AppResources.id.night_screen_flash, 5);
        sViewsWithIds.put(AppResources.id.stability_indicator, 6);
        sViewsWithIds.put(AppResources.id.super_night_guide, 7);
        sViewsWithIds.put(AppResources.id.shutter_area, 8);
        sViewsWithIds.put(AppResources.id.night_shutter, 9);
        sViewsWithIds.put(AppResources.id.count_down_timer, 10);
        sViewsWithIds.put(AppResources.id.night_time_indicator, 11);
        sViewsWithIds.put(AppResources.id.night_select_time_indicator, 12);
        sViewsWithIds.put(AppResources.id.top_guideline, 13);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 14);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 15);
        sViewsWithIds.put(AppResources.id.shutter_area_center_guideline, 16);
        sViewsWithIds.put(AppResources.id.navigation_bar_guideline, 17);
    }

    public long mDirtyFlags;

    /**
     * Passes its seventeen view arguments straight to NightLayoutBinding in the same order, so the
     * argument order here must follow the base constructor exactly.
     */
    public NightLayoutBindingImpl(DataBindingComponent component, View view, Guideline guideline,
            NightCaptureCountDownTimer timer, Guideline guideline1, Guideline guideline2, Guideline guideline3,
            Guideline guideline4, WelneLinView view1, NightSelectTimeIndicator indicator,
            NightShutter shutter, NightTimeIndicator indicator1, ConstraintLayout layout, RelativeLayout layout1,
            Guideline guideline5, Guideline guideline6, StabilityIndicator indicator2, TextView view2,
            Guideline guideline7) {
        super(component, view, guideline, timer, guideline1, guideline2, guideline3, guideline4, view1, indicator,
                shutter, indicator1, layout, layout1, guideline5, guideline6, indicator2, view2, guideline7);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Full invalidation uses bit 0x2 here, not 0x1. The assignment clears any other bit,
            // so after this call the flags are exactly 2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. A value of another type throws ClassCastException, and null is
        // stored as is. The field is set without touching mDirtyFlags or requesting a rebind.
        if (3 == variableId) {
            this.mPresenter = (NightContract.Presenter) variable;
        }
        else {
            // Returning false tells the caller this binding has no variable with that id. For
            // example, id 4 leaves mPresenter unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
