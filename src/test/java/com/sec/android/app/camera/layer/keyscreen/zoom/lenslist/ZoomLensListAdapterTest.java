/*
 * Runs a ZoomLensListAdapter the way the camera does. The firmware is installed and the feature
 * file loaded, an activity context is built, and one tele lens is fed through updateData. The test
 * then waits for the asynchronous list diff to commit, creates and binds the holder for position
 * 0, and checks the button's class, text and prefix. The wait is needed because getItemCount stays
 * 0 until the differ's result is posted to the main looper and run there.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomLensData;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensNameButton;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The zoom lens list of the lens-name category (ZoomPresenter gives its lenses lens type 1) builds
 * each button from zoom_lens_name_button through the mapper, and the button names its lens.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomLensListAdapterTest {

    @Test
    public void lensNameCategoryBuildsNameButtonsThatNameTheirLens() throws Exception {
        DeviceFirmware.install(org.robolectric.RuntimeEnvironment.getApplication());
        // What CameraApplication does: the camera feature library reads the device's feature file.
        com.samsung.android.camera.feature.FeatureLoader.loadFeature(org.robolectric.RuntimeEnvironment.getApplication());
        // The activity is built but never created; only its Context is used, for inflating the
        // button and looking up strings.
        Context camera = Robolectric.buildActivity(Camera.class).get();
        ZoomManager.ZoomCategory category = ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL;
        ZoomLensListAdapter adapter = new ZoomLensListAdapter(camera, category, new ZoomDefaultValue(),
                new DiffUtil.ItemCallback<ZoomManager.LensData>() {
                    @Override
                    public boolean areItemsTheSame(ZoomManager.LensData a, ZoomManager.LensData b) {
                        return a == b;
                    }

                    @Override
                    public boolean areContentsTheSame(ZoomManager.LensData a, ZoomManager.LensData b) {
                        return a == b;
                    }
                });
        // A tele lens with zoom value 30; setLensType(1) puts it in the lens-name category that
        // the class comment describes.
        ZoomLensData tele = new ZoomLensData(CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE, 30);
        tele.setLensType(1);
        // updateData only starts the diff, so the adapter still reports 0 items right after this
        // call.
        adapter.updateData(category, List.of(tele), new ZoomDefaultValue(30, 1), null);
        // The list differ commits on the main looper after its background diff.
        for (int i = 0; i < 100 && adapter.getItemCount() == 0; i++) {
            // Runs up to 100 rounds of 20 ms, about two seconds at most. Each round gives the
            // background diff time to finish, then idles the main looper so the commit runs. The
            // loop stops as soon as one item is present.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A throwaway FrameLayout serves as parent, and the view type comes from position 0, so
        // the holder is built for the tele item.
        ZoomLensListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(camera), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertTrue(holder.itemView instanceof ZoomLensNameButton);
        TextView name = holder.itemView.findViewById(R.id.zoom_button_text);
        assertEquals(camera.getString(R.string.pro_zoom_button_tele_name), name.getText().toString());
        // getPrefixName returns a string resource id rather than text, so it is compared with
        // R.string.tele_zoom directly.
        assertEquals(R.string.tele_zoom, ((ZoomLensNameButton) holder.itemView).getPrefixName());
    }
}
