/*
 * Binds the shooting-mode list screen, a layout with several root views, guidelines, two stubs and
 * an included bottom-buttons layout. The constructor maps everything once into 11 slots, wraps the
 * stubs in ViewStubProxy and links each child binding to this one. executeBindings, invalidateAll
 * and setLifecycleOwner then forward to the included binding. Stub bindings are run only once
 * their stubs have been inflated.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

public final class ShootingModeListBinding extends ShootingModeListBindingBase {
    public long dirtyFlags;
    public static final IncludedLayouts INCLUDED_LAYOUTS = new IncludedLayouts(11);
    public static final SparseIntArray VIEW_IDS;

    static {
        // The view at slot 7 contains one included layout, whose child binding is stored at slot
        // 9.
        INCLUDED_LAYOUTS.setIncludes(7, new String[]{"key_screen_bottom_buttons_layout"}, new int[]{9}, new int[]{AppResources.layout.key_screen_bottom_buttons_layout});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(AppResources.id.quick_setting_stub, 5);
        VIEW_IDS.put(AppResources.id.key_screen_zoom_stub, 6);
        VIEW_IDS.put(AppResources.id.shooting_mode_list, 10);
    }

    public ShootingModeListBinding(final DataBindingComponent bindingComponent, final View[] views) {
        // Mapping runs over every root view, so the slots cover views from all of them.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 11, ShootingModeListBinding.INCLUDED_LAYOUTS, ShootingModeListBinding.VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor.
    private ShootingModeListBinding(final DataBindingComponent bindingComponent, final View[] views, final Object[] bindings) {
        // The stubs at slots 6 and 5 are wrapped in ViewStubProxy, which inflates them on demand;
        // views[0] serves as the binding's root.
        super(bindingComponent, views[0], (ConstraintLayout) bindings[7], (KeyScreenBottomButtonsLayoutBinding) bindings[9], (Guideline) bindings[3], new ViewStubProxy((ViewStub) bindings[6]), (Guideline) bindings[0], new ViewStubProxy((ViewStub) bindings[5]), (Guideline) bindings[1], (ShootingModeListView) bindings[10], (FrameLayout) bindings[8], (Guideline) bindings[4], (Guideline) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Registers the include as a child so that its binding follows this one.
        this.setContainedBinding(this.bottomButtonsLayout);
        this.guidelineStart.setTag(null);
        // Lets a stub binding created later find its containing binding.
        this.keyScreenZoomStub.setContainingBinding(this);
        this.guidelineEnd.setTag(null);
        this.quickSettingStub.setContainingBinding(this);
        this.guidelineTop.setTag(null);
        this.shootingModeList.setTag(null);
        this.overlayContainer.setTag(null);
        this.guidelineBottom.setTag(null);
        // Tags all root views, not only the first.
        this.setRootTag(views);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.bottomButtonsLayout);
        // A stub that has not been inflated has no binding yet, hence the null checks.
        if (this.keyScreenZoomStub.getBinding() != null) {
            executeBindingsOn(this.keyScreenZoomStub.getBinding());
        }
        if (this.quickSettingStub.getBinding() != null) {
            executeBindingsOn(this.quickSettingStub.getBinding());
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (this.bottomButtonsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The include is invalidated too, so both rebind together.
        this.bottomButtonsLayout.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // fieldId 0 signals a change to the whole object observed at local slot 0. It sets
                // bit 0x1, so after invalidateAll has stored 2 the flags become 3.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its observers follow the same lifecycle.
        this.bottomButtonsLayout.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
