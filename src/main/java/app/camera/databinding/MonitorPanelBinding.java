/*
 * Forwards caller-found panel views to RalvoDorBinding unchanged: guidelines, buttons,
 * ConstraintLayout wrappers and FloatingContainerWidget containers. Nothing is mapped or tagged
 * here, and mDirtyFlags stays 0 until invalidateAll sets 0x1 and requests a rebind.
 * hasPendingBindings reads the flags and executeBindings clears them under the same monitor, so a
 * rebind pass ends without changing any view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class MonitorPanelBinding extends RalvoDorBinding {

    /**
     * Maps ten layout ids to slots 1 to 10; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.bottom_guideline, 1);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 2);
        sViewsWithIds.put(AppResources.id.collapsed_panel, 3);
        sViewsWithIds.put(AppResources.id.tips_button, 4);
        sViewsWithIds.put(AppResources.id.dialer_zebra_wrapper, 5);
        sViewsWithIds.put(AppResources.id.monitor_panel_wrapper, 6);
        sViewsWithIds.put(AppResources.id.exposure_monitor_panel, 7);
        sViewsWithIds.put(AppResources.id.off_button, 8);
        sViewsWithIds.put(AppResources.id.zebra_pattern_button, 9);
        sViewsWithIds.put(AppResources.id.false_color_button, 10);
    }

    /**
     * The three Button parameters share a type, as do the two FloatingContainerWidget and two
     * ConstraintLayout ones, so the compiler checks only types, not which view goes where.
     */
    public MonitorPanelBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            View quataVik, FloatingContainerWidget dialerZebraWrapper, ConstraintLayout ralvoDorPanel,
            Button falseColorButton, ConstraintLayout monitorPanelWrapper, FloatingContainerWidget monitorPanelWidget,
            Button offButton, View shutterAreaGuideline, Button tipsButton) {
        super(bindingComponent, root, bottomGuideline, quataVik, dialerZebraWrapper, ralvoDorPanel,
                falseColorButton, monitorPanelWrapper, monitorPanelWidget, offButton, shutterAreaGuideline,
                tipsButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero bit under the lock; the rebind is scheduled after the lock is left.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bits is the entire binding pass; the views are left as they are.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
