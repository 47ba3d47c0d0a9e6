/*
 * Builds the binding for a preview overlay layout whose root is a GuideLineView holding an
 * Inclinometer, a LevelMeter, two line views and two guidelines. inflateBindings maps seven slots
 * and passes them to the constructor. It then clears the root view's tag, attaches the binding to
 * the root and calls invalidateAll to schedule the first pass. There are no variables or
 * expressions, so each later pass in executeBindings only resets mDirtyFlags to 0 under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import androidx.databinding.ViewDataBinding;

public final class GuideLineBinding extends BaseGuideLineBinding {
    /**
     * Slots 1 to 6 come from these ids. Slot 0, the GuideLineView root, is found through its
     * layout tag instead, which is why mapBindings is asked for 7 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Member variables                        */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public long                                             mDirtyFlags; // batch bindings

    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.shutter_area_guideline, 2);
        sViewsWithIds.put(R.id.line_y1, 3);
        sViewsWithIds.put(R.id.line_y2, 4);
        sViewsWithIds.put(R.id.inclinometer, 5);
        sViewsWithIds.put(R.id.level_meter, 6);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Constructor                             */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public GuideLineBinding(DataBindingComponent dataBindingComponent, View root, GuideLineView guidelineView, Inclinometer inclinometer, LevelMeter levelMeter, View lineY1, View lineY2, Guideline shutterAreaGuideline, Guideline topGuideline) {
        // Arguments follow the base constructor's order, not the slot order in sViewsWithIds.
        super(dataBindingComponent, root, (com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView) guidelineView, (com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer) inclinometer, (com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter) levelMeter, (android.view.View) lineY1, (android.view.View) lineY2, (Guideline) shutterAreaGuideline, (Guideline) topGuideline);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so the long
        // flag is never seen half-updated.
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        // Called outside the lock, after the flag is set, so the scheduled pass finds bit 1
        // already in place.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id, though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public static GuideLineBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = GuideLineBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, GuideLineBinding.sViewsWithIds);
                    // Slot 0 is the root GuideLineView. Each cast throws ClassCastException if the
                    // layout places a different view type in that slot.
                    GuideLineView view1 = (GuideLineView) bindings[0];
                    Inclinometer inclinometer = (Inclinometer) bindings[5];
                    LevelMeter meter = (LevelMeter) bindings[6];
                    View view2 = (View) bindings[3];
                    View view3 = (View) bindings[4];
                    // guideline is slot 2 (shutter_area_guideline) and guideline1 is slot 1
                    // (top_guideline), matching the constructor's shutter-then-top order.
                    Guideline guideline = (Guideline) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[1];
                    GuideLineBinding binding = new GuideLineBinding(component, view, view1, inclinometer, meter, view2, view3, guideline,
                            guideline1);
                    binding.mDirtyFlags = -1L;
                    // Clears the layout tag that mapBindings used to find the root, so the view's
                    // plain tag is free before setRootTag runs.
                    view1.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
