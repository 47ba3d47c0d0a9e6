/*
 * Binds the camera key screen: a ConstraintLayout of guidelines, an indicator, a mode list, three
 * ViewStubs inflated later, and one included bottom-buttons layout with its own binding.
 * mapBindings fills a 24-slot array using the include table and the id table, and the private
 * constructor wraps the three stubs in ViewStubProxy objects. Invalidation, pending checks, bind
 * passes and the lifecycle owner are forwarded to the included binding. A change reported by it
 * through onFieldChange sets dirty bit 0x1.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

public final class KeyScreenLayoutBindingImpl extends
        app.camera.databinding.KeyScreenLayoutBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 24 is the size of the bindings array and matches the count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The view in slot 14 contains one include, key_screen_bottom_buttons_layout, whose
        // binding lands in slot 20.
        sIncludes.setIncludes(14,
                new String[]{"key_screen_bottom_buttons_layout"},
                new int[]{20},
                new int[]{AppResources.layout.key_screen_bottom_buttons_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views found by id are listed. The guidelines, indicator, top label and overlay
        // frame in the other slots are found through their binding tags.
        sViewsWithIds.put(AppResources.id.key_screen_zoom_stub, 13);
        sViewsWithIds.put(AppResources.id.quick_setting_stub, 17);
        sViewsWithIds.put(AppResources.id.dummy_focusable_stub, 18);
        sViewsWithIds.put(AppResources.id.instant_mode_back_button, 21);
        sViewsWithIds.put(AppResources.id.instant_mode_title, 22);
        sViewsWithIds.put(AppResources.id.shooting_mode_list, 23);
    }

    public KeyScreenLayoutBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View[] root) {
        this(bindingComponent, root,
                app.camera.databinding.KeyScreenLayoutBindingImpl.mapBindings(bindingComponent, root, 24,
                        sIncludes, sViewsWithIds));
    }


    private KeyScreenLayoutBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Arguments follow the superclass parameter order while slot numbers jump around, from
        // slot 14 first to slot 1 last, so each cast must match its slot.
        super(bindingComponent, root[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (app.camera.databinding.KeyScreenBottomButtonsLayoutBinding) bindings[20]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.TextView) bindings[16]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])  // dummy_focusable_stub
                , (IndicatorView) bindings[12]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])  // key_screen_zoom_stub
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])  // quick_setting_stub
                , (ShootingModeListView) bindings[23]
                , (android.widget.FrameLayout) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
        // Views found through binding tags have those tags cleared. Each stub is instead given
        // this binding as its containing one, so a binding inflated from it later is created with
        // this binding's component.
        this.bottomButtonsLayout.setTag(null);
        // Registers the included binding as a child, so its rebind requests pass through this
        // binding.
        setContainedBinding(this.keyScreenBottomButtons);
        this.keyScreenGuideline.setTag(null);
        this.topLabel.setTag(null);
        this.dummyFocusableStub.setContainingBinding(this);
        this.indicatorView.setTag(null);
        this.shutterAreaGuideline.setTag(null);
        this.bottomGuideline.setTag(null);
        this.topGuideline.setTag(null);
        this.videoItemGuideline.setTag(null);
        this.keyScreenZoomStub.setContainingBinding(this);
        this.leftGuideline.setTag(null);
        this.quickSettingIndicatorGuideline.setTag(null);
        this.rightGuideline.setTag(null);
        this.frameTopGuideline.setTag(null);
        this.shutterBottomGuideline.setTag(null);
        this.quickSettingStub.setContainingBinding(this);
        this.overlayFrame.setTag(null);
        this.lensGuideline.setTag(null);
        this.bottomAreaGuideline.setTag(null);
        this.centerGuideline.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the flag for the included layout's changes, as the flag mapping shows, so
            // full invalidation uses the next bit. Any non-zero value counts as pending.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated before requestRebind, so the coming pass finds both
        // dirty.
        keyScreenBottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are zero.
        if (keyScreenBottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0 is handled, and its object is cast to the bottom-buttons
                // binding. Any other id returns false.
                return onChangeBottomButtonsLayout((app.camera.databinding.KeyScreenBottomButtonsLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomButtonsLayout(
            app.camera.databinding.KeyScreenBottomButtonsLayoutBinding BottomButtonsLayout,
            int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. Any other field id leaves the flags
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(keyScreenBottomButtons);
        // A stub that has not been inflated has no binding and is skipped. Once inflated, its
        // binding is run on each pass of this one.
        if (this.dummyFocusableStub.getBinding() != null) {
            executeBindingsOn(dummyFocusableStub.getBinding());
        }
        if (this.keyScreenZoomStub.getBinding() != null) {
            executeBindingsOn(keyScreenZoomStub.getBinding());
        }
        if (this.quickSettingStub.getBinding() != null) {
            executeBindingsOn(quickSettingStub.getBinding());
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomButtonsLayout
    flag mapping end*/

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner; the stubs' bindings are not given it here.
        keyScreenBottomButtons.setLifecycleOwner(lifecycleOwner);
    }
}
