package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preview's focus circle (ae_af_circle_group, a merge layout that the mapper binds with
 * AeAfBindingImpl) carries every view its binding maps, and its EV slider stub inflates the view
 * that AeAfCircleGroup casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class AeAfBindingImplTest {

    @Test
    public void focusCircleLayoutBindsAndItsSliderStubNamesTheSliderLayout() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.ae_af_circle_group, parent, true);
        View[] roots = new View[parent.getChildCount()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = parent.getChildAt(i);
        }
        assertEquals("layout/ae_af_circle_group_0", roots[0].getTag());

        AeAfBindingImpl binding = new AeAfBindingImpl(null, roots);

        assertNotNull(binding.sliderStub.getViewStub());
        assertEquals(R.layout.ev_slider, binding.sliderStub.getViewStub().getLayoutResource());
        View slider = LayoutInflater.from(context).inflate(binding.sliderStub.getViewStub().getLayoutResource(), parent, false);
        assertTrue(slider instanceof SeekBar);
    }
}
