package com.sec.android.app.camera.layer.menu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dorlabex.DorlaBexView;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterMenuView;
import com.sec.android.app.camera.layer.menu.zaltavo.ZaltaVoMenuView;
import com.sec.android.app.camera.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.sec.android.app.camera.start.device.DeviceFirmware;
import app.camera.databinding.AbstractButtonPanelBinding;
import app.camera.databinding.FloatingContainerBinding4;
import app.camera.databinding.FloatingContainerBinding7;
import app.databinding.ScanFilterBaseBinding;
import app.feature2.FeatureLoader;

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
        DeviceFirmware.install();
        FeatureLoader.appContext = RuntimeEnvironment.getApplication();
        FeatureLoader.contextReady.countDown();
        // Util keeps the first MediaRouter for the process; Robolectric resets MediaRouter's
        // state after each test, so a router kept from an earlier test has none.
        ReflectionHelpers.setStaticField(Util.class, "mMediaRouter", null);
    }

    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
    }

    private static ViewDataBinding bindingOf(ViewGroup view) {
        return DataBindingUtil.getBinding(view.getChildAt(0));
    }

    @Test
    public void bokehBeautyMenuBindsItsLayoutSliderAndGuidelines() {
        ZaltaVoMenuView view = new ZaltaVoMenuView(context());

        FloatingContainerBinding4 binding = (FloatingContainerBinding4) bindingOf(view);
        assertSame(binding.getRoot(), binding.layout);
        assertSame(view.findViewById(R.id.skin_smoothness_slider), binding.floatingContainer);
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaCenterGuideline);
        assertTrue(binding.layout.getId() != -1);
    }

    @Test
    public void colorToneMenuBindsTheGroupItHides() {
        DorlaBexView view = new DorlaBexView(context());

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
        assertSame(view.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaGuideline);
        assertSame(view.findViewById(R.id.preview_top_guideline), binding.previewGuideline);
        assertSame(view.findViewById(R.id.bottom_guideline), binding.topGuideline);
    }

    @Test
    public void scanFilterMenuBindsTheIncludedListWithItsCloseButton() {
        ScanFilterMenuView view = new ScanFilterMenuView(context());

        ScanFilterBaseBinding binding = (ScanFilterBaseBinding) bindingOf(view);
        assertSame(view.findViewById(R.id.filter_close_button), binding.scanFilterList.button);
        assertSame(view.findViewById(R.id.filter_list), binding.scanFilterList.recyclerView);
        assertSame(view.findViewById(R.id.top_guideline), binding.shutterAreaGuideline);
    }
}
