/*
 * Binds a multi-recording preview strip whose horizontal scroll view holds six included copies of
 * the same list-item layout. The static factory maps the tree with the include table, hands the
 * six child bindings and the scroll view to the base binding, and registers each child as
 * contained. Invalidation, pending checks, the lifecycle owner and execution all fan out from here
 * to the six children. dirtyFlags holds this binding's own state: one bit per item change and 0x40
 * for a full invalidate.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

public final class MultiRecordingBinding2 extends ModeSelectorBinding {

    /**
     * Eight slots in all; the view in slot 1 contains six includes placed in slots 2 to 7, each
     * built from multi_recording_preview_list_item.
     */
    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1,
                new String[]{"multi_recording_preview_list_item", "multi_recording_preview_list_item",
                "multi_recording_preview_list_item", "multi_recording_preview_list_item", "multi_recording_preview_list_item",
                "multi_recording_preview_list_item"}, new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.multi_recording_preview_list_item, R.layout.multi_recording_preview_list_item,
                        R.layout.multi_recording_preview_list_item, R.layout.multi_recording_preview_list_item,
                        R.layout.multi_recording_preview_list_item, R.layout.multi_recording_preview_list_item});
    }

    /**
     * The six item-change handlers set bits 0x1 to 0x20 and invalidateAll sets 0x40; the factory
     * starts it at -1.
     */
    public long dirtyFlags;

    public MultiRecordingBinding2(DataBindingComponent bindingComponent, View root, MultiPreviewItemBaseBinding firstItem, MultiPreviewItemBaseBinding secondItem, MultiPreviewItemBaseBinding thirdItem, MultiPreviewItemBaseBinding fourthItem, HorizontalScrollView multiRecordingPreviewList, MultiPreviewItemBaseBinding fifthItem, MultiPreviewItemBaseBinding sixthItem) {
        super(bindingComponent, root, firstItem, secondItem, thirdItem, fourthItem, multiRecordingPreviewList, fifthItem, sixthItem);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        // The own flag is set first, then the children are invalidated in slot order 2 to 7
        // (sixth, fourth, fifth, first, second, third), and only after that is a rebind requested.
        this.sixthItem.invalidateAll();
        this.fourthItem.invalidateAll();
        this.fifthItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        this.thirdItem.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or if any child still has pending
     * bindings, checking the children in the same slot order and stopping at the first true.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The parent's owner is set first, then the same owner is passed to each of the six
        // children so that they all share it.
        super.setLifecycleOwner(lifecycleOwner);
        this.sixthItem.setLifecycleOwner(lifecycleOwner);
        this.fourthItem.setLifecycleOwner(lifecycleOwner);
        this.fifthItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.thirdItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 5 routes to the matching item handler; any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelItem1Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
            case 1: {
                return onChangeViewModelItem2Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
            case 2: {
                return onChangeViewModelItem3Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
            case 3: {
                return onChangeViewModelItem4Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
            case 4: {
                return onChangeViewModelItem5Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
            case 5: {
                return onChangeViewModelItem6Row((MultiPreviewItemBaseBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 counts as a change: it ORs 0x1 into dirtyFlags and returns true, so for
     * example flags of 0x40 become 0x41; any other field id returns false.
     */
    private boolean onChangeViewModelItem1Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
    }

    /**
     * Same rule with bit 0x2; the remaining handlers use 0x4, 0x8, 0x10 and 0x20, so each item
     * keeps a separate bit.
     */
    private boolean onChangeViewModelItem2Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
    }

    private boolean onChangeViewModelItem3Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
    }

    private boolean onChangeViewModelItem4Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
    }

    private boolean onChangeViewModelItem5Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
    }

    private boolean onChangeViewModelItem6Row(MultiPreviewItemBaseBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        // All bits are cleared at once before the children run, so a change that arrives while
        // they execute sets a fresh bit that outlives this pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Each child's pending bindings run in slot order 2 to 7.
        executeBindingsOn(sixthItem);
        executeBindingsOn(fourthItem);
        executeBindingsOn(fifthItem);
        executeBindingsOn(firstItem);
        executeBindingsOn(secondItem);
        executeBindingsOn(thirdItem);
    }

    public static MultiRecordingBinding2 inflateBindings(DataBindingComponent component, View view) {
          // With the include table, mapBindings fills slots 2 to 7 with child binding objects
          // rather than plain views, which is why those slots cast to MultiPreviewItemBaseBinding.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, MultiRecordingBinding2.includes, (android.util.SparseIntArray) null);
          // The constructor receives slots 5, 6, 7, 3, 0, 4, 2: slot 5 becomes the first item,
          // slot 2 the sixth, and the root in slot 0 the scroll list.
          MultiRecordingBinding2 binding = new MultiRecordingBinding2(component, view, // 8
                (MultiPreviewItemBaseBinding) bindings[5],
                (MultiPreviewItemBaseBinding) bindings[6],
                (MultiPreviewItemBaseBinding) bindings[7],
                (MultiPreviewItemBaseBinding) bindings[3],
                (HorizontalScrollView) bindings[0],
                (MultiPreviewItemBaseBinding) bindings[4],
                (MultiPreviewItemBaseBinding) bindings[2]);
          binding.dirtyFlags = -1L;
          // Registering each child as contained ties the child's rebinds to this binding.
          binding.setContainedBinding(binding.fourthItem);
          binding.setContainedBinding(binding.fifthItem);
          binding.setContainedBinding(binding.sixthItem);
          ((LinearLayout) bindings[1]).setTag(null);
          binding.setContainedBinding(binding.secondItem);
          binding.scrollView.setTag(null);
          binding.setContainedBinding(binding.thirdItem);
          binding.setContainedBinding(binding.firstItem);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
