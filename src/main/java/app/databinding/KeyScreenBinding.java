/*
 * Binds the key screen: a constraint layout with guidelines, an indicator view, shooting mode list
 * views, three view stubs and an included bottom-buttons layout whose binding becomes a child of
 * this one. The constructor maps 24 slots, wraps the stubs in ViewStubProxy and registers itself
 * as their containing binding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also reach bottomButtonLayout, and executeBindings also reaches any stub
 * already inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.widget.InAppNudgeButton;

public final class KeyScreenBinding extends KeyScreenBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 24 slots that mapBindings fills below.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The layout in slot 7 includes key_screen_bottom_buttons_layout, and the included binding
        // goes in slot 12, which is passed on as bottomButtonLayout.
        sIncludes.setIncludes(7
            , new String[] {"key_screen_bottom_buttons_layout"}
            , new int[] {12}
            , new int[] {R.layout.key_screen_bottom_buttons_layout});
        // Slots 6, 9, 10 and 13 to 23 are found by id; slots 0 to 5, 7, 8 and 11 have no entry and
        // are found by tag, and slot 12 receives the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_screen_zoom_stub, 6);
        sViewsWithIds.put(R.id.quick_setting_stub, 9);
        sViewsWithIds.put(R.id.dummy_focusable_stub, 10);
        sViewsWithIds.put(R.id.instant_mode_back_button, 13);
        sViewsWithIds.put(R.id.instant_mode_title, 14);
        sViewsWithIds.put(R.id.shooting_mode_list, 15);
        sViewsWithIds.put(R.id.shooting_mode_nudge_button, 16);
        sViewsWithIds.put(R.id.burst_shot_counter, 17);
        sViewsWithIds.put(R.id.guide_anchor_view, 18);
        sViewsWithIds.put(R.id.origin_guideline, 19);
        sViewsWithIds.put(R.id.start_guideline, 20);
        sViewsWithIds.put(R.id.end_guideline, 21);
        sViewsWithIds.put(R.id.center_start_guideline, 22);
        sViewsWithIds.put(R.id.center_end_guideline, 23);
    }

    public KeyScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 24, sIncludes, sViewsWithIds));
    }
    private KeyScreenBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Arguments follow KeyScreenBaseBinding's parameter order, not slot order, and the stubs
        // in slots 10, 6 and 9 are wrapped in ViewStubProxy so their layouts can be inflated
        // later.
        super(bindingComponent, roots[0]
            , (ConstraintLayout) bindings[7]
            , (BottomButtonsBinding) bindings[12]
            , (Guideline) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[10])
            , (IndicatorView) bindings[5]
            , (ImageView) bindings[13]
            , (TextView) bindings[14]
            , new ViewStubProxy((ViewStub) bindings[6])
            , (Guideline) bindings[11]
            , (Guideline) bindings[2]
            , (Guideline) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[9])
            , (ShootingModeListView) bindings[15]
            , (ShootingModeListContainerView) bindings[8]
            , (Guideline) bindings[4]
            , (Guideline) bindings[1]
            , (TextView) bindings[17]
            , (View) bindings[18]
            , (Guideline) bindings[19]
            , (Guideline) bindings[20]
            , (Guideline) bindings[21]
            , (Guideline) bindings[22]
            , (Guideline) bindings[23]
            );
        // the nudge button is only type-checked, the base binding does not keep it
        InAppNudgeButton nudgeButton = (InAppNudgeButton) bindings[16];
        // Only views located by tag have their tag cleared here, and the views found by id keep
        // theirs.
        this.keyScreenLayout.setTag(null);
        // Registers bottomButtonLayout as the child of this binding. Unlike plain views, its tag is not
        // cleared.
        setContainedBinding(this.bottomButtonLayout);
        this.previewGuideline.setTag(null);
        // Makes this binding the parent of the binding the stub creates when it inflates, which
        // executeBindings then reaches through getBinding.
        this.dummyFocusableStub.setContainingBinding(this);
        this.indicatorView.setTag(null);
        this.zoomStub.setContainingBinding(this);
        this.secondGuideline.setTag(null);
        this.thirdGuideline.setTag(null);
        this.fourthGuideline.setTag(null);
        this.quickSettingStub.setContainingBinding(this);
        this.shootingModeListLayout.setTag(null);
        this.fifthGuideline.setTag(null);
        this.sixthGuideline.setTag(null);
        // Tags the root views with this binding, and invalidateAll then sets 0x2 and also
        // invalidates the child.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, kept apart from bit 0x1, which onFieldChange sets when
                // bottomButtonLayout reports a change.
                mDirtyFlags = 0x2L;
        }
        // Cascades so the included layout also schedules its own rebind rather than waiting for a
        // change of its own.
        bottomButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding, so a caller checking the
        // parent also sees a dirty bottom-buttons layout.
        if (bottomButtonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding keeps the included binding on the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomButtonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, and any other id is reported as no change.
        if (localFieldId != 0) {
            return false;
        }
        BottomButtonsBinding changedBinding = (BottomButtonsBinding) object;
        // Trace: a child change with fieldId 0 ORs 0x1 into the flags, so 0x2 from invalidateAll
        // becomes 0x3 and hasPendingBindings is true; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared before the children run, so a change reported during their execution
        // sets a new bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // bottomButtonLayout always runs. The stubs run only after they are inflated, because
        // getBinding is null before then.
        executeBindingsOn(bottomButtonLayout);
        if (dummyFocusableStub.getBinding() != null) {
            executeBindingsOn(dummyFocusableStub.getBinding());
        }
        if (zoomStub.getBinding() != null) {
            executeBindingsOn(zoomStub.getBinding());
        }
        if (quickSettingStub.getBinding() != null) {
            executeBindingsOn(quickSettingStub.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
