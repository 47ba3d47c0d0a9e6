/*
 * Maps the multi_recording_preview_list layout: the HorizontalScrollView root fills slot 0, an
 * inner LinearLayout fills slot 1, and six copies of the item layout included in that LinearLayout
 * fill slots 2–7. Each included copy is its own binding, observed as local fields 0–5. A change
 * reported by a child sets that child's bit in mDirtyFlags, and executeBindings clears the flags
 * and runs each child's pending work. invalidateAll, hasPendingBindings and setLifecycleOwner
 * likewise forward to all six children, so callers only drive this parent.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiRecordingPreviewListBindingImpl extends MultiRecordingPreviewListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 is the total slot count and must equal the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The includes sit inside the view at slot 1. The three arrays run in parallel: layout
        // name, target slot and layout resource, so entry 0 puts an item layout in slot 2 and
        // entry 5 puts one in slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, com.sec.android.app.camera.R.layout.multi_recording_preview_list_item});
        // No view needs a lookup by id, since every slot is reached through the root, slot 1 or
        // the includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MultiRecordingPreviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root, inner LinearLayout and six included items.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MultiRecordingPreviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 counts the observed local fields, one per child. Slots by child: wide 2, normal 3,
        // tele 4, auto-tracking 1 5, 2 6, 3 7.
        super(bindingComponent, root, 6
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[5]
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[6]
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[7]
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[0]
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[4]
            , (com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) bindings[2]
            );
        // The inner LinearLayout has no public field, so it is kept privately here.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is bit 6, the flag with no variable. The child bits 0x1–0x20 stay clear
                // because each child is invalidated directly below.
                mDirtyFlags = 0x40L;
        }
        wideLensLayout.invalidateAll();
        normalLensLayout.invalidateAll();
        teleLensLayout.invalidateAll();
        autoTrackingLayout1.invalidateAll();
        autoTrackingLayout2.invalidateAll();
        autoTrackingLayout3.invalidateAll();
        // Scheduled after every child is invalidated, so one pass covers the parent and all six
        // children.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent's own flags are checked first; after that the children are tried in turn,
            // and the first one pending returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (wideLensLayout.hasPendingBindings()) {
            return true;
        }
        if (normalLensLayout.hasPendingBindings()) {
            return true;
        }
        if (teleLensLayout.hasPendingBindings()) {
            return true;
        }
        if (autoTrackingLayout1.hasPendingBindings()) {
            return true;
        }
        if (autoTrackingLayout2.hasPendingBindings()) {
            return true;
        }
        if (autoTrackingLayout3.hasPendingBindings()) {
            return true;
        }
        // Reached only when neither this binding nor any child has work pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child receives the same owner, since the children carry their own observers.
        super.setLifecycleOwner(lifecycleOwner);
        wideLensLayout.setLifecycleOwner(lifecycleOwner);
        normalLensLayout.setLifecycleOwner(lifecycleOwner);
        teleLensLayout.setLifecycleOwner(lifecycleOwner);
        autoTrackingLayout1.setLifecycleOwner(lifecycleOwner);
        autoTrackingLayout2.setLifecycleOwner(lifecycleOwner);
        autoTrackingLayout3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to children as 0 wide, 1 tele, 2 auto-tracking 1, 3 auto-tracking 3,
        // 4 normal, 5 auto-tracking 2. Each handler sets bit 1 << id, so id 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeWideLensLayout((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
            case 1 :
                return onChangeTeleLensLayout((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
            case 2 :
                return onChangeAutoTrackingLayout1((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
            case 3 :
                return onChangeAutoTrackingLayout3((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
            case 4 :
                return onChangeNormalLensLayout((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
            case 5 :
                return onChangeAutoTrackingLayout2((com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWideLensLayout(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding WideLensLayout, int fieldId) {
        // fieldId 0 means the whole child changed; the method then marks bit 0x1 and returns true.
        // Any other property id is ignored with false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTeleLensLayout(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding TeleLensLayout, int fieldId) {
        // For example, a whole-object change on the tele child sets 0x2, leaving other bits as
        // they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoTrackingLayout1(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding AutoTrackingLayout1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoTrackingLayout3(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding AutoTrackingLayout3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNormalLensLayout(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding NormalLensLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoTrackingLayout2(com.sec.android.app.camera.databinding.MultiRecordingPreviewListItemBinding AutoTrackingLayout2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change arriving
            // during the children's work sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn lets each child apply its own pending bindings, in the order wide,
        // normal, tele, auto-tracking 1–3.
        executeBindingsOn(wideLensLayout);
        executeBindingsOn(normalLensLayout);
        executeBindingsOn(teleLensLayout);
        executeBindingsOn(autoTrackingLayout1);
        executeBindingsOn(autoTrackingLayout2);
        executeBindingsOn(autoTrackingLayout3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wideLensLayout
        flag 1 (0x2L): teleLensLayout
        flag 2 (0x4L): autoTrackingLayout1
        flag 3 (0x8L): autoTrackingLayout3
        flag 4 (0x10L): normalLensLayout
        flag 5 (0x20L): autoTrackingLayout2
        flag 6 (0x40L): null
    flag mapping end*/
}
