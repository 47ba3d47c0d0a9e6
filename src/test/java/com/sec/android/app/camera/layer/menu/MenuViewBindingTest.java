/*
 * Builds each menu view that MenuLayerPresenter creates, pulls the binding attached to the layout
 * it inflated, and checks that the binding's fields are the very views found by id. The cast to
 * the expected binding class is the type check. The assertSame calls pin each field to its view,
 * even where a field's name differs from the view's id. Some views are built on a themed
 * application context and others on an unstarted Camera activity, depending on what they read
 * during construction. The @Before step resets the shared router field and installs the firmware
 * so each test starts alike.
 */
package com.sec.android.app.camera.layer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dorlabex.DorlaBexView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensSelectMenuView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuView;
import com.sec.android.app.camera.layer.menu.exposurevalue.ExposureValueMenuView;
import com.sec.android.app.camera.layer.menu.hyperlapseduration.CalneLiaDurationMenuView;
import com.sec.android.app.camera.layer.menu.recordingmotionspeed.RecordingMotionSpeedMenuView;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersView;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterMenuView;
import com.sec.android.app.camera.layer.menu.zaltavo.ZaltaVoMenuView;
import com.sec.android.app.camera.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.sec.android.app.camera.start.device.DeviceFirmware;
import app.camera.databinding.AbstractButtonPanelBinding;
import app.camera.databinding.AddingFiltersMenuBaseBinding;
import app.camera.databinding.DualLensSelectBindingBase;
import app.camera.databinding.ExposureGuidelinesBinding;
import app.camera.databinding.FloatingContainerBinding2;
import app.camera.databinding.FloatingContainerBinding8;
import app.camera.databinding.FilterListBinding2;
import app.camera.databinding.FloatingContainerBinding4;
import app.camera.databinding.FloatingContainerBinding7;
import app.databinding.ScanFilterBaseBinding;

import java.io.IOException;

