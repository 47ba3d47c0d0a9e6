package app.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.animation.attribute.AnimatableAttribute;
import app.palette.ColorExtractor;
import app.palette.PaletteSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scan's processing light effect, as CameraEventManager sets it up: one animation whose
 * values ConfigListener writes into the config, with BlurForeground putting the light back when
 * it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewOverlayControllerTest {

    @Test
    public void runningAnimationMovesTheLightAndItsEndPutsItBack() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 200);
        ProcessingLightConfig config = new ProcessingLightConfig();
        config.getAnimations().add(new AnimatableAttribute(1000L, 0L, 0f, 1f, new LinearInterpolator(),
                ValueAnimator.RESTART, 0, new BlurForeground(config, 0), new ConfigListener(config, 1)));
        List<Float> drawnProgress = new ArrayList<>();
        config.getEventListeners().add(() -> drawnProgress.add(config.getProgress()));
        PreviewOverlayController controller = new PreviewOverlayController(config);
        controller.attach(view);
        controller.applyConfig(config);
        controller.reset();
        controller.start();

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(drawnProgress.stream().anyMatch(p -> p > 0.4f && p < 0.6f));
        assertTrue(drawnProgress.contains(1f));
        // The end puts the light back.
        assertEquals(0f, config.getProgress(), 0f);
    }

    /** A repeating light holds each repeat for the config's repeatDelay (its AnimatorCallback), then runs on to its end. */
    @Test
    public void eachRepeatWaitsTheConfigsRepeatDelay() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 200);
        ProcessingLightConfig config = new ProcessingLightConfig(true, BlendMode2.ADD, GraphicsDefaults.getCenter(), 0f,
                2.05f, 1f, -1, 1f, 1.15f, null, 1.16f, 0.2f, 0.05f, 84f, 100L, false, 60f, 500L);
        config.getAnimations().add(new AnimatableAttribute(100L, 0L, 0f, 1f, new LinearInterpolator(),
                ValueAnimator.RESTART, 1, new BlurForeground(config, 0), new ConfigListener(config, 1)));
        long start = SystemClock.uptimeMillis();
        List<Long> drawnAt = new ArrayList<>();
        config.getEventListeners().add(() -> drawnAt.add(SystemClock.uptimeMillis() - start));
        PreviewOverlayController controller = new PreviewOverlayController(config);
        controller.attach(view);
        controller.start();

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // No frame moves the light between the first run's end and the end of the delay.
        assertFalse(drawnAt.stream().anyMatch(t -> t > 150 && t < 550));
        assertTrue(drawnAt.stream().anyMatch(t -> t >= 600));
    }

    @Test
    public void lightnessCalibrationTakesTheMostFrequentPaletteColour() {
        Bitmap bitmap = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.BLUE);
        bitmap.setPixel(2, 0, Color.rgb(250, 5, 5));
        bitmap.setPixel(3, 0, Color.TRANSPARENT);
        // 32-wide steps keep each channel at the middle of its step: 250 and 255 both give 240.
        assertEquals(Color.rgb(240, 16, 16),
                ColorExtractor.dominantColor(ColorExtractor.quantize(bitmap, PaletteSize.Palette512)));
    }
}
