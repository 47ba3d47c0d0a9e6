/*
 * Checks that a DummyFocusableView asks its presenter for center-button focus when it is hidden. A
 * counting presenter records each request, and the count is asserted after every setVisibility
 * call.
 */
package com.sec.android.app.camera.layer.keyscreen.dummyfocusable;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DummyFocusableViewTest {

    /**
     * Hiding the dummy focusable hands accessibility focus back to the center button through the
     * presenter, once per real change: hiding it again or showing it moves nothing.
     */
    @Test
    public void hidingMovesFocusToTheCenterButtonOncePerChange() {
        // A one-element array lets the anonymous presenter raise a count that the test method then
        // reads, which a plain local int would not allow.
        int[] requests = {0};
        DummyFocusableView view = new DummyFocusableView(RuntimeEnvironment.getApplication(), null);
        view.setPresenter(new DummyFocusableContract.Presenter() {
            @Override
            public void onRequestCenterButtonFocusRequired() {
                requests[0]++;
            }

            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void clear() {
            }
        });

        view.setVisibility(View.GONE);
        assertEquals(1, requests[0]);
        view.setVisibility(View.GONE);
        assertEquals(1, requests[0]);
        view.setVisibility(View.VISIBLE);
        assertEquals(1, requests[0]);
        // INVISIBLE counts as hiding too: coming from VISIBLE, it raises the count from 1 to 2.
        view.setVisibility(View.INVISIBLE);
        assertEquals(2, requests[0]);
    }
}
