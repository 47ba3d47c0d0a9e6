/*
 * Sets the display rotation before attaching a RotatableConstraintLayout, then sends orientation
 * broadcasts through ReceiverUtils. The layout must keep its rotation pending until a broadcast
 * names the orientation it is waiting for. At that point it calls the rotate action's
 * refreshLayout with force set and clears pendingOrientation.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Surface;

import accessibility.OrientationCallback;

import app.camera.device.ReceiverUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RotatableConstraintLayoutTest {

    /**
     * A display turned to 270 under a portrait configuration rotates the layout to -90 and waits;
     * the configuration broadcast with the awaited orientation then refreshes the rotate action's
     * layout, as landscape.
     */
    @Test
    public void orientationBroadcastFinishesThePendingRotation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RotatableConstraintLayout layout = new RotatableConstraintLayout(activity);
        List<Boolean> refreshed = new ArrayList<>();
        // refreshLayout records each force flag it is given, so the test can count the calls and
        // check their argument.
        layout.setRotateAction(new OrientationCallback() {
            @Override
            public boolean prepareRotation() {
                return false;
            }

            @Override
            public void refreshLayout(boolean force) {
                refreshed.add(force);
            }
        });
        // The rotation must be set before setContentView so that the layout sees 270 when it is
        // attached. Idling the main looper afterwards runs any work posted during attach.
        Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        // A display rotation of 270 shows up as a view rotation of -90. The pending value is
        // landscape: the orientation the layout expects the configuration to reach.
        assertEquals(-90f, layout.getRotation(), 0f);
        assertEquals(Integer.valueOf(Configuration.ORIENTATION_LANDSCAPE), layout.pendingOrientation);

        ReceiverUtils.sendBroadcast(activity, new Intent("camera.action.CONFIGURATION_ORIENTATION")
                .putExtra("orientation", Configuration.ORIENTATION_PORTRAIT));
        ShadowLooper.idleMainLooper();
        // Portrait does not match the pending landscape value, so refreshLayout is not called and
        // the rotation stays pending.
        assertEquals(0, refreshed.size());

        ReceiverUtils.sendBroadcast(activity, new Intent("camera.action.CONFIGURATION_ORIENTATION")
                .putExtra("orientation", Configuration.ORIENTATION_LANDSCAPE));
        ShadowLooper.idleMainLooper();
        // The matching broadcast produces exactly one refresh, with force true.
        assertEquals(List.of(true), refreshed);
        assertNull(layout.pendingOrientation);
    }
}
