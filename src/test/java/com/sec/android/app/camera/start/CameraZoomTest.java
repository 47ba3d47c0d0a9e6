package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.Locale;

/**
 * The started photo mode's zoom: a tap on its ultra-wide lens button switches the lens and shows
 * the lens shortcuts (the zoom ratios above the lens buttons), each bound with its ratio; the
 * slider's shortcuts are bound with their spoken names. A tap on a lens shortcut zooms to its
 * ratio. A start of its own (a sandbox apart from the other starts').
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.layer.keyscreen.zoom")
@LazyApplication(LazyLoad.ON)
public class CameraZoomTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aLensButtonTapShowsTheLensShortcuts() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        View screen = started.activity.getWindow().getDecorView();

        CameraStart.tap(CameraStart.find(screen, ZoomLensButton.class));
        CameraStart.runUntil(() -> CameraStart.find(screen, ZoomExpandedShortcutListView.class) != null, "the lens shortcuts shown");

        ZoomExpandedShortcutListView shortcuts = CameraStart.find(screen, ZoomExpandedShortcutListView.class);
        assertTrue("lens shortcuts: " + shortcuts.getChildCount(), shortcuts.getChildCount() > 0);
        ZoomExpandedShortcutButton first = (ZoomExpandedShortcutButton) shortcuts.getChildAt(0);
        assertEquals(first.binding.zoomValueText.getText(), String.valueOf(first.zoomValue / 1000));
        // The slider's shortcuts (shown with the slider) are bound with their spoken names.
        ZoomShortcutListView sliderShortcuts = started.activity.findViewById(com.sec.android.app.camera.R.id.shortcut_list);
        assertTrue(String.valueOf(sliderShortcuts.getChildAt(0).getContentDescription()).contains("Zoom shortcut x"));
    }

    @Test
    public void aTapOnALensShortcutSetsItsZoom() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        Camera camera = (Camera) started.activity;
        CameraStart.untilPreviewing(camera);
        // The selected lens button (no lens switch), tapped through the window, shows the lens shortcuts beside it.
        ViewGroup lenses = camera.findViewById(R.id.zoom_button_list);
        for (int i = 0; i < lenses.getChildCount(); i++) {
            if (lenses.getChildAt(i).isSelected()) {
                CameraStart.tap(lenses.getChildAt(i));
            }
        }
        ZoomExpandedShortcutListView shortcuts = camera.findViewById(R.id.expanded_shortcut_list);
        CameraStart.runUntil(() -> shortcuts.isShown() && shortcuts.getAlpha() == 1f, "the lens shortcuts shown");
        // Each shortcut is laid out on the screen; the last one is tapped through the window as a user taps.
        assertEquals(shortcuts.getAdapter().getItemCount(), shortcuts.getChildCount());
        ZoomExpandedShortcutButton last = (ZoomExpandedShortcutButton) shortcuts.getChildAt(shortcuts.getChildCount() - 1);
        CameraStart.tap(last);

        CameraStart.runUntil(() -> camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) == last.zoomValue,
                "zoomed to the tapped shortcut's " + last.zoomValue);
    }

    @Test
    public void theLensShortcutsLeaveTheOtherLensButtonsFree() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        Camera camera = (Camera) started.activity;
        CameraStart.untilPreviewing(camera);
        ViewGroup lenses = camera.findViewById(R.id.zoom_button_list);
        CameraStart.tap(lenses.getChildAt(lenses.getChildCount() - 1));
        ZoomExpandedShortcutListView shortcuts = camera.findViewById(R.id.expanded_shortcut_list);
        CameraStart.runUntil(() -> shortcuts.isShown() && shortcuts.getAlpha() == 1f, "the lens shortcuts shown");
        // The shortcuts spread from the selected (last) lens button: a tap on the first one, through the window, sets its zoom.
        ZoomLensButton first = (ZoomLensButton) lenses.getChildAt(0);
        CameraStart.tap(first);
        CameraStart.runUntil(() -> camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) == first.getZoomValue(),
                "zoomed to the tapped lens's " + first.getZoomValue());
    }

    @Test
    public void aSliderShortcutTapSetsItsZoom() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        Camera camera = (Camera) started.activity;
        CameraStart.untilPreviewing(camera);
        // Two fingers spread on the preview (through the window) zoom and extend the zoom area: the slider's shortcuts show.
        View preview = camera.findViewById(R.id.camera_preview);
        spread(preview, 100, 150, 200, 250, 300);
        int[] at = new int[2];
        ZoomShortcutListView shortcuts = camera.findViewById(R.id.shortcut_list);
        CameraStart.runUntil(() -> shortcuts.isShown() && shortcuts.getAlpha() == 1f, "the slider's shortcuts shown");
        // Each shortcut stands in the window; the last (10x) one, tapped through the window, zooms to its ratio.
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            shortcuts.getChildAt(i).getLocationInWindow(at);
            assertTrue("shortcut " + i + " at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                    && at[0] + shortcuts.getChildAt(i).getWidth() <= preview.getRootView().getWidth());
        }
        ZoomShortcutButton last = (ZoomShortcutButton) shortcuts.getChildAt(shortcuts.getChildCount() - 1);
        CameraStart.tap(last);
        CameraStart.runUntil(() -> camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) == last.getValue(),
                "zoomed to the tapped slider shortcut's " + last.getValue());
    }

    @Test
    public void theSliderStaysAfterTheFingersLift() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        Camera camera = (Camera) started.activity;
        CameraStart.untilPreviewing(camera);
        // Two fingers spread on the preview and lift (through the window): the slider shows with its shortcuts.
        View preview = camera.findViewById(R.id.camera_preview);
        View window = preview.getRootView();
        spread(preview, 100, 150, 200, 250, 300);
        View slider = camera.findViewById(R.id.slider_layout);
        CameraStart.runUntil(() -> slider.isShown() && slider.getAlpha() == 1f, "the slider shown");
        assertTrue("the slider's shortcuts shown with it", camera.findViewById(R.id.shortcut_list).isShown());
        // A finger drawn along the slider's lower edge (10 px above its bottom: the shortcuts' row stands below it) zooms;
        // once it lifts the slider stays (its hide waits for the zoom bar's delay).
        int zoom = camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float sx = at[0] + slider.getWidth() / 2f;
        float sy = at[1] + slider.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, sx, sy, 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, MotionEvent.ACTION_MOVE, sx - 40 * step, sy, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, sx - 200, sy, 0));
        long lifted = SystemClock.uptimeMillis();
        CameraStart.runUntil(() -> camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) != zoom
                && SystemClock.uptimeMillis() > lifted + 500, "zoomed from " + zoom + ", half a second on");
        assertTrue("the slider shown after the drag", slider.isShown());
    }

    @Test
    public void aPinchShowsItsRatioInTheZoomText() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-zoom"));
        Camera camera = (Camera) started.activity;
        CameraStart.untilPreviewing(camera);
        // Two fingers spread on the preview (through the window) from 200 to 1000 px apart: the pinch starts
        // past the detector's least span and zooms in on the last 300 px.
        spread(camera.findViewById(R.id.camera_preview), 100, 300, 350, 400, 450, 500);
        // The zoom text reads the zoom's ratio in tenths ("2.4 x" at 2450), as the lens buttons' label truncates it.
        ZoomTextView text = camera.findViewById(R.id.zoom_text_view);
        CameraStart.runUntil(() -> text.isShown() && String.format(Locale.UK, "%.1f x", camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) / 100 / 10f)
                .equals(String.valueOf(text.binding.strokedTextView.getText())), "the zoom text reading the zoom's ratio");
        assertTrue("zoomed in: " + text.binding.strokedTextView.getText(), camera.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE) > 1000);
    }

    /**
     * Two fingers on the preview's middle (through the window, 16 ms apart): down the first half-span apart from it,
     * moved through the next ones and lifted at the last.
     */
    private static void spread(View preview, float... halfSpans) {
        int[] at = new int[2];
        preview.getLocationInWindow(at);
        float x = at[0] + preview.getWidth() / 2f;
        float y = at[1] + preview.getHeight() / 2f;
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        long down = SystemClock.uptimeMillis();
        int last = halfSpans.length + 2; // DOWN, POINTER_DOWN, a MOVE for each next half-span, POINTER_UP, UP
        for (int step = 0; step <= last; step++) {
            float half = halfSpans[Math.min(Math.max(step - 1, 0), halfSpans.length - 1)];
            MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            points[0].x = x - half;
            points[1].x = x + half;
            points[0].y = points[1].y = y;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << 8
                    : step == last - 1 ? MotionEvent.ACTION_POINTER_UP | 1 << 8 : step == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            preview.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, action,
                    step == 0 || step == last ? 1 : 2, fingers, points, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
    }
}
