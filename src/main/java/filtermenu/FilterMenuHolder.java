/*
 * Shared holder for the filter menu's view, its data binding and the flags its controllers read
 * and write, such as orientation, suspension and initialization. inflate builds the binding,
 * attaches it to the menu view and positions the two guidelines from feature values. The menu
 * state is fetched through a supplier on each getState call, so the holder can be created before
 * that state exists.
 */
package filtermenu;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.FilterDetailBaseBinding;
import app.camera.databinding.FilterMenuBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.CameraUtil;

import java.util.function.Supplier;

public final class FilterMenuHolder {
    
    public final FilterMenuV2View menuView;
    public final FilterMenuBinding binding;
    /**
     * Stays null until set elsewhere; isStateReady treats null as not ready.
     */
    public FilterDetailBaseBinding currentState;
    public FilterListAnimator controller;
    public final FilterMenuV2View parentView;
    public boolean suspended;
    public int orientation;
    /**
     * Inclusive limit that fitsAboveBottom compares a view's far edge against.
     */
    public int bottomLimit;
    public boolean initialized;
    public final Supplier<FilterMenuState> stateProvider;
    public final Object lock;
    public FilterMenuEditState mode;

    public FilterMenuHolder(FilterMenuV2View view, FilterMenuBinding binding, Supplier<FilterMenuState> stateProvider, FilterMenuV2View parentView) {
        this.lock = new Object();
        this.mode = FilterMenuEditState.NORMAL;
        this.menuView = view;
        this.binding = binding;
        this.stateProvider = stateProvider;
        this.parentView = parentView;
    }

    public static FilterMenuHolder inflate(FilterMenuV2View view, Supplier<FilterMenuState> stateProvider, FilterMenuV2View list) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        FilterMenuBinding viewRef = FilterMenuBinding.inflate(inflater, view, true, DataBindingUtil.getDefaultComponent());
        viewRef.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        viewRef.quickSettingIndicatorGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        return new FilterMenuHolder(view, viewRef, stateProvider, list);
    }

    /**
     * Returns 1 when isFeatureSupported() is true and isKnoxDeviceOwner() is false, and 0
     * otherwise. FilterListScrollListener compares snapped positions against this value.
     */
    public static int getOrientationFlag() {
        if (CameraUtil.isFeatureSupported() && !CameraUtil.isKnoxDeviceOwner()) {
            return 1;
        }
        return 0;
    }

    public final boolean isStateReady() {
        FilterDetailBaseBinding binding = this.currentState;
        return binding != null && binding.expandView.expanded;
    }

    /**
     * Only 90 and -90 count as landscape; any other value, including 270, does not.
     */
    public final boolean isLandscape() {
        int i = this.orientation;
        return i == 90 || i == -90;
    }

    /**
     * Uses the width in landscape and the height otherwise as the extent along the axis. An offset
     * of 1500 plus a height of 200 fits a limit of 1700 exactly.
     */
    public final boolean fitsAboveBottom(View view) {
        boolean landscape = isLandscape();
        int viewOffset = CameraUtil.getViewOffset(view, this.orientation, this.menuView.getHeight());
        return viewOffset + (landscape ? view.getWidth() : view.getHeight()) <= this.bottomLimit;
    }

    public final FilterMenuState getState() {
        return (FilterMenuState)this.stateProvider.get();
    }
}