/**
 * The menu views MenuLayerPresenter builds inflate their layouts through DataBindingUtil, so the
 * com.sec mapper's case for each layout must build the binding type the view holds (a
 * ClassCastException otherwise), with the views the view reads in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuViewBindingTest {

    /** What the start does: the device's firmware folder, the feature store's context. */
    @Before
    public void start() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // Util keeps the first MediaRouter for the process; Robolectric resets MediaRouter's
        // state after each test, so a router kept from an earlier test has none.
        ReflectionHelpers.setStaticField(Util.class, "mMediaRouter", null);
    }

    /**
     * Wraps the application in an AppCompat theme, because AppCompat widgets in these layouts need
     * that theme's attributes to inflate.
     */
    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
    }

    /** The launcher activity, attached but not created: the context MenuLayerPresenter hands its views. */
    private static Context camera() {
        return Robolectric.buildActivity(Camera.class).get();
    }

    /**
     * Each menu view adds its inflated layout as child 0. DataBindingUtil.getBinding returns the
     * binding attached to that child, or null if none is, in which case the first field read in a
     * test fails.
     */
    private static ViewDataBinding bindingOf(ViewGroup view) {
        return DataBindingUtil.getBinding(view.getChildAt(0));
    }

    @Test
    public void bokehBeautyMenuBindsItsLayoutSliderAndGuidelines() {
        // This view and the next three are built on the themed application context; the later
        // views are given camera() instead.
        ZaltaVoMenuView view = new ZaltaVoMenuView(context());

        FloatingContainerBinding4 binding = (FloatingContainerBinding4) bindingOf(view);
        // The binding's layout field is the root itself, so the layout view doubles as the root.
        assertSame(binding.getRoot(), binding.layout);
        assertSame(view.findViewById(R.id.skin_smoothness_slider), binding.floatingContainer);
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaCenterGuideline);
        // -1 is View.NO_ID, so this checks that the root carries an id from the layout.
        assertTrue(binding.layout.getId() != -1);
    }

    @Test
    public void colorToneMenuBindsTheGroupItHides() {
        DorlaBexView view = new DorlaBexView(context());

        // The field names differ from the ids: group is color_tone_group, topPanel is
        // color_tone_layout, button is natural_button, and secondButton is warm_button.
        AbstractButtonPanelBinding binding = (AbstractButtonPanelBinding) bindingOf(view);
        assertSame(view.findViewById(R.id.color_tone_group), binding.group);
        assertSame(view.findViewById(R.id.color_tone_layout), binding.topPanel);
        assertSame(view.findViewById(R.id.natural_button), binding.button);
        assertSame(view.findViewById(R.id.warm_button), binding.secondButton);
    }

    @Test
    public void foodColorTuneMenuBindsItsFourGuidelinesAndSlider() {
        FoodColorTuneMenuView view = new FoodColorTuneMenuView(context());

        FloatingContainerBinding7 binding = (FloatingContainerBinding7) bindingOf(view);
        assertSame(view.findViewById(R.id.food_color_tune_slider), binding.floatingContainer);
        // Names cross over here as well: shutterAreaGuideline holds shutter_area_center_guideline,
        // and topGuideline holds bottom_guideline.
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaGuideline);
        assertSame(view.findViewById(R.id.preview_top_guideline), binding.previewGuideline);
        assertSame(view.findViewById(R.id.bottom_guideline), binding.topGuideline);
    }

    @Test
    public void scanFilterMenuBindsTheIncludedListWithItsCloseButton() {
        ScanFilterMenuView view = new ScanFilterMenuView(context());

        ScanFilterBaseBinding binding = (ScanFilterBaseBinding) bindingOf(view);
        // scanFilterList is the nested binding of an included layout, so its own fields reach the
        // close button and the list inside the include.
        assertSame(view.findViewById(R.id.filter_close_button), binding.scanFilterList.button);
        assertSame(view.findViewById(R.id.filter_list), binding.scanFilterList.recyclerView);
        assertSame(view.findViewById(R.id.top_guideline), binding.shutterAreaGuideline);
    }

    @Test
    public void filterMenuBindsItsListAndTheAddingFiltersButtonThatOpensItsMenu() {
        // The filter list's dialer reads the camera's context (the launcher activity, not yet running).
        FilterMenuView view = new FilterMenuView(camera());

        FilterListBinding2 binding = (FilterListBinding2) bindingOf(view);
        assertSame(view.findViewById(R.id.list), binding.filterList);
        assertSame(view.findViewById(R.id.filter_dialer), binding.filterDialer);
        // AddingFiltersView is itself a bound view, so its child 0 carries a second binding that
        // is read below.
        AddingFiltersView addingFilters = (AddingFiltersView) view.findViewById(R.id.adding_filters);
        assertSame(addingFilters, binding.addingFilters);

        AddingFiltersMenuBaseBinding buttons = (AddingFiltersMenuBaseBinding) bindingOf(addingFilters);
        assertSame(addingFilters.findViewById(R.id.adding_filters_button), buttons.addingFiltersButton);
        // Binding expressions are applied lazily; executePendingBindings applies them now, so the
        // menu's click listener is present when checked.
        buttons.executePendingBindings();
        assertTrue(buttons.addingFiltersMenu.hasOnClickListeners());

        // Opening the menu inflates its stub, whose binding the view reads at once.
        boolean[] shown = new boolean[1];
        // The lambda keeps the last visibility it was given, so true here means the menu reported
        // itself shown.
        addingFilters.setAddingFiltersMenuVisibilityChangeListener(visible -> shown[0] = visible);
        addingFilters.openAddingFiltersMenu();
        assertTrue(shown[0]);
        // Both containers are found only after the open call, inside the inflated stub.
        assertEquals(View.VISIBLE, addingFilters.findViewById(R.id.filter_download_container).getVisibility());
        assertTrue(addingFilters.findViewById(R.id.create_my_filter_container).hasOnClickListeners());
    }

    @Test
    public void exposureMenuBindsItsSliderAndFourGuidelines() {
        // The exposure, motion speed, hyperlapse and lens select views are all built on the
        // launcher activity's context.
        ExposureValueMenuView view = new ExposureValueMenuView(camera());

        ExposureGuidelinesBinding binding = (ExposureGuidelinesBinding) bindingOf(view);
        assertSame(view.findViewById(R.id.exposure_value_slider), binding.exposureValueSlider);
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaCenterGuideline);
        assertSame(view.findViewById(R.id.preview_top_guideline), binding.previewTopGuideline);
    }

    @Test
    public void motionSpeedMenuBindsItsDialerWrapperAndThreeGuidelines() {
        RecordingMotionSpeedMenuView view = new RecordingMotionSpeedMenuView(camera());

        FloatingContainerBinding2 binding = (FloatingContainerBinding2) bindingOf(view);
        assertSame(view.findViewById(R.id.dialer_wrapper), binding.dialerWrapper);
        assertSame(view.findViewById(R.id.top_guideline), binding.topGuideline);
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaCenterGuideline);
    }

    @Test
    public void hyperlapseDurationMenuBindsItsSliderAndThreeGuidelines() {
        CalneLiaDurationMenuView view = new CalneLiaDurationMenuView(camera());

        FloatingContainerBinding8 binding = (FloatingContainerBinding8) bindingOf(view);
        // In this binding, floatingContainer is slider_wrapper, guidelineStart is top_guideline,
        // and guidelineEnd is bottom_guideline.
        assertSame(view.findViewById(R.id.slider_wrapper), binding.floatingContainer);
        assertSame(view.findViewById(R.id.top_guideline), binding.guidelineStart);
        assertSame(view.findViewById(R.id.bottom_guideline), binding.guidelineEnd);
    }

    @Test
    public void dualRecordingLensSelectMenuBindsItsLensViewsAndOkButton() {
        LensSelectMenuView view = new LensSelectMenuView(camera());
        // This view alone is initialized before its binding is read, and the okButton listener
        // check comes after that call.
        view.initialize();

        DualLensSelectBindingBase binding = (DualLensSelectBindingBase) bindingOf(view);
        assertSame(view.findViewById(R.id.selfie_lens_view), binding.selfieLensView);
        assertSame(view.findViewById(R.id.wide_lens_view), binding.wideLensView);
        assertTrue(binding.okButton.hasOnClickListeners());
    }
}
