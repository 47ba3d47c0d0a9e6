/*
 * Checks that updateBackground picks one of two drawable resources depending on what the
 * PreviewAreaInfo reports. The button's background is compared with freshly loaded drawables by
 * their ConstantState, not by Drawable instance.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickShotQuickSettingDrawerButtonTest {

    /**
     * The drawer button takes the plain background over the preview and the dark one outside it.
     */
    @Test
    public void backgroundFollowsThePreviewArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickShotQuickSettingDrawerButton button = new QuickShotQuickSettingDrawerButton(activity, null);

        // A preview area that answers false stands for the button lying outside the preview, which
        // must give the dark background.
        button.updateBackground(previewArea(false));
        assertSame(drawable(activity, R.drawable.quick_shot_quick_setting_drawer_button_background_dark),
                button.binding.quickSettingDrawerButton.getBackground().getConstantState());

        button.updateBackground(previewArea(true));
        assertSame(drawable(activity, R.drawable.quick_shot_quick_setting_drawer_button_background),
                button.binding.quickSettingDrawerButton.getBackground().getConstantState());
    }

    /**
     * getDrawable returns a new Drawable each time, but drawables loaded from the same id share
     * their constant state. The assertSame checks rely on this to tell which resource was set.
     */
    private static Drawable.ConstantState drawable(Activity activity, int id) {
        return activity.getResources().getDrawable(id, null).getConstantState();
    }

    /** A preview area that contains every view, or none. */
    private static PreviewAreaInfo previewArea(boolean contains) {
        // Every method of the proxy returns the same Boolean. This only works while
        // updateBackground calls boolean-returning methods of PreviewAreaInfo; a method with
        // another return type would fail the cast when called.
        return (PreviewAreaInfo) Proxy.newProxyInstance(PreviewAreaInfo.class.getClassLoader(),
                new Class<?>[]{PreviewAreaInfo.class}, (proxy, method, args) -> contains);
    }
}
