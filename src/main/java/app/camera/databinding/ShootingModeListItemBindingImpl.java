/*
 * Supplies the shooting mode list item binding with its id map, a constructor that forwards four
 * resolved views, and the dirty-flag methods. The constructor does no mapping, tagging or
 * invalidation. mDirtyFlags therefore stays 0 until invalidateAll sets it to 1 and schedules
 * executeBindings, which only clears it again.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;

public final class ShootingModeListItemBindingImpl extends ShootingModeListItemBinding  {

    /**
     * Three ids take slots 1 to 3 after the root at 0, but the constructor takes its views as
     * arguments and does not read this map.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.shooting_mode_item, 1);
        VIEW_ID_MAP.put(AppResources.id.shooting_mode_item_button, 2);
        VIEW_ID_MAP.put(AppResources.id.shooting_mode_item_button_full, 3);
    }

    /**
     * Defaults to 0, so a new binding reports nothing pending.
     */
    public long mDirtyFlags;

    public ShootingModeListItemBindingImpl(DataBindingComponent component, View view, RelativeLayout itemLayout,
            ShootingModeListButton itemButton, ShootingModeListButton itemButtonFull,
            ConstraintLayout itemContainer) {
        super(component, view, itemLayout, itemButton, itemButtonFull, itemContainer);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings runs.
            mDirtyFlags = 1L;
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
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
