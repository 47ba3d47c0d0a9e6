package com.sec.android.app.camera.layer.keyscreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.KeyScreenBaseBinding;
import app.feature2.FeatureLoader;

/**
 * The key screen the launch builds (KeyScreenLayerView's NormalKeyScreenView) inflates its controls
 * through their bindings: the shutter and side buttons, the mode list, and the quick settings and
 * zoom that its stubs inflate on first use, each handed the binding its view casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalKeyScreenViewTest {

    @Test
    public void keyScreenInflatesShutterModeListQuickSettingsAndZoomThroughTheirBindings() throws Exception {
        DeviceFirmware.install();
        FeatureLoader.appContext = RuntimeEnvironment.getApplication();
        FeatureLoader.contextReady.countDown();
        Context camera = Robolectric.buildActivity(Camera.class).get();
        // Its constructor inflates layer_key_screen (AbstractKeyScreenView calls initView).
        NormalKeyScreenView view = new NormalKeyScreenView(camera);

        KeyScreenBaseBinding binding = (KeyScreenBaseBinding) DataBindingUtil.getBinding(view.getChildAt(0));
        assertNotNull(binding.shootingModeList);
        assertNotNull(view.getCenterButton());
        assertSame(binding.bottomButtonLayout.centerButton, view.getCenterButton());
        assertNotNull(view.getLeftButton());
        assertNotNull(view.getRightButton());

        // What initializeQuickSetting and initializeZoom do before they hand the views a presenter.
        QuickSettingView quickSettings = (QuickSettingView) binding.quickSettingStub.getViewStub().inflate();
        quickSettings.setViewBinding(binding.quickSettingStub.getBinding());
        assertTrue(binding.quickSettingStub.getBinding() != null);
        ZoomView zoom = (ZoomView) binding.zoomStub.getViewStub().inflate();
        zoom.setViewBinding(binding.zoomStub.getBinding());
        assertTrue(binding.zoomStub.getBinding() != null);
    }
}
