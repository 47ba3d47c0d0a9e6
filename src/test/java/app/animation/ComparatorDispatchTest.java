package app.animation;

import static org.junit.Assert.assertEquals;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class ComparatorDispatchTest {

    /**
     * The video size chooser lists one size group (same width and height) with the highest frame
     * rate first, sorting with kind 0 reversed.
     */
    @Test
    public void sizeGroupSortsByFrameRateHighestFirst() {
        List<Resolution> group = Arrays.asList(Resolution.RESOLUTION_1920X1080,
                Resolution.RESOLUTION_1920X1080_120FPS, Resolution.RESOLUTION_1920X1080_24FPS,
                Resolution.RESOLUTION_1920X1080_60FPS);
        List<Resolution> sorted = (List<Resolution>) (List) group.stream()
                .sorted(new ComparatorDispatch(0).reversed()).collect(Collectors.toList());
        assertEquals(Arrays.asList(Resolution.RESOLUTION_1920X1080_120FPS,
                Resolution.RESOLUTION_1920X1080_60FPS, Resolution.RESOLUTION_1920X1080,
                Resolution.RESOLUTION_1920X1080_24FPS), sorted);
    }
}
