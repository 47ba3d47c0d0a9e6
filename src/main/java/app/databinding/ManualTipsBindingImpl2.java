/*
 * Binds the manual tips layout. inflateBindings maps 12 view slots from the root and builds the
 * binding by passing casts of those slots straight to the constructor. It then clears the tag on
 * the root ConstraintLayout, tags the root with the binding and schedules the first rebind. No
 * expressions are bound, so the dirty flag only toggles between 1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class ManualTipsBindingImpl2 extends ManualTipsBinding  {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids occupy slots 1 to 11 and slot 0 is the root ConstraintLayout, giving the 12 slots
        // inflateBindings requests.
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.manual_option_area, 4);
        sViewsWithIds.put(R.id.lens_button_area, 5);
        sViewsWithIds.put(R.id.exposure_monitor_area, 6);
        sViewsWithIds.put(R.id.tips_body, 7);
        sViewsWithIds.put(R.id.tips_body_wrapper, 8);
        sViewsWithIds.put(R.id.tips_close_button, 9);
        sViewsWithIds.put(R.id.tips_title, 10);
        sViewsWithIds.put(R.id.tips_description, 11);
    }

    /**
     * Zero by default; inflateBindings sets it, and invalidateAll leaves it at 1.
     */
    public long mDirtyFlags;

    /**
     * Only forwards the views to ManualTipsBinding; dirty flag, root tag and first rebind are
     * handled by inflateBindings.
     */
    public ManualTipsBindingImpl2(DataBindingComponent bindingComponent,
                            View root,
                            Guideline topGuideLine,
                                                View manualOptionArea,
                                                View lensButtonArea,
                                                View ralvoDorArea,
                                                Guideline bottomGuideLine,
                                                ConstraintLayout tipsBody,
                                                ConstraintLayout tipsBodyWrapper,
                                                ImageButton tipsCloseButton,
                                                TextView tipsTitle,
                                                TextView tipsDescription,
                                                Guideline shutterAreaGuideLine
        ) {
        super(bindingComponent, root, topGuideLine, manualOptionArea, lensButtonArea, ralvoDorArea, bottomGuideLine, tipsBody, tipsBodyWrapper, tipsCloseButton, tipsTitle, tipsDescription, shutterAreaGuideLine
        );
    }

    /**
     * The monitor guards mDirtyFlags against concurrent reads in hasPendingBindings and the reset
     * in executeBindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every variableId by returning true without storing the value.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields exist, so this always answers that no rebind is needed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; nothing is evaluated or written to the views.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ManualTipsBindingImpl2 inflateBindings(DataBindingComponent component, View view) {
          // 12 slots for indices 0 to 11; the cast on null only gives the included-layouts
          // argument its type.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, (ViewDataBinding.IncludedLayouts) null, ManualTipsBindingImpl2.sViewsWithIds);
          // Arguments follow the constructor's parameter order, not slot order; for example slot 7
          // becomes tipsBody, slot 8 tipsBodyWrapper and slot 9 tipsCloseButton, and a cast throws
          // ClassCastException if a slot holds another view type.
          ManualTipsBindingImpl2 binding = new ManualTipsBindingImpl2(component, view, // 12
                (Guideline) bindings[2],
                (View) bindings[6],
                (View) bindings[5],
                (View) bindings[4],
                (Guideline) bindings[3],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[8],
                (ImageButton) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (Guideline) bindings[1]);
          // All bits set, then narrowed to 1 by invalidateAll.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Ties the binding to the root view so it can be retrieved from the view later.
          binding.setRootTag(view);
          // Leaves a rebind scheduled and hasPendingBindings true until it runs.
          binding.invalidateAll();
          return binding;
    }
}
