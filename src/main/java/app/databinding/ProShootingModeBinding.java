/*
 * Binds the pro shooting mode layout to fields of ProShootingModeBindingBase: guidelines,
 * histograms, a stability indicator, a countdown timer, the shutter progress wheel and a
 * ViewStubProxy for a lazily inflated container. It has no variables or observed fields, so the
 * dirty-flag methods only track one pending bit. Its one extra duty is in executeBindings. Once
 * the stub has been inflated, executeBindings forwards the rebind to the binding of the stub's
 * layout, keeping the nested layout in step with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;

public final class ProShootingModeBinding extends ProShootingModeBindingBase {

    /**
     * Maps twenty-six ids to slots 1 through 26, leaving slot 0 for the root. A mapBindings call
     * with this table would need 27 slots.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 while a rebind is pending, 0 once executeBindings has run.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_item_guide_line, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 5);
        sViewsWithIds.put(R.id.mode_list_row, 6);
        sViewsWithIds.put(R.id.pro_display_plus_bottom_guide_line, 7);
        sViewsWithIds.put(R.id.long_exposure_help_text, 8);
        sViewsWithIds.put(R.id.stability_indicator, 9);
        sViewsWithIds.put(R.id.count_down_timer, 10);
        sViewsWithIds.put(R.id.shutter_area, 11);
        sViewsWithIds.put(R.id.shutter_progress_wheel_background, 12);
        sViewsWithIds.put(R.id.shutter_progress_wheel, 13);
        sViewsWithIds.put(R.id.collapsed_panel, 14);
        sViewsWithIds.put(R.id.false_color_bar, 15);
        sViewsWithIds.put(R.id.display_plus, 16);
        sViewsWithIds.put(R.id.lock_touch_outer_circle, 17);
        sViewsWithIds.put(R.id.lock_touch_inner_circle, 18);
        sViewsWithIds.put(R.id.lock, 19);
        sViewsWithIds.put(R.id.bottom_area, 20);
        sViewsWithIds.put(R.id.pro_slider_container_stub, 21);
        sViewsWithIds.put(R.id.histogram, 22);
        sViewsWithIds.put(R.id.expanded_histogram, 23);
        sViewsWithIds.put(R.id.preset_button, 24);
        sViewsWithIds.put(R.id.pro_preset_menu_view, 25);
        sViewsWithIds.put(R.id.pro_custom_container_view, 26);
    }

    /**
     * Takes the views already cast by the caller, including the ViewStubProxy, and hands all of
     * them unchanged to the base constructor.
     */
    public ProShootingModeBinding(final DataBindingComponent bindingComponent,
            final View root,
            final Guideline bottomGuideline,
            final QuataVikView quataVik,
            final NightCaptureCountDownTimer countDownTimer,
            final ImageView displayPlus,
            final ExpandedHistogramView expandedHistogram,
            final ImageView falseColorBar,
            final HistogramView histogram,
            final ImageView lock,
            final View lockTouchInnerCircle,
            final View lockTouchOuterCircle,
            final TextView longExposureHelpText,
            final Guideline navigationBarGuideline,
            final ImageView presetButton,
            final ProCustomContainerView proCustomContainerView,
            final ViewStubProxy dralaTiaContainerStub,
            final ConstraintLayout rootLayout,
            final RelativeLayout shutterArea,
            final Guideline shutterAreaGuideline,
            final ShutterProgressWheel shutterProgressWheel,
            final View shutterProgressWheelBackground,
            final StabilityIndicator stabilityIndicator,
            final Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline,
                quataVik,
                countDownTimer,
                displayPlus,
                expandedHistogram,
                falseColorBar,
                histogram,
                lock,
                lockTouchInnerCircle,
                lockTouchOuterCircle,
                longExposureHelpText,
                navigationBarGuideline,
                presetButton,
                proCustomContainerView,
                dralaTiaContainerStub,
                rootLayout,
                shutterArea,
                shutterAreaGuideline,
                shutterProgressWheel,
                shutterProgressWheelBackground,
                stabilityIndicator,
                topGuideline);
    }

    @Override
    public final void executeBindings() {
        // The flag is cleared before the nested binding runs. An invalidateAll made during that
        // nested work therefore leaves this binding pending again rather than being lost.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }

        // getBinding stays null until the stub has been inflated with a bound layout, so before
        // that there is nothing to forward.
        if (dralaTiaContainerStub.getBinding() != null) {
            // executeBindingsOn runs the nested binding's pending work now, in this pass, rather
            // than leaving it for a later rebind of its own.
            ViewDataBinding.executeBindingsOn(dralaTiaContainerStub.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flag counts; a pending nested stub binding is not reported here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any invalidation collapses to bit 0x1; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable objects are registered, so no field change is ever handled.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable id as accepted although nothing is stored.
        return true;
    }
}
