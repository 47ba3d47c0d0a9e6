/*
 * Checks under Robolectric that the app's resource table matches how the code reaches it: a dimen
 * id written as a plain number, an anim id taken from the AppResources holder, a bound layout's
 * root tag and child views, and drawables of the kinds the code casts them to. Each test reads
 * from the Robolectric application alone, so the tests share no state and can run in any order.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void idsTheCodeHoldsAsNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // ScanSaveButton reads its height as getDimensionPixelSize(2131165562)
        assertEquals("dimen", res.getResourceTypeName(2131165562));
        // A positive size shows that the number resolves to a real dimension value, not just that
        // its type name reads dimen.
        assertTrue(res.getDimensionPixelSize(2131165562) > 0);
        // the holders' ids keep their values, anim at type 0x01 among them
        assertEquals(AppResources.anim.activity_enter, R.anim.activity_enter);
        // Loading through the holder's id, with a positive duration, shows that the id opens a
        // real animation file and is not just a number that equals R's.
        Animation enter = AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), AppResources.anim.activity_enter);
        assertTrue(enter.getDuration() > 0);
    }

    @Test
    public void aBoundLayoutInflatesWithTheViewsItsBindingLooksUp() {
        // WidgetSliderBindingImpl maps slider_title, slider_level and slider, and the root by its tag
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.widget_slider, null);
        // Data binding finds its root by this tag string, so a renamed or regenerated layout fails
        // here first.
        assertEquals("layout/widget_slider_0", root.getTag());
        // The explicit casts turn a view of the wrong kind under one of these ids into a
        // ClassCastException, and a missing id into a null.
        assertNotNull((TextView) root.findViewById(R.id.slider_title));
        assertNotNull((TextView) root.findViewById(R.id.slider_level));
        assertNotNull((SeekBar) root.findViewById(R.id.slider));
    }

    @Test
    public void stateAndAnimatedDrawablesLoadAsTheKindsTheCodeCasts() {
        // PanoramaView sets avd_shutter_ico_stop_to_normal_dark and starts it as an AnimatedVectorDrawable
        Drawable avd = RuntimeEnvironment.getApplication().getDrawable(R.drawable.avd_shutter_ico_stop_to_normal_dark);
        // Checking the type before the cast makes a different drawable fail as an assertion rather
        // than as a ClassCastException.
        assertTrue(avd instanceof AnimatedVectorDrawable);
        ((AnimatedVectorDrawable) avd).start();
        // a selector draws differently when pressed than at rest
        Drawable selector = RuntimeEnvironment.getApplication().getDrawable(R.drawable.key_screen_quick_setting_focus_peaking_selector);
        // An empty state array is the resting state, and getCurrent returns the child that the
        // selector picks for it.
        selector.setState(new int[0]);
        Drawable rest = selector.getCurrent();
        selector.setState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled});
        // Compared by identity, so a selector that uses the same child drawable for both states
        // fails.
        assertTrue(rest != selector.getCurrent());
    }
}
