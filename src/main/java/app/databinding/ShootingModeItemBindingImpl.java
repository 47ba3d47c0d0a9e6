/*
 * Builds a CarouselItemView binding for a shooting-mode list item with no variables or
 * expressions. inflateBindings maps the item's views into slots through sViewsWithIds, casts and
 * passes them to the constructor, clears the root's binding tag and schedules a pass. That pass
 * only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;
import androidx.databinding.ViewDataBinding;

public final class ShootingModeItemBindingImpl extends CarouselItemView {

    /**
     * Slot 0 is not listed because mapBindings puts the root ConstraintLayout there from its
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shooting_mode_item, 1);
        sViewsWithIds.put(R.id.shooting_mode_item_button, 2);
        sViewsWithIds.put(R.id.shooting_mode_item_button_full, 3);
        sViewsWithIds.put(R.id.shooting_mode_item_new_badge, 4);
    }

    public ShootingModeItemBindingImpl(DataBindingComponent bindingComponent, View root,
            RelativeLayout shootingModeItem, ShootingModeListButton shootingModeItemButton,
            ShootingModeListButton shootingModeItemButtonFull, ConstraintLayout shootingModeItemLayout,
            ImageView shootingModeItemNewBadge) {
        super(bindingComponent, root, shootingModeItem, shootingModeItemButton, shootingModeItemButtonFull,
                shootingModeItemLayout, shootingModeItemNewBadge);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable exists, so the value is dropped and true is returned for any id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static ShootingModeItemBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = ShootingModeItemBindingImpl.sViewsWithIds;
                    // The array length of 5 covers slots 0 to 4.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ShootingModeItemBindingImpl.sViewsWithIds);
                    RelativeLayout layout = (RelativeLayout) bindings[1];
                    ShootingModeListButton button = (ShootingModeListButton) bindings[2];
                    ShootingModeListButton button1 = (ShootingModeListButton) bindings[3];
                    // The root in slot 0 must be a ConstraintLayout or the cast throws; it is
                    // passed as shootingModeItemLayout.
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                    ImageView view1 = (ImageView) bindings[4];
                    // Arguments follow the constructor's parameter order, with the root fourth
                    // among the views.
                    ShootingModeItemBindingImpl binding = new ShootingModeItemBindingImpl(component, view, layout, button, button1, layout1, view1);
                    // Replaced by invalidateAll's 0x1 before it is read.
                    binding.mDirtyFlags = -1L;
                    // Clears the binding tag held by the base's shortcutListItemLayout field
                    // before the root is linked to this binding.
                    binding.shortcutListItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
