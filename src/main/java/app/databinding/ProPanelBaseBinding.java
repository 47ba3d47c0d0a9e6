/*
 * Gathers the views of layer_popup into final fields set once from the mapper's arguments, and
 * offers a static inflate that builds the binding for that layout through the default data binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

/**
 * Base of the layer_popup bindings (ProLayoutBinding, ProPanelGuidelinesBinding): the nine
 * guidelines the popups are anchored to, the root PopupLayerView that holds the popups, and the
 * panel area the toasts sit above (indicatorView). Arguments come in the order the mapper hands
 * them: bottom_guideline, bottom_guideline_vertical, the root, preview_bottom_guideline,
 * preview_bottom_guideline_vertical, preview_top_guideline, preview_top_guideline_vertical,
 * pro_expanded_panel_area, shutter_area_guideline_vertical, top_guideline, top_guideline_vertical.
 */
public abstract class ProPanelBaseBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final Guideline bottomVerticalGuideline;
    public final PopupLayerView popupLayerView;
    public final Guideline previewBottomGuideline;
    public final Guideline previewBottomVerticalGuideline;
    public final Guideline previewTopGuideline;
    public final Guideline previewTopVerticalGuideline;
    public final View indicatorView;
    public final Guideline shutterAreaVerticalGuideline;
    public final Guideline topGuideline;
    public final Guideline topVerticalGuideline;

    /**
     * Protected, so only subclasses and classes in this package build it; nine of the arguments
     * are Guideline and bind by position, so swapping any two of them compiles yet leaves each
     * field pointing at the wrong guideline.
     */
    protected ProPanelBaseBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            Guideline bottomVerticalGuideline, PopupLayerView popupLayerView, Guideline previewBottomGuideline,
            Guideline previewBottomVerticalGuideline, Guideline previewTopGuideline, Guideline previewTopVerticalGuideline,
            View indicatorView, Guideline shutterAreaVerticalGuideline, Guideline topGuideline, Guideline topVerticalGuideline) {
        // Zero observed local fields: this binding registers no observables, so ViewDataBinding
        // allocates no observer slots for it.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.bottomVerticalGuideline = bottomVerticalGuideline;
        this.popupLayerView = popupLayerView;
        this.previewBottomGuideline = previewBottomGuideline;
        this.previewBottomVerticalGuideline = previewBottomVerticalGuideline;
        this.previewTopGuideline = previewTopGuideline;
        this.previewTopVerticalGuideline = previewTopVerticalGuideline;
        this.indicatorView = indicatorView;
        this.shutterAreaVerticalGuideline = shutterAreaVerticalGuideline;
        this.topGuideline = topGuideline;
        this.topVerticalGuideline = topVerticalGuideline;
    }

    /**
     * Inflates layer_popup under root, attaching it only when attachToRoot is true as
     * LayoutInflater does, and returns whatever binding the mapper creates for that layout, typed
     * as this base; because the component comes from DataBindingUtil.getDefaultComponent, any
     * component set with setDefaultComponent applies here.
     */
    public static ProPanelBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layer_popup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
