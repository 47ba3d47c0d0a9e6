/*
 * Concrete binding for layer_preview_overlay. It collects the layout's views into an array once,
 * hands them to LayerPreviewOverlayBinding, and then runs a dirty-flag cycle. The layout binds no
 * variables or observable fields, so a rebind does nothing except clear the flag. invalidateAll
 * marks the binding dirty and asks for a rebind, executeBindings later clears the mark, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class LayerPreviewOverlayBindingImpl extends LayerPreviewOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root
        // view, which is why the array has 16 entries for 15 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.bottom_background, 4);
        sViewsWithIds.put(R.id.face_rect_view, 5);
        sViewsWithIds.put(R.id.multi_af_view, 6);
        sViewsWithIds.put(R.id.palm_rectangle, 7);
        sViewsWithIds.put(R.id.qrcode_rectangle, 8);
        sViewsWithIds.put(R.id.guide_line_view, 9);
        sViewsWithIds.put(R.id.line_y1, 10);
        sViewsWithIds.put(R.id.line_y2, 11);
        sViewsWithIds.put(R.id.line_x1, 12);
        sViewsWithIds.put(R.id.line_x2, 13);
        sViewsWithIds.put(R.id.level_meter, 14);
        sViewsWithIds.put(R.id.ae_af, 15);
    }
    // views
    @NonNull
    private final com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView mboundView0;

    public LayerPreviewOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 16 slots using sViewsWithIds; no included
        // layouts are merged, since sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayerPreviewOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, because nothing observable is tracked, and casts each slot to the
        // type its parameter expects.
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView) bindings[15]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.sec.android.app.camera.layer.previewoverlay.FaceRectView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.sec.android.app.camera.layer.previewoverlay.LevelMeter) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (com.sec.android.app.camera.layer.previewoverlay.MultiAfView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // The root view occupies slot 0 and is kept only here; the parent class has no field for
        // it.
        this.mboundView0 = (com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView) bindings[0];
        // Clears the tag that marked the root in the inflated layout; setRootTag then tags root
        // with this binding so DataBindingUtil.getBinding(root) can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and schedules the first rebind once every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with all bits set, so this returns true from creation until
        // executeBindings first clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so the argument is ignored and true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
