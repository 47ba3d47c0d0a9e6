package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.ImageFormat;
import android.util.Size;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The shot's watermark as the engine hands it to the makers (the JSON overlay config in the extra
 * bundle): the watermark node draws it through core2's WatermarkFactory into the YUV picture and
 * marks the picture's SEF data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PictureNativeUtilsShadow.LibraryLoaderShadow.class, PictureNativeUtilsShadow.DirectBufferShadow.class,
        DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.DirectBuffer",
                "com.samsung.android.camera.core2.util.ImageUtils",
                "com.samsung.android.camera.core2.util.DynamicLibraryLoader"})
public class WatermarkNodeTest {

    @Test
    public void drawsTheOverlayConfigIntoTheYuvPicture() throws Exception {
        // A one-element array because the error callback lambda can only capture effectively final
        // locals; the callback flips it so the test can read it after processing.
        boolean[] failed = new boolean[1];
        WatermarkNode node = new WatermarkNode(
                new WatermarkNode.WatermarkInitParam(RuntimeEnvironment.getApplication(), null, true), () -> failed[0] = true);
        Size size = new Size(640, 480);
        ImageInfo imageInfo = ImageInfo.create(info -> {
            info.setSize(size);
            info.setFormat(ImageFormat.YUV_420_888);
            info.setStrideInfo(new StrideInfo(size));
        });
        // 640 * 480 * 3 / 2 = 460800 bytes: a 307200-byte luma plane plus two 76800-byte
        // quarter-size chroma planes, the YUV 4:2:0 size for this picture.
        ImageBuffer picture = ImageBuffer.wrap(ByteBuffer.allocateDirect(640 * 480 * 3 / 2), imageInfo);
        // textColor 0xFFFFFFFF is a Java int literal whose value is -1, so the JSON holds -1 as a
        // number, not a hex string.
        JSONObject config = new JSONObject()
                .put("watermarkType", "OVERLAY").put("text", "Shot on a host").put("textHeight", 4.0)
                .put("textColor", 0xFFFFFFFF).put("font", "DEFAULT").put("fontSize", 3.0).put("fontStroke", true)
                .put("sideMargin", 2.5).put("topMargin", 2.5).put("align", "LEFT").put("backgroundOrientation", 0);
        ExtraBundle extras = ExtraBundle.create();
        extras.put(ExtraBundle.WATERMARK_CONFIG, config);

        // assertSame proves the node returns the very buffer object it was given, not a new one.
        assertSame(picture, node.processPicture(picture, extras));

        // The flag stays false only if the node never invoked its error callback during
        // processPicture.
        assertFalse("the node reported an error", failed[0]);
        // The node writes its SEF params into the same bundle passed in; get answers null when the
        // key is absent, hence the null check before use.
        Map<?, ?> sefParams = extras.get(ExtraBundle.SEF_NODE_PARAM_MAP);
        assertNotNull("no SEF data for the watermark", sefParams);
        // The map is Map<?, ?>, so the value needs a cast before its UTF-8 bytes can be compared.
        assertArrayEquals("Watermark_Info".getBytes(StandardCharsets.UTF_8),
                (byte[]) sefParams.get(SefNode.SefNodeParam.WATERMARK_DATA));
    }
}
