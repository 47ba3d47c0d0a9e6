/*
 * Coordinates a horizontal scroll layout that includes six preview item bindings and keeps their
 * binding state in step with its own. Each lifecycle call fans out to the items in one fixed
 * order: sixth, fourth, fifth, first, second, third. invalidateAll marks every item and this
 * binding dirty, executeBindings clears its own flags and then runs each item's bindings, and
 * hasPendingBindings reports true if this binding or any item still has work. The low six bits of
 * dirtyFlags record item changes reported through onFieldChange, and the value 64 records a full
 * invalidation.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

public final class MultiRecordingPreviewBinding extends HorizontalScrollBinding {

    /**
     * Describes the include structure for eight binding slots: the view in slot 1 contains six
     * copies of the preview list item layout, bound into slots 2 to 7.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(8);
    /**
     * Defaults to 0 with no initializer; values combine, so it is 64 after invalidateAll and then
     * 72 once the item under local field 3 reports a change.
     */
    public long dirtyFlags;

    static {
        INCLUDED_LAYOUTS.setIncludes(1, new String[]{"multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{AppResources.layout.multi_recording_preview_list_item, AppResources.layout.multi_recording_preview_list_item, AppResources.layout.multi_recording_preview_list_item, AppResources.layout.multi_recording_preview_list_item, AppResources.layout.multi_recording_preview_list_item, AppResources.layout.multi_recording_preview_list_item});
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the items run, so a change reported while
            // they execute sets a fresh bit instead of being lost.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.sixthItem);
        ViewDataBinding.executeBindingsOn(this.fourthItem);
        ViewDataBinding.executeBindingsOn(this.fifthItem);
        ViewDataBinding.executeBindingsOn(this.firstItem);
        ViewDataBinding.executeBindingsOn(this.secondItem);
        ViewDataBinding.executeBindingsOn(this.thirdItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked under the lock first; the item checks happen
            // outside it and stop at the first item that still has pending bindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.sixthItem.hasPendingBindings()) {
            return true;
        }
        if (this.fourthItem.hasPendingBindings()) {
            return true;
        }
        if (this.fifthItem.hasPendingBindings()) {
            return true;
        }
        if (this.firstItem.hasPendingBindings()) {
            return true;
        }
        if (this.secondItem.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any per-item bits are replaced by the single
            // invalidation value; the items are then invalidated separately.
            this.dirtyFlags = 64L;
        }
        this.sixthItem.invalidateAll();
        this.fourthItem.invalidateAll();
        this.fifthItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        this.thirdItem.invalidateAll();
        this.requestRebind();
    }

    // Each included item has its own dirty bit
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        AbstractPreviewItemBinding item;
        // Local field ids 0 to 5 set the bit 1 shifted left by the id, so id 0 sets 1 and id 5
        // sets 32; only fieldId 0 counts, and any other fieldId or local id returns false without
        // marking anything.
        switch (localFieldId) {
            case 0:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 4:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 5:
                item = (AbstractPreviewItemBinding) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner goes to this binding first and then to each item, so the items follow the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.sixthItem.setLifecycleOwner(lifecycleOwner);
        this.fourthItem.setLifecycleOwner(lifecycleOwner);
        this.fifthItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.thirdItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public MultiRecordingPreviewBinding(DataBindingComponent dataBindingComponent, View view, AbstractPreviewItemBinding firstItem, AbstractPreviewItemBinding secondItem, AbstractPreviewItemBinding thirdItem, AbstractPreviewItemBinding fourthItem, HorizontalScrollView scrollView, AbstractPreviewItemBinding fifthItem, AbstractPreviewItemBinding sixthItem) {
        super(dataBindingComponent, view, firstItem, secondItem, thirdItem, fourthItem, scrollView, fifthItem, sixthItem);
    }
}
