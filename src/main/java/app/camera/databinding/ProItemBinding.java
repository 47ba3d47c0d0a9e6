/*
 * Binds a pro-mode item's wrapper, button and stroked text. The views come either from the
 * constructor's arguments or from the static inflate, which builds the whole binding. inflate
 * inflates the layout, maps it by viewIdToIndex, constructs the binding, tags the root and
 * invalidates, in that order. dirtyFlags is the only state, set by invalidateAll and cleared by
 * executeBindings under the object's lock.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ProItemBinding extends ProItemBindingBase {

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Uses slots 1 to 4, set at class initialisation, so the five-slot array in inflate,
        // indices 0 to 4, can hold all of them.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.pro_item_button, 1);
        viewIdToIndex.put(AppResources.id.pro_item_text_wrapper, 2);
        viewIdToIndex.put(AppResources.id.pro_item_text, 3);
        viewIdToIndex.put(AppResources.id.reset_rotation_animation, 4);
    }

    // constructor
    public ProItemBinding(final DataBindingComponent bindingComponent, final View root,
                          final FrameLayout proItemWrapper, final Button proItemButton,
                          final StrokedTextView proItemText) {
        super(bindingComponent, root, proItemWrapper, proItemButton, proItemText);
    }

    // variables
    public long dirtyFlags;

    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }


    /**
     * No mapper case builds a binding for shooting_mode_pro_focus_control_panel_item, so this inflates it
     * and maps its views by viewIdToIndex; the wrapper is the root (slot 0), as the control panel item's
     * binding has it.
     */
    public static ProItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item itself rather than the parent, which
        // is what mapBindings and the root tag need; parent may be null only when attachToParent
        // is false, since addView is called on it.
        View view = inflater.inflate(R.layout.shooting_mode_pro_focus_control_panel_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // For example, with 5 slots views[0] is cast to the wrapper, views[1] to the button and
        // views[3] to the text; slots 2 and 4 are filled by id but not passed on.
        Object[] views = mapBindings(component, view, 5, null, viewIdToIndex);
        ProItemBinding binding = new ProItemBinding(component, view,
                (FrameLayout) views[0], (Button) views[1], (StrokedTextView) views[3]);
        // Tagging follows construction, since the binding object must exist before it can be
        // stored on the root.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
