/*
 * Builds ProLiteSliderContainerView on an unlaunched camera activity, clicks every child of the
 * label group in order, and expects the slider listener to have reported exactly the
 * iso_lite_index_array values in that order, one per label.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.view.ViewGroup;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProLiteSliderContainerViewTest {

    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // Fetches the media router service for this test's application before any view is made.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * Pro video's slider container (phone): each ISO label of the label group moves the ISO slider to its
     * step (the slider's max over three steps) and reports its own ISO value.
     */
    @Test
    public void eachIsoLabelReportsItsOwnValue() {
        // The widgets take the camera activity as their context (the dialer casts it to CameraContext).
        Context context = Robolectric.buildActivity(Camera.class).get();
        ProLiteSliderContainerView view = new ProLiteSliderContainerView(context);
        // The presenter answers false to every boolean query and null to everything else, so each
        // of its queries gets the falsy answer.
        view.setPresenter((DralaTiaContainerContract.Presenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DralaTiaContainerContract.Presenter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        List<Integer> reported = new ArrayList<>();
        // Only slider value changes are recorded; scroll start and end do nothing, so the list
        // gathers one entry per value report.
        view.setDralaTiaValueChangedListener(new DralaTiaListener.DralaTiaValueChangedListener() {
            @Override
            public void onScrollStarted(int index, int value) {
            }

            @Override
            public void onScrollEnded(int index, int steps) {
            }

            @Override
            public void onSliderValueChanged(int index, int value) {
                reported.add(value);
            }
        });
        view.initialize();

        ViewGroup labels = view.findViewById(R.id.label_group);
        // Clicking in child order makes position i of the reported list match entry i of the
        // array; a missing or extra report fails assertArrayEquals on length.
        for (int i = 0; i < labels.getChildCount(); i++) {
            labels.getChildAt(i).performClick();
        }
        int[] values = context.getResources().getIntArray(R.array.iso_lite_index_array);
        assertArrayEquals(values, reported.stream().mapToInt(Integer::intValue).toArray());
    }
}
