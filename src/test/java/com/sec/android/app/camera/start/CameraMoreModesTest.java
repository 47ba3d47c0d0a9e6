/*
 * Opens the More screen as a user does: it finds the mode list, scans its adapter for the More
 * item, scrolls to that item, waits for its view holder and clicks the bound item's primary
 * button. One test then waits for the grid to list hyperlapse and checks that every mode's view is
 * fully on screen. It scrolls to hyperlapse, clicks it and waits until that mode is current,
 * activated and showing new preview frames. The other test stores mode-list and More-list orders
 * during the launch, then compares the grid adapter's items, in order, with the expected list.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.databinding.CarouselItemView;

/**
 * The More modes screen through its UI: the mode list's More tap opens it (the mode chooser menu), and a tap on a mode
 * of its grid (hyperlapse, a More mode of the test firmware) starts that mode with its preview. A sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = "com.sec.android.app.camera.shootingmode.more")
@LazyApplication(LazyLoad.ON)
public class CameraMoreModesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aModeTappedOnTheMoreScreenStarts() throws Exception {
        // Uses its own start directory, apart from the other test's.
        Camera camera = (Camera) CameraStart.start(new File("target/start-more")).activity;
        View screen = camera.getWindow().getDecorView();
        ShootingModeListView list = CameraStart.find(screen, ShootingModeListView.class);
        ShootingModeListAdapter adapter = (ShootingModeListAdapter) list.getAdapter();
        int more = 0;
        // A linear scan; if there is no More item, the position ends up equal to the item count,
        // and no holder is found for it in the wait below.
        while (more < adapter.getItemCount() && adapter.getCommandId(more) != CommandId.SHOOTING_MODE_MORE) {
            more++;
        }
        // Copied to an effectively final local so the lambdas can use it.
        int morePosition = more;
        // RecyclerView keeps holders only for items that are laid out, so the item is scrolled
        // into view before its holder is looked up.
        list.scrollToPosition(morePosition);
        // A one-element array lets the lambda hand the found holder back to the test.
        RecyclerView.ViewHolder[] item = new RecyclerView.ViewHolder[1];
        CameraStart.runUntil(() -> (item[0] = list.findViewHolderForAdapterPosition(morePosition)) != null,
                "the mode list's More item shown");
        ((CarouselItemView) DataBindingUtil.getBinding(item[0].itemView)).primaryButton.performClick();

        CommandId hyperlapse = CommandId.SHOOTING_MODE_HYPER_LAPSE;
        MoreGridListView[] grid = new MoreGridListView[1];
        // Waits until the grid exists, has an adapter, and gives hyperlapse a non-negative
        // position.
        CameraStart.runUntil(() -> (grid[0] = CameraStart.find(screen, MoreGridListView.class)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getItemPosition(hyperlapse) >= 0, "the More screen listing hyperlapse");
        // The grid lays out all its modes within the screen, without scrolling.
        MoreGridListView shown = grid[0];
        // RecyclerView creates child views only for items it lays out, so equal counts mean every
        // mode has a view.
        CameraStart.runUntil(() -> shown.getChildCount() == shown.getAdapter().getItemCount(), "the More grid laying out all its modes");
        for (int i = 0; i < shown.getChildCount(); i++) {
            Rect at = new Rect();
            // getGlobalVisibleRect is false for a view that is entirely clipped; a partly clipped
            // view gives a smaller rectangle, for example a height of 120 for a 240-pixel-high
            // child that is half off screen, and fails the size comparison.
            assertTrue("mode " + i + " within the screen", shown.getChildAt(i).getGlobalVisibleRect(at)
                    && at.width() == shown.getChildAt(i).getWidth() && at.height() == shown.getChildAt(i).getHeight());
        }
        // The user scrolls the More screen's grid to the mode.
        grid[0].scrollToPosition(grid[0].getAdapter().getItemPosition(hyperlapse));
        View[] mode = new View[1];
        // isShown also requires every ancestor to be visible, so a hidden grid fails the wait even
        // when the view exists.
        CameraStart.runUntil(() -> (mode[0] = grid[0].findViewByCommandId(hyperlapse)) != null && mode[0].isShown(),
                "the More screen showing hyperlapse");
        // Converted the same way CameraModesTest converts modes before changeShootingMode, for
        // comparison with the provider's current mode.
        int id = CameraShootingMode.getId(hyperlapse, false);
        ShootingModeProvider modes = camera.getShootingModeProvider();
        // Marked before the click, so only frames from hyperlapse's preview count.
        Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
        mode[0].performClick();
        CameraStart.runUntil(() -> modes.isCurrentShootingModeId(id) && modes.isActivated()
                && CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES, "in hyperlapse with its preview");
    }

    // Stored orders written before the app starts must come out on the grid, merged with the modes
    // that neither list names.
    @Test
    public void theMoreGridListsItsModesByTheirPositions() throws Exception {
        // The user's stored lists, as the More screen's save wrote them: four More modes moved to the mode list, ten left
        // in More at positions 1 to 10. Night and macro came with an update (in neither list): the app appends each to
        // the More list with its own position (night 9, pushing portrait video and food up; macro 16).
        Camera camera = (Camera) CameraStart.start(new File("target/start-more-order"), launch -> {
            // Both lists are written in the callback, which returns the launch unchanged; the mode
            // list keeps seven modes at positions 1 to 7.
            CameraShootingMode.setOrder(RuntimeEnvironment.getApplication(), "SHOOTING_MODE_PHOTO:true:true:true:false:1:-1,"
                    + "SHOOTING_MODE_VIDEO:true:true:true:false:2:-1,SHOOTING_MODE_PORTRAIT:true:true:true:false:3:-1,"
                    + "SHOOTING_MODE_PRO_VIDEO:false:true:true:false:4:-1,SHOOTING_MODE_PRO_LITE_VIDEO:false:true:true:false:5:-1,"
                    + "SHOOTING_MODE_DUAL_RECORDING_V2:true:true:true:false:6:-1,SHOOTING_MODE_MULTI_RECORDING:true:true:true:false:7:-1,");
            CameraShootingMode.setMoreOrder(RuntimeEnvironment.getApplication(), "SHOOTING_MODE_PANORAMA:false:true:true:true:1:-1,"
                    + "SHOOTING_MODE_PRO:false:true:true:true:2:-1,SHOOTING_MODE_PRO_LITE:false:true:true:true:3:-1,"
                    + "SHOOTING_MODE_SLOW_MOTION:false:true:true:true:4:-1,SHOOTING_MODE_SUPER_SLOW_MOTION:false:true:true:true:5:-1,"
                    + "SHOOTING_MODE_HYPER_LAPSE:false:true:true:true:6:-1,SHOOTING_MODE_SINGLE_TAKE:false:true:true:true:7:-1,"
                    + "SHOOTING_MODE_DUAL_RECORDING:true:true:true:true:8:-1,SHOOTING_MODE_PORTRAIT_VIDEO:false:true:true:true:9:-1,"
                    + "SHOOTING_MODE_FOOD:false:true:true:true:10:-1,");
            return launch;
        }).activity;
        View screen = camera.getWindow().getDecorView();
        ShootingModeListView list = CameraStart.find(screen, ShootingModeListView.class);
        ShootingModeListAdapter adapter = (ShootingModeListAdapter) list.getAdapter();
        // The same path to the More screen as in the test above, from its own start directory.
        int more = 0;
        while (more < adapter.getItemCount() && adapter.getCommandId(more) != CommandId.SHOOTING_MODE_MORE) {
            more++;
        }
        int morePosition = more;
        list.scrollToPosition(morePosition);
        RecyclerView.ViewHolder[] item = new RecyclerView.ViewHolder[1];
        CameraStart.runUntil(() -> (item[0] = list.findViewHolderForAdapterPosition(morePosition)) != null,
                "the mode list's More item shown");
        ((CarouselItemView) DataBindingUtil.getBinding(item[0].itemView)).primaryButton.performClick();

        MoreGridListView[] grid = new MoreGridListView[1];
        // Only a non-empty adapter is awaited, because this test reads the adapter's items rather
        // than any view.
        CameraStart.runUntil(() -> (grid[0] = CameraStart.find(screen, MoreGridListView.class)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0, "the More screen's grid");
        List<CommandId> shown = new ArrayList<>();
        // Reads the adapter rather than child views, so items outside the screen are included.
        for (int i = 0; i < grid[0].getAdapter().getItemCount(); i++) {
            shown.add(grid[0].getAdapter().getItem(i));
        }
        // Twelve modes: the ten stored More modes in their stored order, with night and macro
        // inserted by their own positions.
        assertEquals(List.of(CommandId.SHOOTING_MODE_PANORAMA, CommandId.SHOOTING_MODE_PRO, CommandId.SHOOTING_MODE_PRO_LITE,
                CommandId.SHOOTING_MODE_SLOW_MOTION, CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, CommandId.SHOOTING_MODE_HYPER_LAPSE,
                CommandId.SHOOTING_MODE_SINGLE_TAKE, CommandId.SHOOTING_MODE_DUAL_RECORDING, CommandId.SHOOTING_MODE_NIGHT,
                CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, CommandId.SHOOTING_MODE_FOOD, CommandId.SHOOTING_MODE_MACRO), shown);
    }
}
