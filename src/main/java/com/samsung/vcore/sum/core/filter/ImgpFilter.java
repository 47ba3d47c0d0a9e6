package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;

/**
 * An image-processing step: its output takes the input's data in the output's format.
 */
public class ImgpFilter extends MediaFilterBase {

    public ImgpFilter(MFDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        obuf.setData(ibuf.getData());
        return obuf;
    }

    /** Takes one entry of the buffer's format into the target format. */
    public static void applyFormat(MutableMediaFormat format, MutableMediaBuffer buffer, String key) {
        format.set(key, buffer.getFormat().get(key));
    }

    /** Gives a writable buffer the size it is to be processed at. */
    public static void processBuffer(int width, int height, MediaBuffer buffer) {
        if (buffer instanceof MutableMediaBuffer) {
            ((MutableMediaBuffer) buffer).getFormat().set("width", width).set("height", height);
        }
    }
}
