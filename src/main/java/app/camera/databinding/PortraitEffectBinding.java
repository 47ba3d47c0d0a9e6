/*
 * Binds a portrait effect layout made of guidelines, a blur view, guide text, an effect button and
 * title, a bokeh effect list, an effect dialer wrapper, a recording indicator and a zoom rocker.
 * It evaluates no expressions: the constructor passes its views to the base, VIEW_IDS gives each
 * view id a slot from 1 to 15, and dirtyFlags only says whether a rebind is pending.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class PortraitEffectBinding extends PortraitEffectBindingBase {
    public long dirtyFlags;
    /**
     * Each value is the array slot that the view with that id is stored in; the 15 ids fill slots
     * 1 to 15.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.top_guideline, 1);
        VIEW_IDS.put(AppResources.id.bottom_guideline, 2);
        VIEW_IDS.put(AppResources.id.shutter_area_guideline, 3);
        VIEW_IDS.put(AppResources.id.quick_setting_indicator_guideline, 4);
        VIEW_IDS.put(AppResources.id.quick_setting_guideline_vertical, 5);
        VIEW_IDS.put(AppResources.id.natural_blur_view, 6);
        VIEW_IDS.put(AppResources.id.guide_text, 7);
        VIEW_IDS.put(AppResources.id.effect_button, 8);
        VIEW_IDS.put(AppResources.id.effect_title, 9);
        VIEW_IDS.put(AppResources.id.bokeh_effect_list_frame, 10);
        VIEW_IDS.put(AppResources.id.bokeh_effect_list, 11);
        VIEW_IDS.put(AppResources.id.select_bg, 12);
        VIEW_IDS.put(AppResources.id.effect_dialer_wrapper, 13);
        VIEW_IDS.put(AppResources.id.recording_time_indicator, 14);
        VIEW_IDS.put(AppResources.id.zoom_rocker, 15);
    }

    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from invalidateAll until executeBindings next runs.
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind runs after the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change never makes the binding dirty.
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and its value discarded.
        return true;
    }

    /**
     * Takes the root and 16 views and forwards all of them to the base in the same order.
     */
    public PortraitEffectBinding(DataBindingComponent bindingComponent, View root, BokehEffectList localFieldId, FrameLayout object, Guideline view, ImageButton guideline, FloatingContainerWidget object1, TextView object2, TextView localFieldId2, QuadaTroView object3, Guideline object4, Guideline guideline2, RecordingTimeIndicator localFieldId3, ImageView object5, ConstraintLayout guideline3, Guideline view2, Guideline localFieldId4, ZoomRockerView object6) {
        super(bindingComponent, root, localFieldId, object, view, guideline, object1, object2, localFieldId2, object3, object4, guideline2, localFieldId3, object5, guideline3, view2, localFieldId4, object6);
    }
}
