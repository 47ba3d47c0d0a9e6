/*
 * Binds an option popup, as a PresetMenuBinding, to the views passed to its constructor: top and
 * bottom guidelines, a menu area, a contents layout, a title, an option list and an OK button. It
 * binds no data. The dirty flags only say whether a rebind has been requested since
 * executeBindings last ran.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

public final class OptionPopupAltBindingImpl extends PresetMenuBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids are mapped to slots 1 to 7, with the guidelines first and ok_button last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.top_guideline, 1);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 2);
        sViewsWithIds.put(AppResources.id.menu_area, 3);
        sViewsWithIds.put(AppResources.id.contents, 4);
        sViewsWithIds.put(AppResources.id.title, 5);
        sViewsWithIds.put(AppResources.id.option_list, 6);
        sViewsWithIds.put(AppResources.id.ok_button, 7);
    }

    public long mDirtyFlags;

    /**
     * The seven views go to the base in the order given: a Guideline, two RelativeLayouts, a
     * Button, a RecyclerView, a TextView and a Guideline.
     */
    public OptionPopupAltBindingImpl(DataBindingComponent component, View view, Guideline guideline,
            RelativeLayout layout, RelativeLayout layout1, Button button, RecyclerView view1, TextView view2,
            Guideline guideline1) {
        super(component, view, guideline, layout, layout1, button, view1, view2, guideline1);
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
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears every bit, so hasPendingBindings reports false until invalidateAll runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
