/*
 * Checks that a processing sequence stores data where later readers find it: streams picked by a
 * request's picture types appear under PICTURE_STREAM_INFO_SET, and a buffer saved as a single-use
 * file under DUAL_PIXEL_RAW reads back as a live buffer under DUAL_PIXEL_IMAGE_BUFFER. Both tests
 * build the sequence through one helper that fixes every argument but the stream configuration.
 */
package com.samsung.android.camera.core2.processor.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Size;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureStreamConfiguration;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProcessRequestImplTest {

    /**
     * A sequence keeps the picture streams of its requests under the key that the recovery data
     * (ExtraBundleData) reads: saving a sequence for recovery must find them there.
     */
    @Test
    public void requestPictureStreamsAreKeptWhereRecoveryReadsThem() {
        PictureStreamInfo jpegStream = new PictureStreamInfo(SemImageFormat.JPEG, new Size(4000, 3000),
                SensorPixelMode.MODE_DEFAULT, "0", 1, true);
        PictureStreamConfiguration streamConfiguration = new PictureStreamConfiguration();
        // Registered under FIRST_COMP, the same type the request names below; that shared type is
        // what links the request to this stream.
        streamConfiguration.putStreamInfo(PictureRequestType.FIRST_COMP, jpegStream);
        ProcessRequestImpl.Sequence<Object> sequence = sequence(streamConfiguration);

        // The request's only picture type is FIRST_COMP, so only the stream registered under it
        // should be chosen.
        sequence.setRequestPictureStreamInfoSet(List.of(new CamDeviceRequestOptions(Collections.emptyMap(), false,
                EnumSet.of(PictureRequestType.FIRST_COMP), false, false)));

        // Equality with Set.of(jpegStream) proves the set holds this one stream and nothing else.
        assertEquals(Set.of(jpegStream), sequence.get(ExtraBundle.PICTURE_STREAM_INFO_SET));
    }

    /**
     * The basket collector writes a sequence's dual-pixel picture to a file under DUAL_PIXEL_RAW and releases it
     * (BasketCollectorDispatcher): the single bokeh node reads it under DUAL_PIXEL_IMAGE_BUFFER, a live buffer again.
     */
    @Test
    @Config(shadows = {PictureNativeUtilsShadow.LibraryLoaderShadow.class, PictureNativeUtilsShadow.DirectBufferShadow.class})
    public void aSpilledDualPixelPictureIsReadBackLiveWhereTheNodeReadsIt() {
        // An empty stream configuration, since this test uses no picture streams.
        ProcessRequestImpl.Sequence<Object> sequence = sequence(new PictureStreamConfiguration());
        ImageInfo dualPixelInfo = ImageInfo.create();
        dualPixelInfo.setSize(new Size(2, 1));
        // Four bytes for a 2x1 image; the info carries only the size, which is checked after the
        // read-back.
        ImageBuffer dualPixel = ImageBuffer.allocate(4, dualPixelInfo);
        dualPixel.put(new byte[]{1, 2, 3, 4});
        // Written under one key and read back under another, DUAL_PIXEL_IMAGE_BUFFER, below.
        sequence.setBufferAsSingleUseFile(ExtraBundle.DUAL_PIXEL_RAW, dualPixel);
        // Releasing the source right after saving shows the read-back does not depend on the
        // original buffer.
        dualPixel.release();

        // Reading under the buffer key restores the saved bytes into a new buffer.
        ImageBuffer read = sequence.get(ExtraBundle.DUAL_PIXEL_IMAGE_BUFFER);
        byte[] bytes = new byte[4];
        read.get(bytes);
        // The returned buffer is live, unlike the released original.
        assertFalse(read.isReleased());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, bytes);
        // The size comes back with the bytes, so the image info is stored alongside the data.
        assertEquals(new Size(2, 1), read.getImageInfo().getSize());
    }

    /**
     * Fixes every constructor argument but the stream configuration, using nulls and an empty map
     * where the tests need nothing.
     */
    private static ProcessRequestImpl.Sequence<Object> sequence(PictureStreamConfiguration streamConfiguration) {
        return new ProcessRequestImpl.Sequence<>(256, new Size(4000, 3000), ProcessType.IMMEDIATE_PROCESS, null,
                new DynamicShotInfo(), Collections.emptyMap(), streamConfiguration, null, false);
    }
}
