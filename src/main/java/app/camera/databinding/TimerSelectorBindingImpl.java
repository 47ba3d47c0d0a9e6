/*
 * Gives TimerSelectorBinding its rebind bookkeeping through one dirty flag and an ID table. The
 * constructor forwards seven views already found. viewIds routes six layout IDs to slots 1 through
 * 6. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class TimerSelectorBindingImpl extends TimerSelectorBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public TimerSelectorBindingImpl(
            DataBindingComponent component, View viewRoot,
            TextView autoTextView, TextView maxTextView,
            FrameLayout selectBackground, ImageView indicatorImage,
            RelativeLayout selectTimeIndicatorLayout, RelativeLayout timeIndicatorLayout,
            TextView timeIndicatorText) {
        super(component, viewRoot,
                autoTextView, maxTextView,
                selectBackground, indicatorImage,
                selectTimeIndicatorLayout, timeIndicatorLayout,
                timeIndicatorText);
    }

    static {
        viewIds = new SparseIntArray();
        // Select-indicator layout is 1, background 2, auto text 3, max text 4, indicator layout 5
        // and indicator text 6, which differs from the constructor's parameter order.
        viewIds.put(AppResources.id.select_time_indicator_layout,1);
        viewIds.put(AppResources.id.select_bg,2);
        viewIds.put(AppResources.id.auto_text_view,3);
        viewIds.put(AppResources.id.max_text_view,4);
        viewIds.put(AppResources.id.time_indicator_layout,5);
        // Index 6 is the highest, so a mapped array over this table needs at least seven slots.
        viewIds.put(AppResources.id.time_indicator_text,6);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, since there are no expressions.
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Stays 1 until executeBindings runs, so hasPendingBindings returns true in between.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
