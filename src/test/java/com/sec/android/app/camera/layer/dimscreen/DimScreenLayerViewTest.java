package com.sec.android.app.camera.layer.dimscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DimScreenLayerViewTest {

    /**
     * While recording dims the screen, the dim layer takes every key; once the presenter's stop
     * has reset it (hidden, full alpha again after a fade), keys reach the layers below.
     */
    @Test
    public void keysAreTakenOnlyWhileDimmedAndResetHidesTheLayer() {
        DimScreenLayerView view = new DimScreenLayerView(RuntimeEnvironment.getApplication(), null);
        LayerKeyEventListener keys = view.getKeyEventListener();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        assertTrue(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));

        view.resetView();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1.0f, view.getAlpha(), 0.0f);
        assertFalse(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
    }
}
