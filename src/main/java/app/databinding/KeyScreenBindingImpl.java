/*
 * Binds a key screen that spans several root views, and joins one included layout and two lazily
 * inflated view stubs into a single binding. It has no variables, so its own dirty bits only mark
 * that a pass is due. executeBindings passes each pass on to the included binding and to whichever
 * stub bindings already exist. invalidateAll, hasPendingBindings and setLifecycleOwner also reach
 * the included binding, so the pair acts as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

/**
 * Key screen view Binding.
 */
public final class KeyScreenBindingImpl extends ResizableKeyScreenBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 7 hosts the included bottom-buttons layout, and that layout's binding lands in slot
        // 9. The bindings array has 11 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(7, new String[]{"key_screen_bottom_buttons_layout"},
                new int[]{9},
                new int[]{R.layout.key_screen_bottom_buttons_layout});

        // Slots 5, 6 and 10 are found by view id; the rest come from binding tags or the include.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.quick_setting_stub, 5);
        viewIdMap.put(R.id.key_screen_zoom_stub, 6);
        viewIdMap.put(R.id.shooting_mode_list, 10);
    }

    /**
     * All bits start set until the constructor's invalidateAll replaces them.
     */
    public long dirtyFlags = -1;

    public KeyScreenBindingImpl(DataBindingComponent bindingComponent, View[] views) {
        // The whole array of root views is passed because the layout has more than one root.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 11, sIncludes, viewIdMap));
    }

    private KeyScreenBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent,
                views[0],
                (ConstraintLayout) bindings[7],
                (BottomButtonsBinding) bindings[9],
                (Guideline) bindings[3],
                new ViewStubProxy((ViewStub) bindings[6]),
                (Guideline) bindings[0],
                new ViewStubProxy((ViewStub) bindings[5]),
                (Guideline) bindings[1],
                (ShootingModeListView) bindings[10],
                (FrameLayout) bindings[8],
                (Guideline) bindings[4],
                (Guideline) bindings[2]);
        this.bottomArea.setTag(null);
        // Makes tabletLayout route its rebind requests through this binding.
        setContainedBinding(this.tabletLayout);
        this.bottomGuideline.setTag(null);
        // Gives the stub's future binding this binding as its container, so the stub is bound in
        // this binding's context once it is inflated.
        this.zoomStub.setContainingBinding(this);
        this.leftGuideline.setTag(null);
        this.quickSettingStub.setContainingBinding(this);
        this.rightGuideline.setTag(null);
        this.shootingModeListLayout.setTag(null);
        this.shutterGuideline.setTag(null);
        this.topGuideline.setTag(null);

        // Tags every root view in the array, not only views[0].
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; bit 1 is set when tabletLayout changes.
            dirtyFlags = 2;
        }
        // Invalidating the included binding too makes the next pass redo its expressions as well.
        tabletLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in tabletLayout counts as pending here.
        if (tabletLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is handled as the tabletLayout binding.
        switch (localFieldId) {
            case 0:
                return onChangeBottomButtons((BottomButtonsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomButtons(BottomButtonsBinding BottomButtons, int fieldId) {
        // Field id 0 sets bit 1 and requests a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is evaluated here, so clearing the flags is this binding's whole own work.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(tabletLayout);
        // getBinding stays null until the stub is inflated, so uninflated stubs are skipped.
        if (zoomStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(zoomStub.getBinding());
        }
        if (quickSettingStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(quickSettingStub.getBinding());
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so LiveData inside the included layout is observed under the same
        // lifecycle.
        tabletLayout.setLifecycleOwner(lifecycleOwner);
    }
}
