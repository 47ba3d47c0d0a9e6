/*
 * Completes ZoomBinding for a zoom control layout made of guidelines, a zoom text, lens and
 * shortcut lists, a slider and a resizable shutter area. Every view arrives through the
 * constructor and is forwarded unchanged. The lifecycle methods keep only a dirty flag, because
 * nothing is bound into these views. invalidateAll sets the flag before it requests a rebind, and
 * executeBindings clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class ZoomBindingImpl extends ZoomBinding {

    /**
     * Seventeen ids fill slots 1 to 17, but the constructor takes sixteen child views. shutterArea
     * and shutterShrinkArea match no id by name, while shutter_shrink_area_guideline,
     * shutter_area_center_guideline and dummy_slider_wrapper_view match no parameter by name.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.bottom_guideline, 1);
        viewIndexes.put(AppResources.id.shutter_area_guideline, 2);
        viewIndexes.put(AppResources.id.shutter_shrink_area_guideline, 3);
        viewIndexes.put(AppResources.id.middle_start_guideline, 4);
        viewIndexes.put(AppResources.id.key_screen_zoom_text_guideline, 5);
        viewIndexes.put(AppResources.id.shutter_area_center_guideline, 6);
        viewIndexes.put(AppResources.id.zoom_text_view, 7);
        viewIndexes.put(AppResources.id.zoom_button_list_layout, 8);
        viewIndexes.put(AppResources.id.lens_shortcut_list, 9);
        viewIndexes.put(AppResources.id.zoom_button_list_background_view, 10);
        viewIndexes.put(AppResources.id.zoom_button_list, 11);
        viewIndexes.put(AppResources.id.slider_layout, 12);
        viewIndexes.put(AppResources.id.slider_wrapper_view, 13);
        viewIndexes.put(AppResources.id.slider_center_bar, 14);
        viewIndexes.put(AppResources.id.dummy_slider_wrapper_view, 15);
        viewIndexes.put(AppResources.id.shortcut_list, 16);
        viewIndexes.put(AppResources.id.resizable_shutter_area, 17);
    }

    /**
     * Written and read only inside synchronized(this) blocks.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        // Nothing observable is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id is reported as set, and the value is discarded.
        return true;
    }

    /**
     * The parameter order doesn't follow slot order, for example bottomGuideline (slot 1), then
     * shutterArea, then lensShortcutList (slot 9). Since everything goes up by position,
     * ZoomBinding's constructor must keep this same order.
     */
    public ZoomBindingImpl(DataBindingComponent component, View root, Guideline bottomGuideline, View shutterArea, ZoomLensShortcutListView lensShortcutList, Guideline shutterAreaGuideline, View shutterShrinkArea, ZoomShortcutListView shortCutList, Guideline middleStartGuideline, Guideline keyScreenZoomTextGuideline, ImageView sliderCenterBar, ConstraintLayout zoomButtonListLayout, FloatingContainerWidget resizableShutterArea, ZoomView sliderWrapperView, ZoomLensListView zoomButtonList, DynamicBackgroundView zoomButtonListBackgroundView, ConstraintLayout sliderLayout, ZoomTextView zoomTextView) {
        super(component, root, bottomGuideline, shutterArea, lensShortcutList, shutterAreaGuideline, shutterShrinkArea, shortCutList, middleStartGuideline, keyScreenZoomTextGuideline, sliderCenterBar, zoomButtonListLayout, resizableShutterArea, sliderWrapperView, zoomButtonList, zoomButtonListBackgroundView, sliderLayout, zoomTextView);
    }
}
