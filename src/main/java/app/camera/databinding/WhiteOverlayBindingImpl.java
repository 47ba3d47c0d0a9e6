/*
 * Gives IndicatorRowBinding its rebind bookkeeping through one dirty flag and an ID table. The
 * constructor forwards two guidelines, the overlay layout and three image views, all already
 * found. viewIds routes five IDs to slots 1 through 5. invalidateAll sets the flag and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class WhiteOverlayBindingImpl extends IndicatorRowBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public WhiteOverlayBindingImpl(
            DataBindingComponent component, View viewRoot,
            Guideline topGuideline, ConstraintLayout whiteOverlay, Guideline bottomGuideline,
            ImageView whiteOutside, ImageView whiteInside, ImageView thirdImage) {
        super(component, viewRoot,
                topGuideline, whiteOverlay, bottomGuideline,
                whiteOutside, whiteInside, thirdImage);
    }

    static {
        viewIds = new SparseIntArray();
        // The overlay is 1, outside image 2, inside image 3, top guideline 4 and bottom guideline
        // 5, so any mapped array needs at least six slots.
        viewIds.put(AppResources.id.white_overlay, 1);
        viewIds.put(AppResources.id.white_outside_overlay, 2);
        viewIds.put(AppResources.id.white_inside_overlay, 3);
        viewIds.put(AppResources.id.top_guideline, 4);
        viewIds.put(AppResources.id.bottom_guideline, 5);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag; nothing is written to the views.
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
            // Marks a pending rebind that the scheduled executeBindings clears.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
