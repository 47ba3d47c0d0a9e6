/*
 * Converts a resource in one of two ways, chosen by the mode code. Mode 0, which the shared
 * IDENTITY instance uses, returns the resource unchanged. Any other mode reads the decoder's byte
 * buffer out of a ByteBufferResource and wraps those bytes in a new BytesResource.
 */
package app.pathing;

import com.bumptech.glide.load.engine.Resource;

import app.image.pipeline.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import drawable.ByteBufferResource;

import buffer.ArraySlice;
import buffer.PoolHolder;

public final class IdentityTransformer implements Transformer {
    public final int mode;

    public static final IdentityTransformer IDENTITY = new IdentityTransformer(0);

    public IdentityTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (mode) {
            // Any mode other than 0 lands here, because case labels match by value and not by
            // their order.
            default:
                ByteBufferResource bbResource = (ByteBufferResource) resource.get();

                // The buffer is a read-only view, so isReadOnly below is true, arraySlice stays
                // null and the copying branch runs.
                ByteBuffer buffer = bbResource.state.frameLoader.decoder.data.asReadOnlyBuffer();
                byte[] data;

                AtomicReference bufferRef = PoolHolder.reference;

                ArraySlice arraySlice = null;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    arraySlice = new ArraySlice(array, arrayOffset, limit);
                }

                // The backing array is handed out without copying only when the slice covers it
                // exactly, for example a 100-byte array with offset 0 and limit 100.
                if (arraySlice != null && arraySlice.offset == 0 && arraySlice.limit == arraySlice.data.length) {
                    data = buffer.array();
                } else {
                    ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
                    // The copy runs from position 0 up to the limit, so a buffer with limit 40
                    // always yields a new 40-byte array, whatever its current position.
                    data = new byte[readOnlyBuffer.limit()];
                    ((Buffer) readOnlyBuffer).position(0);
                    readOnlyBuffer.get(data);
                }
                return new BytesResource(data);
            case 0:
                return resource;
        }
    }
}
