/*
 * Builds its binding inside its constructors: the public constructor maps the root and one id into
 * two slots. The private one casts slot 1 to ProCustomOptionView and the root to FrameLayout,
 * clears the root's tag, registers the binding on the root and requests a first rebind. No view is
 * stored and no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

public final class ProCustomOptionBinding2 extends AbstractViewBinding  {

    /**
     * The initializer runs after super(...) returns, so invalidateAll in the constructor then
     * replaces -1 with 0x1.
     */
    public long mDirtyFlags = -1;

    public ProCustomOptionBinding2(View root, DataBindingComponent bindingComponent) {
        // Two slots: the root at 0 and R.id.pro_custom_option_view at 1, per sViewsWithIds.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 2, null, ProCustomOptionBinding2.sViewsWithIds));
    }

    private ProCustomOptionBinding2(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, 0);
        // the option view is only type-checked, it is not kept
        ProCustomOptionView proCustomOptionView = (ProCustomOptionView) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pro_custom_option_view, 1);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
